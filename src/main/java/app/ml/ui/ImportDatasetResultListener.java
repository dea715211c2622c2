/*
 * One class serves two callbacks, and the meaning of the stored object depends on which one is
 * used. As an activity-result callback, it reads a chosen file as JSON and swaps it in as the
 * adapter's dataset, showing a success or error toast. As a Volley response listener for the
 * cancel request, it shows a "dataset deleted" toast using the ModelClient's context.
 */
package app.ml.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.volley.Response;

import com.regex.generatoreditor.MachineLearningActivity.MachineLearningActivity;
import com.regex.generatoreditor.MachineLearningActivity.ModelClient;
import com.regex.generatoreditor.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Objects;

import org.json.JSONObject;

public final class ImportDatasetResultListener implements Response.Listener<String>, ActivityResultCallback {

        /**
         * This is stored but not read by either callback.
         */
        public final int kind;
        /**
         * This must be a MachineLearningActivity for onActivityResult and a ModelClient for
         * onResponse. Any other type fails the cast when the callback runs.
         */
        public final Object activity;

        @Override
        public final void onActivityResult(Object output) {
            MachineLearningActivity machineLearningActivity = (MachineLearningActivity) this.activity;
            ActivityResult result = (ActivityResult) output;
            Objects.requireNonNull(machineLearningActivity);
            // A result other than RESULT_OK, such as a cancel, returns without a message.
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent intent = result.getData();
                try {
                    // A RESULT_OK without data takes this path, and its message reaches the user
                    // through the toast in the outer catch.
                    if (intent == null) throw new Exception("No file was chosen");
                    StringBuilder sb = new StringBuilder();
                    // readLine drops line breaks, so lines are joined with nothing between them.
                    // For JSON those breaks are only whitespace between tokens.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(machineLearningActivity.getContentResolver().openInputStream(intent.getData())));
                    while (true) {
                        String line = bufferedReader.readLine();
                        if (line == null) {
                            break;
                        }
                        sb.append(line);
                    }
                    bufferedReader.close();
                    ExampleAdapter exampleAdapter = machineLearningActivity.exampleAdapter;
                    String json = sb.toString();
                    Objects.requireNonNull(exampleAdapter);
                    boolean loaded;
                    try {
                        // The JSONObject is built before the assignment, so a parse failure keeps
                        // the old dataset. If notifyDataSetChanged() throws, the new dataset is already in place.
                        exampleAdapter.dataset = new JSONObject(json);
                        exampleAdapter.notifyDataSetChanged();
                        loaded = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        loaded = false;
                    }
                    // A parse failure becomes an exception carrying the localized error text,
                    // which the outer catch shows as a toast.
                    if (!loaded)
                        throw new Exception(machineLearningActivity.getString(R.string.error));
                    Toast.makeText(machineLearningActivity, R.string.imported_successfully, Toast.LENGTH_LONG).show();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure here, from opening the stream to parsing, shows that exception's
                    // message.
                    Toast.makeText(machineLearningActivity, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }

        // Kind 0: the server's answer to a cancel, with the client as the object.
        @Override
        public final void onResponse(String response) {
            Toast.makeText(((ModelClient) this.activity).context, R.string.dataset_deleted, Toast.LENGTH_LONG).show();
        }

        public ImportDatasetResultListener(Object activity, int kind) {
            this.kind = kind;
            this.activity = activity;
        }
    }
