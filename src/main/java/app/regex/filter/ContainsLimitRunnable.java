/*
 * Shows a long toast about the five-row limit in the context of the target's fragment; target must
 * be a ContainsAdapter whose fragment is attached, or requireContext throws.
 */
package app.regex.filter;

import android.widget.Toast;

/**
 * Runnable whose kind picks what it does for the object it gets: kind 5 tells the user that the
 * ContainsAdapter takes no more rows.
 */
public final class ContainsLimitRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public ContainsLimitRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Toast.makeText(((ContainsAdapter) target).fragment.requireContext(), "At most 5 contains rows can be added.", Toast.LENGTH_LONG).show();
    }
}
