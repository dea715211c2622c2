/*
 * Handles the confirm button of the few-examples warning: it closes the dialog, starts evolution
 * on the current dataset and records whether the warning should appear again.
 */
package app.ml.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.regex.generatoreditor.MachineLearningActivity.MachineLearningActivity;

import java.util.Objects;

public final class ConfirmRecommendationListener implements View.OnClickListener {
        public final MachineLearningActivity activity;
        public final Dialog dialog;
        public final SharedPreferences prefs;
        public final MaterialCheckBox checkBox;

        public ConfirmRecommendationListener(MachineLearningActivity activity, Dialog dialog, SharedPreferences prefs, MaterialCheckBox checkBox) {
            this.activity = activity;
            this.dialog = dialog;
            this.prefs = prefs;
            this.checkBox = checkBox;
        }

        @Override
        public final void onClick(View view) {
            Objects.requireNonNull(activity);
            dialog.dismiss();
            activity.startEvolution(activity.exampleAdapter.dataset);
            // A checked box stores false, which ActionButtonClickListener reads as "don't show".
            // The write comes after startEvolution, so if that call throws, the choice is not
            // saved.
            prefs.edit().putBoolean("show_recommendation_check_box", !checkBox.isChecked()).apply();
        }
    }
