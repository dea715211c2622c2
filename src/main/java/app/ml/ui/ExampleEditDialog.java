package app.ml.ui;

import android.content.Context;

import org.json.JSONObject;

public final class ExampleEditDialog extends ExampleAdapter.EditExampleDialog {

        public final ExampleAdapter editor;
        public final ExampleAdapter.ExampleViewHolder holder;

        public ExampleEditDialog(ExampleAdapter exampleAdapter, Context context, JSONObject example, ExampleAdapter.ExampleViewHolder holder) {
            exampleAdapter.super(context, example);
            this.editor = exampleAdapter;
            this.holder = holder;
        }

        // Removes this example from the dataset
        @Override
        public final void reset() {
            try {
                // The JSON entry is removed first, then the same getAdapterPosition() goes to
                // notifyItemRemoved, e.g. index 2 for both. Any exception is swallowed.
                this.editor.dataset.getJSONArray("examples").remove(holder.getAdapterPosition());
                this.editor.notifyItemRemoved(holder.getAdapterPosition());
            } catch (Exception e) {
            }
        }
    }
