package app.ml.ui;

import android.os.Handler;
import android.os.Looper;

import com.regex.generatoreditor.MachineLearningActivity.MachineLearningActivity;
import com.regex.generatoreditor.MachineLearningActivity.ModelClient;

import org.json.JSONObject;

/**
 * Holds the activity and the result listener it was created with, and adds no methods of its own:
 * each status hands the pattern on when the server has it, or asks for the status again.
 */
public final class ExampleSourceCallback implements ModelClient.StatusListener {
        public final MachineLearningActivity activity;
        public final ModelClient.ResultListener resultListener;

        public ExampleSourceCallback(MachineLearningActivity activity, ModelClient.ResultListener resultListener) {
            this.activity = activity;
            this.resultListener = resultListener;
        }

        @Override
        public final void onStatus(JSONObject status) {
            if (status.optBoolean("done")) {
                resultListener.onResult(status.optString("result"));
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(() -> activity.queue.add(new MachineLearningActivity.StatusRequest(activity, this)), 1000);
            }
        }
    }
