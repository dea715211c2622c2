package app.ml.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.regex.generatoreditor.MachineLearningActivity.MachineLearningActivity;
import com.regex.generatoreditor.R;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Action 0 adds an example through the edit dialog. Action 1 starts evolution, possibly after a
 * warning. Action 2 imports a dataset, and any other value exports it.
 */
public final class ActionButtonClickListener implements View.OnClickListener {

        public final int action;
        public final MachineLearningActivity activity;

        public ActionButtonClickListener(MachineLearningActivity machineLearningActivity, int i2) {
            this.action = i2;
            this.activity = machineLearningActivity;
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            switch (action) {
                case 0:
                    ExampleAdapter exampleAdapter = this.activity.exampleAdapter;
                    Objects.requireNonNull(exampleAdapter);
                    // The new example starts with an empty string and no matches. It joins the
                    // dataset only when AddExampleDismissListener runs on dismiss.
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("string", "");
                        jSONObject.put("match", new JSONArray());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ExampleAdapter.EditExampleDialog editExampleDialog = exampleAdapter.new EditExampleDialog(exampleAdapter.context, jSONObject);
                    editExampleDialog.setOnDismissListener(new AddExampleDismissListener(exampleAdapter, editExampleDialog, jSONObject));
                    editExampleDialog.show();
                    return;
                case 1:
                    MachineLearningActivity machineLearningActivity = this.activity;
                    Objects.requireNonNull(machineLearningActivity);
                    SharedPreferences k = PreferenceManager.getDefaultSharedPreferences(machineLearningActivity);
                    // Fewer than 25 examples (e.g. 24) shows the warning dialog when the
                    // preference allows. Otherwise evolution starts at once.
                    if (machineLearningActivity.exampleAdapter.getItemCount() < 25 && k.getBoolean("show_recommendation_check_box", true)) {
                        final Dialog dialog = new Dialog(machineLearningActivity);
                        dialog.setContentView(R.layout.dialog_machine_learning_less_number_of_examples);
                        // Cancel only closes the dialog. Evolution starts only through the confirm
                        // button.
                        dialog.findViewById(R.id.cancel).setOnClickListener(new DismissDialogClickListener(dialog, 0));
                        final MaterialCheckBox materialCheckBox = (MaterialCheckBox) dialog.findViewById(R.id.check_box_do_not_show);

                        dialog.findViewById(R.id.confirm).setOnClickListener(new ConfirmRecommendationListener(machineLearningActivity, dialog, k, materialCheckBox));
                        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                        dialog.getWindow().setLayout(-1, -2);
                        dialog.show();
                    } else
                        machineLearningActivity.startEvolution(machineLearningActivity.exampleAdapter.dataset);
                    return;
                case 2:
                    MachineLearningActivity machineLearningActivity2 = this.activity;
                    machineLearningActivity2.onOptionsItemSelected(machineLearningActivity2.menu.findItem(R.id.import_dataset));
                    return;
                default:
                    MachineLearningActivity machineLearningActivity3 = this.activity;
                    machineLearningActivity3.onOptionsItemSelected(machineLearningActivity3.menu.findItem(R.id.export_dataset));
                    return;
            }
        }
    }
