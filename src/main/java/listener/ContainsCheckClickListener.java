/*
 * Keeps one contains row's stored entry in step with its views: when the row's box is clicked, it
 * copies the edit text and the check state into the adapter's row list. It then has the adapter
 * rebuild its pattern from the updated rows.
 */
package listener;

import android.view.View;

import app.regex.filter.ContainsAdapter;

import java.util.ArrayList;

/**
 * A contains row's box click: stores the row's text and checked state in the adapter's rows, then
 * rebuilds the contains pattern.
 */
public final class ContainsCheckClickListener implements View.OnClickListener {

    public final ContainsAdapter adapter;
    public final ContainsAdapter.ContainsViewHolder holder;
    public final int position;
    public final int kind;

    public ContainsCheckClickListener(ContainsAdapter adapter, ContainsAdapter.ContainsViewHolder holder, int position, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The holder's current position, since rows above it may have been deleted after binding.
        ArrayList<Object> row = adapter.rows.get(holder.getAdapterPosition());
        // Slot 0 of a row holds its text and slot 1 its checked flag, and buildRegex runs only
        // after both are written. The rebuild therefore starts from a row that is already current.
        row.set(0, holder.editText.getText().toString());
        row.set(1, holder.checkBox.isChecked());
        adapter.buildRegex();
    }
}
