/*
 * Serves ViewPager2 pages from a list of fragment instances in the order they were added, with
 * titles kept at the same indices. createFragment hands back the stored instance itself rather
 * than building a new one.
 */
package app.regexbuilder;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public final class FragmentTabAdapter extends FragmentStateAdapter{
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public final ArrayList<String> titles = new ArrayList<>();

    public FragmentTabAdapter(FragmentManager fragmentManager, Lifecycle lifecycle){
        super(fragmentManager, lifecycle);
    }

    @Override
    public final int getItemCount(){
        return fragments.size();
    }

    @Override
    public final Fragment createFragment(int position){
        return fragments.get(position);
    }

    public final void addFragment(Fragment fragment, String title){
        fragments.add(fragment);
        titles.add(title);
    }
}
