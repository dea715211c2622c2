package app.ml.ui;

import com.regex.generatoreditor.MachineLearningActivity.MachineLearningActivity;
import com.regex.generatoreditor.MachineLearningActivity.ModelClient;

/**
 * Holds the activity and the result listener it was created with, and adds no methods of its own.
 */
public final class ExampleSourceCallback implements ModelClient.StatusListener {
        public final MachineLearningActivity activity;
        public final ModelClient.ResultListener source;

        public ExampleSourceCallback(MachineLearningActivity machineLearningActivity, ModelClient.ResultListener resultListener) {
            this.activity = machineLearningActivity;
            this.source = resultListener;
        }
    }
