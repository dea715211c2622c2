/*
 * Click handler that adds an empty row to one of the fragment's two filter lists, chosen by index:
 * 0 goes to the contains list, and any other value goes to the does-not-contain list.
 */
package app.regex.filter;

import android.view.View;

public final class AddRowClickListener implements View.OnClickListener {

    public final int index;

    public final RegexFilterFragment fragment;

    public AddRowClickListener(RegexFilterFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                fragment.containsAdapter.addRow();
                break;
            default:
                fragment.doesNotContainAdapter.addRow();
        }
    }
}
