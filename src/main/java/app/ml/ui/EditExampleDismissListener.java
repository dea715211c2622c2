package app.ml.ui;

import android.content.DialogInterface;

import java.util.Objects;

import org.json.JSONObject;

/**
 * When an existing-example dialog is dismissed, writes the edited text and matches into the same
 * JSONObject, then calls notifyItemChanged with the holder's position.
 */
public final class EditExampleDismissListener implements DialogInterface.OnDismissListener {
        public final ExampleAdapter adapter;
        public final ExampleAdapter.EditExampleDialog dialog;
        public final JSONObject example;
        public final ExampleAdapter.ExampleViewHolder holder;

        public EditExampleDismissListener(ExampleAdapter adapter, ExampleAdapter.EditExampleDialog dialog, JSONObject example, ExampleAdapter.ExampleViewHolder holder) {
            this.adapter = adapter;
            this.dialog = dialog;
            this.example = example;
            this.holder = holder;
        }

        @Override
        public final void onDismiss(DialogInterface dialogInterface) {
            Objects.requireNonNull(adapter);
            // saved is set by the delete button, which has already removed this example through
            // reset, and cancelled by the cancel button: neither writes back.
            if (dialog.saved || dialog.cancelled)
                return;
            try {
                // Edits go into the example object itself. Nothing is re-added to the array.
                example.put("match", dialog.collectMatches());
                example.put("string", dialog.text.toString());
                int position = holder.getAdapterPosition();
                adapter.notifyItemChanged(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
