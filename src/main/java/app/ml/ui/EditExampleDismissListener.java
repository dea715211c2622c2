package app.ml.ui;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import org.json.JSONObject;

/**
 * When an existing-example dialog is dismissed, writes the edited text and matches into the same
 * JSONObject, then calls notifyItemChanged with the holder's position.
 */
public final class EditExampleDismissListener implements DialogInterface.OnDismissListener {
        public final ExampleAdapter editor;
        public final ExampleAdapter.EditExampleDialog dialog;
        public final JSONObject example;
        public final ExampleAdapter.ExampleViewHolder holder;

        public EditExampleDismissListener(ExampleAdapter exampleAdapter, ExampleAdapter.EditExampleDialog editExampleDialog, JSONObject jSONObject, ExampleAdapter.ExampleViewHolder exampleViewHolder) {
            this.editor = exampleAdapter;
            this.dialog = editExampleDialog;
            this.example = jSONObject;
            this.holder = exampleViewHolder;
        }

        @Override // android.content.DialogInterface.OnDismissListener
        public final void onDismiss(DialogInterface dialogInterface) {
            RecyclerView.Adapter adapter = this.editor;
            ExampleAdapter.EditExampleDialog dialog = this.dialog;
            JSONObject jSONObject = this.example;
            ExampleAdapter.ExampleViewHolder holder = this.holder;
            Objects.requireNonNull(adapter);
            // saved is set by the delete button, which has already removed this example through
            // reset, and cancelled by the cancel button: neither writes back.
            if (dialog.saved || dialog.cancelled)
                return;
            try {
                // Edits go into the example object itself. Nothing is re-added to the array.
                jSONObject.put("match", dialog.collectMatches());
                jSONObject.put("string", dialog.text.toString());
                int position = holder.getAdapterPosition();
                adapter.notifyItemChanged(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
