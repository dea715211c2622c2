package app.ml.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.regex.generatoreditor.MachineLearningActivity.MachineLearningActivity;

import java.util.Objects;

/**
 * Confirm button of the few-examples warning. It closes the dialog, starts evolution and stores
 * whether to warn again.
 */
public final class ConfirmRecommendationListener implements View.OnClickListener {
        public final MachineLearningActivity activity;
        public final Dialog dialog;
        public final SharedPreferences prefs;
        public final MaterialCheckBox checkBox;

        public ConfirmRecommendationListener(MachineLearningActivity machineLearningActivity, Dialog dialog, SharedPreferences sharedPreferences, MaterialCheckBox materialCheckBox) {
            this.activity = machineLearningActivity;
            this.dialog = dialog;
            this.prefs = sharedPreferences;
            this.checkBox = materialCheckBox;
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            MachineLearningActivity machineLearningActivity = this.activity;
            MaterialCheckBox materialCheckBox = this.checkBox;
            SharedPreferences sharedPreferences = this.prefs;
            Dialog dialog = this.dialog;
            Objects.requireNonNull(machineLearningActivity);
            dialog.dismiss();
            machineLearningActivity.startEvolution(machineLearningActivity.exampleAdapter.dataset);
            // Stored inverted. A checked "do not show" box saves false, and
            // ActionButtonClickListener reads this key before showing the warning.
            sharedPreferences.edit().putBoolean("show_recommendation_check_box", !materialCheckBox.isChecked()).apply();
        }
    }
