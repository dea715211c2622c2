/*
 * Mirrors the contains box listener for the does-not-contain list. A click writes the row's typed
 * text and box state into the adapter's row list, which the pattern is rebuilt from. The row is
 * found by the holder's live position, so it is located the same way as the deleting listener
 * finds it.
 */
package listener;

import android.view.View;

import app.regex.filter.DoesNotContainAdapter;

import java.util.ArrayList;

/**
 * A does-not-contain row's box click: stores the row's text and checked state in the adapter's rows, then
 * rebuilds the does-not-contain pattern.
 */
public final class DoesNotContainCheckClickListener implements View.OnClickListener {

    public final DoesNotContainAdapter adapter;
    public final DoesNotContainAdapter.DoesNotContainViewHolder holder;
    public final int position;
    public final int kind;

    public DoesNotContainCheckClickListener(DoesNotContainAdapter adapter, DoesNotContainAdapter.DoesNotContainViewHolder holder, int position, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The holder's current position, since rows above it may have been deleted after binding.
        ArrayList<Object> row = adapter.rows.get(holder.getAdapterPosition());
        // Both slots, text at 0 and flag at 1, are set before buildRegex, so the rebuild never
        // starts from a half-updated row.
        row.set(0, holder.editText.getText().toString());
        row.set(1, holder.checkBox.isChecked());
        adapter.buildRegex();
    }
}
