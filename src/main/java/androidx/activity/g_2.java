package androidx.activity;

import android.widget.Toast;

import app.regex.filter.ContainsAdapter;

/**
 * Runnable whose kind picks what it does for the object it gets: kind 5 tells the user that the
 * ContainsAdapter takes no more rows.
 */
public final class g_2 implements Runnable {

    public final Object target;
    public final int kind;

    public g_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Toast.makeText(((ContainsAdapter) target).fragment.requireContext(), "At most 5 contains rows can be added.", Toast.LENGTH_LONG).show();
    }
}
