/*
 * Dispatches on kind when run: 6 recomputes the target fragment's pattern, and every other kind
 * shows a long toast in the context of the target adapter's fragment.
 */
package app.regex.filter;

import android.widget.Toast;

/**
 * Runnable whose kind picks what it does for the object it gets: kind 6 recomputes a
 * RegexFilterFragment's pattern, kind 7 tells the user that the DoesNotContainAdapter takes no more
 * rows.
 */
public final class FilterRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public FilterRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6:
                ((RegexFilterFragment) target).updateRegex(null, "null");
                break;
            // Every kind except 6 lands here, so target must then be a DoesNotContainAdapter with
            // an attached fragment.
            default:
                Toast.makeText(((DoesNotContainAdapter) target).fragment.requireContext(), "Only 1 does-not-contain row can be added.", Toast.LENGTH_LONG).show();
        }
    }
}
