package app.ml.ui;

import android.content.DialogInterface;

import java.util.Objects;

import org.json.JSONObject;

/**
 * When a new-example dialog is dismissed, appends the edited example to "examples" and notifies
 * the adapter of the last position.
 */
public final class AddExampleDismissListener implements DialogInterface.OnDismissListener {

        public final ExampleAdapter editor;
        public final ExampleAdapter.EditExampleDialog dialog;
        public final JSONObject example;

        public AddExampleDismissListener(ExampleAdapter exampleAdapter, ExampleAdapter.EditExampleDialog editExampleDialog, JSONObject jSONObject ) {
            this.editor = exampleAdapter;
            this.dialog = editExampleDialog;
            this.example = jSONObject;
        }

        @Override // android.content.DialogInterface.OnDismissListener
        public final void onDismiss(DialogInterface dialogInterface) {
            ExampleAdapter exampleAdapter = this.editor;
            ExampleAdapter.EditExampleDialog dialog = this.dialog;
            JSONObject jSONObject = this.example;
            Objects.requireNonNull(exampleAdapter);
            // A saved or cancelled dialog adds nothing. A plain dismiss appends the example.
            if (dialog.saved || dialog.cancelled)
                return;
            try {
                jSONObject.put("match", dialog.collectMatches());
                jSONObject.put("string", dialog.text.toString());
                exampleAdapter.dataset.getJSONArray("examples").put(jSONObject);
                // Passes length - 1, e.g. 4 after the fifth example has been appended.
                exampleAdapter.notifyItemInserted(exampleAdapter.dataset.getJSONArray("examples").length() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
