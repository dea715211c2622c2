/*
 * Handles three buttons by action code. Code 0 asks for confirmation before cancelling a running
 * evolution, and on confirm ResetOrCancelClickListener sends the cancel request. Code 1 and any
 * other code forward to the activity's clear-dataset and try-an-example menu handlers.
 */
package app.ml.ui;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.regex.generatoreditor.MachineLearningActivity.MachineLearningActivity;
import com.regex.generatoreditor.R;

import java.util.Objects;

public final class MenuActionClickListener implements View.OnClickListener {

        public final int action;
        public final MachineLearningActivity activity;

        public MenuActionClickListener(MachineLearningActivity activity, int action) {
            this.action = action;
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            switch (action) {
                case 0:
                    Objects.requireNonNull(activity);
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                    builder.setTitle("Cancel Evolution?");
                    builder.setMessage("The dataset has been sent to the server for processing, it will be deleted after submitting results.\nIf you wish to not evolve further and delete the dataset now, click confirm.");
                    // Code 1 chooses the listener's server-cancel branch. The negative button has
                    // no listener, so it only closes the dialog.
                    builder.setPositiveButton(R.string.confirm, new ResetOrCancelClickListener(activity, 1));
                    builder.setNegativeButton(android.R.string.cancel, null);
                    builder.show();
                    return;
                case 1:
                    activity.onOptionsItemSelected(activity.menu.findItem(R.id.clear_dataset));
                    return;
                // Any code other than 0 or 1 takes the try-an-example path.
                default:
                    activity.onOptionsItemSelected(activity.menu.findItem(R.id.try_an_example));
                    return;
            }
        }
    }
