/*
 * Opens an ExampleEditDialog on an existing example row and attaches EditExampleDismissListener.
 * On close, that listener writes the edits back into the same JSONObject and refreshes the row.
 */
package app.ml.ui;

import android.view.View;

import java.util.Objects;

import org.json.JSONObject;

public final class EditExampleClickListener implements View.OnClickListener {

        public final ExampleAdapter adapter;
        public final JSONObject example;
        public final ExampleAdapter.ExampleViewHolder holder;

        public EditExampleClickListener(ExampleAdapter adapter, JSONObject example, ExampleAdapter.ExampleViewHolder holder) {
            this.adapter = adapter;
            this.example = example;
            this.holder = holder;
        }

        @Override
        public final void onClick(View view) {
            Objects.requireNonNull(adapter);
            ExampleEditDialog editDialog = new ExampleEditDialog(adapter, adapter.context, example, holder);
            // The listener gets the same dialog and holder, so it reads the dialog's flags and the
            // row position at dismiss time, not at click time.
            editDialog.setOnDismissListener(new EditExampleDismissListener(adapter, editDialog, example, holder));
            editDialog.show();
        }
    }
