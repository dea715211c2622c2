/*
 * Loads a built-in five-example dataset into the example list when its dialog button is pressed,
 * then always shows a toast inviting the user to evolve it.
 */
package app.ml.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.regex.generatoreditor.MachineLearningActivity.MachineLearningActivity;

import java.util.Objects;

import org.json.JSONObject;

public final class TryExampleClickListener implements DialogInterface.OnClickListener {

        public final MachineLearningActivity activity;

        public TryExampleClickListener(MachineLearningActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(DialogInterface dialogInterface, int which) {
            // Each example's match offsets pick out the number, with the end exclusive. For
            // example, "hello 2218 world" has start 6 and end 10, which covers "2218".
            ExampleAdapter exampleAdapter = activity.exampleAdapter;
            Objects.requireNonNull(exampleAdapter);
            try {
                // If parsing throws, the previous dataset stays in place and notifyDataSetChanged() is not
                // called.
                exampleAdapter.dataset = new JSONObject("{\"examples\":[{\"string\":\"hello 2218 world\",\"match\":[{\"start\":6,\"end\":10}],\"$$hashKey\":\"00J\"},{\"string\":\"hello 384 world\",\"match\":[{\"start\":6,\"end\":9}],\"$$hashKey\":\"00P\"},{\"string\":\"hello 9 world\",\"match\":[{\"start\":6,\"end\":7}],\"$$hashKey\":\"00V\"},{\"string\":\"hello 2937 world\",\"match\":[{\"start\":6,\"end\":10}],\"$$hashKey\":\"011\"},{\"string\":\"hello 6106 world\",\"match\":[{\"start\":6,\"end\":10}]}]}");
                exampleAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The toast is shown even when parsing failed and the old dataset is still in place.
            Toast.makeText(activity, "Try evolving this dataset.", Toast.LENGTH_LONG).show();
        }
    }
