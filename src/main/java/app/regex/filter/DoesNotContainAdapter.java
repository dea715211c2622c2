/*
 * Holds the does-not-contain rows, at most one, and turns a checked row into a negative lookahead
 * for the fragment. Rows are two-item lists of text and a Boolean checked flag. Holders use the
 * same layout as the contains list, get a text watcher once when created, and get check and delete
 * listeners on each bind. buildRegex passes its result to RegexFilterFragment.updateRegex under
 * this class's simple name.
 */
package app.regex.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.regex.generatoreditor.R;

import java.util.ArrayList;

import listener.DoesNotContainCheckClickListener;
import listener.DoesNotContainDeleteClickListener;

public final class DoesNotContainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Checkbox of each bound holder; the fragment scans it to set the Anything box and clears it
     * when Anything is picked.
     */
    public final ArrayList<CheckBox> checkBoxes = new ArrayList<>();
    public final ArrayList<ArrayList<Object>> rows = new ArrayList<>();
    public final RegexFilterFragment fragment;

    public DoesNotContainAdapter(RegexFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view =
                LayoutInflater
                        .from(viewGroup.getContext())
                        .inflate(
                                R.layout.recyclerview_holder_contains_and_doesnt_contains,
                                viewGroup,
                                false);
        DoesNotContainViewHolder holder = new DoesNotContainViewHolder(view);
        // One watcher a holder, however often it is bound.
        holder.editText.addTextChangedListener(new DoesNotContainTextWatcher(holder));
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        DoesNotContainViewHolder holder = (DoesNotContainViewHolder) viewHolder;

        // A rebound row is listed once, so its delete drops it from the list.
        if (!checkBoxes.contains(holder.checkBox)) checkBoxes.add(holder.checkBox);

        // Rebinding replaces the listener, so it carries the position of the latest bind.
        holder.checkBox.setOnClickListener(
                new DoesNotContainCheckClickListener(this, holder, position, 1));

        holder.deleteButton.setOnClickListener(new DoesNotContainDeleteClickListener(this, holder, 1));
    }

    @Override
    public final int getItemCount() {
        return rows.size();
    }

    public final void buildRegex() {

        StringBuilder builder = new StringBuilder();

        for (ArrayList<Object> row : rows) {
            // Checked texts are appended with no separator, and the one-row limit leaves at most
            // one of them.
            if (((Boolean) row.get(1))) builder.append(row.get(0));
        }

        // Wrap the text in a negative lookahead
        if (builder.length() > 0) {
            builder.insert(0, "(?!.*");
            builder.append(")");
        }

        fragment.updateRegex(builder.toString(), DoesNotContainAdapter.class.getSimpleName());
    }

    public final void addRow() {
        // Only a single row is allowed
        if (rows.size() >= 1) {
            // A second row is refused: nothing is added, and FilterRunnable is run on the UI
            // thread with this adapter and 7.
            fragment.requireActivity()
                    .runOnUiThread(
                            new FilterRunnable(this, 7));

            return;
        }
        ArrayList<Object> row = new ArrayList<>();
        row.add("");
        row.add(false);
        rows.add(row);
        notifyItemInserted(rows.size() - 1);
    }

    public final static class DoesNotContainViewHolder extends RecyclerView.ViewHolder {

        public final ImageView deleteButton;
        public final MaterialCheckBox checkBox;
        public final EditText editText;

        public DoesNotContainViewHolder(View view) {
            super(view);
            deleteButton = view.findViewById(R.id.imageview);
            checkBox = view.findViewById(R.id.checkbox);
            editText = view.findViewById(R.id.edittext);
        }
    }
}
