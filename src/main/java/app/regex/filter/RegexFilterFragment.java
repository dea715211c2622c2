/*
 * Screen that combines a contains list and a does-not-contain list into one regex and stores it in
 * the default shared preferences. Each adapter reports its half through updateRegex, keyed by its
 * class's simple name. updateRegex then rebuilds the full pattern and sets the Anything checkbox
 * to match the row checkboxes. onViewCreated must set up anythingCheckBox and both adapters before
 * its closing updateRegex call, because that call reads all three.
 */
package app.regex.filter;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.regex.generatoreditor.R;

public class RegexFilterFragment extends Fragment {

    public static final int DEFAULT_STATE = 0;

    public ContainsAdapter containsAdapter;
    public DoesNotContainAdapter doesNotContainAdapter;

    /**
     * Full pattern, rebuilt by updateRegex from the two halves below; updateRegex turns a null
     * half into an empty string before using it.
     */
    public String regex = "";
    public String containsRegex;
    public String doesNotContainRegex;

    public CheckBox anythingCheckBox;

    @Override
    public final View onCreateView(
            LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_contains_text, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Bind Anything Check Box
        anythingCheckBox = view.findViewById(R.id.anything);
        anythingCheckBox.setOnClickListener(new FilterClickListener(this, DEFAULT_STATE));

        // Bind Contains Buttons
        containsAdapter = new ContainsAdapter(this);
        // Both the contains label and its icon add a contains row, through AddRowClickListener and
        // FilterClickListener respectively.
        view.findViewById(R.id.contains__).setOnClickListener(new AddRowClickListener(this, 0));

        view.findViewById(R.id.contains__imageview)
                .setOnClickListener(new FilterClickListener(this, 1));

        // Bind Contains RecyclerView
        RecyclerView containsRecyclerView = view.findViewById(R.id.recyclerview_contains__);
        containsRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        containsRecyclerView.setAdapter(containsAdapter);

        // Bind Does Not Contain Buttons
        doesNotContainAdapter = new DoesNotContainAdapter(this);
        view.findViewById(R.id.does_not_contains__)
                .setOnClickListener(new AddRowClickListener(this, 1));

        view.findViewById(R.id.does_not_contains__imageview)
                .setOnClickListener(new FilterClickListener(this, 2));

        // Bind Does Not Contain RecyclerView
        RecyclerView doesNotContainRecyclerView =
                view.findViewById(R.id.recyclerview_does_not_contains__);
        doesNotContainRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        doesNotContainRecyclerView.setAdapter(doesNotContainAdapter);

        // Update Regex Initially
        updateRegex(null, "null");
    }

    /**
     * adapterClassName must not be null. A name that matches neither adapter, such as "null",
     * leaves both halves unchanged and only rebuilds the pattern.
     */
    public final void updateRegex(String childRegex, String adapterClassName) {
        Log.d(
                RegexFilterFragment.class.getSimpleName(),
                adapterClassName + " Regex : " + childRegex);

        if (adapterClassName.equals(ContainsAdapter.class.getSimpleName())) {
            containsRegex = childRegex;
        }

        if (adapterClassName.equals(DoesNotContainAdapter.class.getSimpleName())) {
            doesNotContainRegex = childRegex;
        }

        if (doesNotContainRegex == null) {
            doesNotContainRegex = "";
        }

        if (containsRegex == null) {
            containsRegex = "";
        }

        // Example: the halves (?!.*ab) and (foo|bar) give (?!.*ab).*(foo|bar).*. A contains half
        // of foo alone gives foo.*, and two empty halves give an empty regex.
        if (!doesNotContainRegex.isEmpty()) {
            regex = doesNotContainRegex + ".*";
        } else {
            regex = "";
        }

        if (!containsRegex.isEmpty()) {
            regex = regex + containsRegex + ".*";
        }

        boolean containsCheckedState = false;
        for (CheckBox checkBox : containsAdapter.checkBoxes) {
            if (checkBox.isChecked()) {
                containsCheckedState = true;
                break;
            }
        }

        boolean doesNotContainCheckedState = false;
        for (CheckBox checkBox : doesNotContainAdapter.checkBoxes) {
            if (checkBox.isChecked()) {
                doesNotContainCheckedState = true;
                break;
            }
        }

        // Anything ends up checked exactly when no bound row checkbox is checked, so it is
        // re-checked even right after the user unchecks it while no rows are checked.
        if (containsCheckedState | doesNotContainCheckedState) {
            anythingCheckBox.setChecked(false);
        } else {
            anythingCheckBox.setChecked(true);
            Log.d(RegexFilterFragment.class.getSimpleName(), "Anything CheckBox is getting checked.");
        }

        // The pattern is saved under the key RegexFilterFragment on every call, including the
        // first call from onViewCreated, which stores an empty string.
        PreferenceManager.getDefaultSharedPreferences(getContext())
                .edit()
                .putString(RegexFilterFragment.class.getSimpleName(), regex)
                .apply();
    }
}
