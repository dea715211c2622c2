package app.ml.ui;

import android.view.View;

import java.util.Objects;

import org.json.JSONObject;

/**
 * Opens an edit dialog for one example. Its dismiss listener writes changes back into the same
 * JSONObject.
 */
public final class EditExampleClickListener implements View.OnClickListener {

        public final ExampleAdapter editor;
        public final JSONObject example;
        public final ExampleAdapter.ExampleViewHolder holder;

        public EditExampleClickListener(ExampleAdapter exampleAdapter, JSONObject jSONObject, ExampleAdapter.ExampleViewHolder exampleViewHolder) {
            this.editor = exampleAdapter;
            this.example = jSONObject;
            this.holder = exampleViewHolder;
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            final ExampleAdapter exampleAdapter = this.editor;
            JSONObject jSONObject = this.example;
            ExampleAdapter.ExampleViewHolder exampleViewHolder = this.holder;
            Objects.requireNonNull(exampleAdapter);
            // ExampleEditDialog is used here because its reset removes this example from the
            // dataset.
            ExampleEditDialog editDialog = new ExampleEditDialog(exampleAdapter, exampleAdapter.context, jSONObject, exampleViewHolder);
            editDialog.setOnDismissListener(new EditExampleDismissListener(exampleAdapter, editDialog, jSONObject, exampleViewHolder));
            editDialog.show();
        }
    }
