package app.ml.ui;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.regex.generatoreditor.MachineLearningActivity.MachineLearningActivity;
import com.regex.generatoreditor.R;

import java.util.Objects;

/**
 * Action 0 asks for confirmation before cancelling evolution. Action 1 forwards to the
 * clear-dataset menu item, and any other value to the try-an-example item.
 */
public final class MenuActionClickListener implements View.OnClickListener {

        public final int action;
        public final MachineLearningActivity activity;

        public MenuActionClickListener(MachineLearningActivity machineLearningActivity, int i2) {
            this.action = i2;
            this.activity = machineLearningActivity;
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            switch (action) {
                case 0:
                    MachineLearningActivity machineLearningActivity = this.activity;
                    Objects.requireNonNull(machineLearningActivity);
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(machineLearningActivity);
                    builder.setTitle("Cancel Evolution?");
                    builder.setMessage("The dataset has been sent to the server for processing, it will be deleted after submitting results.\nIf you wish to not evolve further and delete the dataset now, click confirm.");
                    // Confirm uses ResetOrCancelClickListener with action 1, which queues the
                    // server cancel request.
                    builder.setPositiveButton(R.string.confirm, new ResetOrCancelClickListener(machineLearningActivity, 1));
                    builder.setNegativeButton(android.R.string.cancel, null);
                    builder.show();
                    return;
                case 1:
                    MachineLearningActivity machineLearningActivity2 = this.activity;
                    // Routes through onOptionsItemSelected so the button and the menu item share
                    // one path. The menu field must already be set, or this throws.
                    machineLearningActivity2.onOptionsItemSelected(machineLearningActivity2.menu.findItem(R.id.clear_dataset));
                    return;
                default:
                    MachineLearningActivity machineLearningActivity3 = this.activity;
                    machineLearningActivity3.onOptionsItemSelected(machineLearningActivity3.menu.findItem(R.id.try_an_example));
                    return;
            }
        }
    }
