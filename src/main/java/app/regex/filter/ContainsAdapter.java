/*
 * Holds the editable contains rows and turns the checked ones into one alternation pattern for the
 * fragment. Each row is a two-item list of its text and a Boolean checked flag, and addRow appends
 * unchecked empty rows up to five. Each holder gets one text watcher when it is created, plus
 * check and delete listeners on every bind. buildRegex reads the rows and passes the result to
 * RegexFilterFragment.updateRegex under this class's simple name, which tells the fragment which
 * half it received.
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

import listener.ContainsCheckClickListener;
import listener.MinMaxCheckListener;

public final class ContainsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Checkbox of every bound holder; the fragment scans it to set the Anything box and clears it
     * when Anything is picked.
     */
    public final ArrayList<CheckBox> checkBoxes = new ArrayList<>();
    /**
     * Each row is [text, checked flag], and buildRegex casts index 1 to Boolean, so both items
     * must stay in that order.
     */
    public final ArrayList<ArrayList<Object>> rows = new ArrayList<>();
    public final RegexFilterFragment fragment;

    public ContainsAdapter(RegexFilterFragment fragment) {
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
        ContainsViewHolder holder = new ContainsViewHolder(view);
        // One watcher a holder, however often it is bound.
        holder.editText.addTextChangedListener(new ContainsTextWatcher(holder));
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        ContainsViewHolder holder = (ContainsViewHolder) viewHolder;

        // A rebound row is listed once, so its delete drops it from the list.
        if (!checkBoxes.contains(holder.checkBox)) checkBoxes.add(holder.checkBox);

        // setOnClickListener replaces the earlier listener, so the listener carries the position
        // this holder was last bound to.
        holder.checkBox.setOnClickListener(
                new ContainsCheckClickListener(this, holder, position, 1));

        holder.deleteButton.setOnClickListener(new MinMaxCheckListener(this, holder, 1));
    }

    @Override
    public final int getItemCount() {
        return rows.size();
    }

    public final void buildRegex() {
        StringBuilder builder = new StringBuilder();

        // Checked rows are joined as alternatives
        for (ArrayList<Object> row : rows) {
            if (((Boolean) row.get(1))) {
                // The separator is skipped while the builder is still blank, so the first checked
                // row gets none.
                if (!builder.toString().trim().equals("")) builder.append("|");
                builder.append(row.get(0));
            }
        }

        // Example: checked rows foo and bar give foo|bar, which is wrapped to (foo|bar). A single
        // foo stays unwrapped, but a row whose own text contains | is wrapped too.
        if (builder.toString().contains("|")) {
            builder.insert(0, "(");
            builder.append(")");
        }

        fragment.updateRegex(builder.toString(), ContainsAdapter.class.getSimpleName());
    }

    public final void addRow() {
        // At most five rows
        if (rows.size() >= 5) {
            // At the limit nothing is added, and ContainsLimitRunnable is given the limit 5 and
            // run on the UI thread.
            fragment.requireActivity()
                    .runOnUiThread(
                            new ContainsLimitRunnable(this, 5));

            return;
        }
        ArrayList<Object> dataList = new ArrayList<>();
        dataList.add("");
        dataList.add(false);

        rows.add(dataList);
        notifyItemInserted(rows.size() - 1);
    }

    public static final class ContainsViewHolder extends RecyclerView.ViewHolder {

        public final ImageView deleteButton;
        public final MaterialCheckBox checkBox;
        public final EditText editText;

        public ContainsViewHolder(View view) {
            super(view);

            this.deleteButton = view.findViewById(R.id.imageview);
            this.checkBox = view.findViewById(R.id.checkbox);
            this.editText = view.findViewById(R.id.edittext);
        }
    }
}
