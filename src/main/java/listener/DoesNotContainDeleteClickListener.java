/*
 * Removes a does-not-contain row when its delete view is clicked. It works from the holder's live
 * adapter position, so one index drives both the row list removal and the RecyclerView removal
 * notice.
 */
package listener;

import android.view.View;

import app.regex.filter.DoesNotContainAdapter;

/**
 * A does-not-contain row's delete: removes the row, its box and its part of the pattern.
 */
public final class DoesNotContainDeleteClickListener implements View.OnClickListener {

    public final DoesNotContainAdapter adapter;
    public final DoesNotContainAdapter.DoesNotContainViewHolder holder;
    public final int kind;

    public DoesNotContainDeleteClickListener(DoesNotContainAdapter adapter, DoesNotContainAdapter.DoesNotContainViewHolder holder, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        int position = holder.getAdapterPosition();
        // The row entry and its box are dropped before the removal notice and the pattern rebuild,
        // so both of those run against the shortened list.
        adapter.rows.remove(position);
        adapter.checkBoxes.remove(holder.checkBox);
        adapter.notifyItemRemoved(position);
        adapter.buildRegex();
    }
}
