/*
 * When the add-example dialog closes, copies the dialog's text and matches into the JSONObject
 * built by ActionButtonClickListener and appends it to the dataset's examples array. It then tells
 * the adapter which row was inserted.
 */
package app.ml.ui;

import android.content.DialogInterface;

import java.util.Objects;

import org.json.JSONObject;

public final class AddExampleDismissListener implements DialogInterface.OnDismissListener {

        public final ExampleAdapter adapter;
        public final ExampleAdapter.EditExampleDialog dialog;
        public final JSONObject example;

        public AddExampleDismissListener(ExampleAdapter adapter, ExampleAdapter.EditExampleDialog dialog, JSONObject example) {
            this.adapter = adapter;
            this.dialog = dialog;
            this.example = example;
        }

        @Override
        public final void onDismiss(DialogInterface dialogInterface) {
            Objects.requireNonNull(adapter);
            // Either flag means the close came from one of the dialog's own buttons, so nothing is
            // appended.
            if (dialog.saved || dialog.cancelled)
                return;
            try {
                example.put("match", dialog.collectMatches());
                example.put("string", dialog.text.toString());
                adapter.dataset.getJSONArray("examples").put(example);
                // After the append, the new entry is the last one. For example, a fourth entry
                // makes the length 4, so row 3 is reported as inserted.
                adapter.notifyItemInserted(adapter.dataset.getJSONArray("examples").length() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
