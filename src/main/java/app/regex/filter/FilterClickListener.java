/*
 * Handles the Anything checkbox and the two add-row icons, chosen by type: 0 for Anything, 1 for a
 * contains row, and any other value for a does-not-contain row.
 */
package app.regex.filter;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import java.util.Objects;

public final class FilterClickListener implements View.OnClickListener {

    public final int type;

    public final RegexFilterFragment fragment;

    public FilterClickListener(RegexFilterFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                Objects.requireNonNull(fragment);

                Log.d(
                        RegexFilterFragment.class.getSimpleName(),
                        "Anything CheckBox : " + fragment.anythingCheckBox.isChecked());

                // Picking Anything unchecks every row checkbox and nulls both halves, and
                // setChecked runs no row click handlers. Unchecking Anything only triggers a
                // rebuild, and updateRegex checks it again if no row box is checked.
                if (fragment.anythingCheckBox.isChecked()) {
                    for (CheckBox checkBox : fragment.containsAdapter.checkBoxes) {
                        checkBox.setChecked(false);
                    }

                    for (CheckBox checkBox : fragment.doesNotContainAdapter.checkBoxes) {
                        checkBox.setChecked(false);
                    }

                    fragment.containsRegex = null;
                    fragment.doesNotContainRegex = null;

                    // FilterRunnable, given the fragment and 6, runs about 10 ms later on this
                    // thread's looper.
                    new Handler().postDelayed(new FilterRunnable(fragment, 6), 10);
                } else fragment.updateRegex(null, "null");

                break;
            case 1:
                this.fragment.containsAdapter.addRow();
                break;
            default:
                this.fragment.doesNotContainAdapter.addRow();
        }
    }
}
