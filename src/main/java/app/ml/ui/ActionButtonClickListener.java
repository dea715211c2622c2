/*
 * Runs one of four actions on the machine-learning screen, chosen by the code fixed at
 * construction. Code 0 opens an edit dialog on a blank example and leaves adding it to
 * AddExampleDismissListener. Code 1 starts evolution on the current dataset, but first shows a
 * warning dialog when there are few examples and the user has not opted out. Code 2 and any other
 * code forward to the activity's import and export menu handlers.
 */
package app.ml.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.regex.generatoreditor.MachineLearningActivity.MachineLearningActivity;
import com.regex.generatoreditor.R;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ActionButtonClickListener implements View.OnClickListener {

        public final int action;
        public final MachineLearningActivity activity;

        public ActionButtonClickListener(MachineLearningActivity activity, int action) {
            this.action = action;
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            switch (action) {
                case 0:
                    ExampleAdapter exampleAdapter = this.activity.exampleAdapter;
                    Objects.requireNonNull(exampleAdapter);
                    JSONObject example = new JSONObject();
                    try {
                        // The blank example has the string and match keys that the dismiss
                        // listener overwrites with the dialog's text and matches.
                        example.put("string", "");
                        example.put("match", new JSONArray());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ExampleAdapter.EditExampleDialog editExampleDialog = exampleAdapter.new EditExampleDialog(exampleAdapter.context, example);
                    // The example is not added here. The dismiss listener appends it to the
                    // dataset unless the dialog's saved or cancelled flag is set.
                    editExampleDialog.setOnDismissListener(new AddExampleDismissListener(exampleAdapter, editExampleDialog, example));
                    editExampleDialog.show();
                    return;
                case 1:
                    Objects.requireNonNull(activity);
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                    // The warning appears for 0 to 24 examples. At 25 or more, or once
                    // ConfirmRecommendationListener has stored false, evolution starts directly.
                    // The preference counts as true until it is first written.
                    if (activity.exampleAdapter.getItemCount() < 25 && preferences.getBoolean("show_recommendation_check_box", true)) {
                        final Dialog dialog = new Dialog(activity);
                        dialog.setContentView(R.layout.dialog_machine_learning_less_number_of_examples);
                        dialog.findViewById(R.id.cancel).setOnClickListener(new DismissDialogClickListener(dialog, 0));
                        final MaterialCheckBox materialCheckBox = dialog.findViewById(R.id.check_box_do_not_show);

                        // Confirm dismisses the dialog, starts evolution and stores whether the
                        // box was left unchecked.
                        dialog.findViewById(R.id.confirm).setOnClickListener(new ConfirmRecommendationListener(activity, dialog, preferences, materialCheckBox));
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog.show();
                    } else
                        activity.startEvolution(activity.exampleAdapter.dataset);
                    return;
                case 2:
                    activity.onOptionsItemSelected(activity.menu.findItem(R.id.import_dataset));
                    return;
                // Any code other than 0, 1 or 2 is handled as export.
                default:
                    activity.onOptionsItemSelected(activity.menu.findItem(R.id.export_dataset));
                    return;
            }
        }
    }
