/*
 * One listener type serves two jobs, chosen by kind and by which constructor filled owner and
 * target. With a contains adapter and holder it deletes that row; with a fragment and watcher it
 * reapplies the min/max input through the watcher. Constructor and kind must agree, because
 * onClick casts owner and target to what its branch expects. Any kind other than 1 takes the
 * fragment branch.
 */
package listener;

import android.view.View;

import app.regex.filter.ContainsAdapter;
import app.startswith.MinMaxTextWatcher;
import app.startswith.StartsWithFragment;

/**
 * Kind 1 deletes a contains row: the row, its box and its part of the pattern. Kind 2 is the
 * min/max box click, which applies the box's state through the watcher.
 */
public final class MinMaxCheckListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;
    public final Object target;

    public MinMaxCheckListener(ContainsAdapter adapter, ContainsAdapter.ContainsViewHolder holder, int kind) {
        this.kind = kind;
        this.owner = adapter;
        this.target = holder;
    }

    public MinMaxCheckListener(StartsWithFragment fragment, MinMaxTextWatcher watcher, int kind) {
        this.kind = kind;
        this.owner = fragment;
        this.target = watcher;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                ContainsAdapter adapter = (ContainsAdapter) owner;
                ContainsAdapter.ContainsViewHolder holder = (ContainsAdapter.ContainsViewHolder) target;
                // The row, its box and the removal notice all use this one position read at click
                // time. The pattern is rebuilt only after the list has shrunk.
                int position = holder.getAdapterPosition();
                adapter.rows.remove(position);
                adapter.checkBoxes.remove(holder.checkBox);
                adapter.notifyItemRemoved(position);
                adapter.buildRegex();
                break;
            default:
                StartsWithFragment fragment = (StartsWithFragment) owner;
                // A click settles the box's state, so the watcher's first-edit check must not
                // overturn it.
                fragment.minMaxPending = false;
                ((MinMaxTextWatcher) target).afterTextChanged(fragment.minInput.getText());
        }
    }
}
