/*
 * Dialog button handler with two actions. Code 0 replaces the dataset with an empty examples array
 * and refreshes the list. Code 1, or any other code, sends a GET CancelResults request for the
 * activity's request id through a new Volley queue. The reply is shown as a toast by
 * ImportDatasetResultListener kind 0, and errors are logged by StatusCodeLogger.
 */
package app.ml.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.regex.generatoreditor.MachineLearningActivity.MachineLearningActivity;
import com.regex.generatoreditor.MachineLearningActivity.ModelClient;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ResetOrCancelClickListener implements DialogInterface.OnClickListener {

        public final int action;
        public final MachineLearningActivity activity;

        public ResetOrCancelClickListener(MachineLearningActivity activity, int action) {
            this.action = action;
            this.activity = activity;
        }

        @Override
        public final void onClick(DialogInterface dialogInterface, int which) {
            switch (action) {
                case 0:
                    ExampleAdapter exampleAdapter = activity.exampleAdapter;
                    Objects.requireNonNull(exampleAdapter);
                    boolean cleared = false;
                    try {
                        // put returns the same JSONObject, so this single expression builds an
                        // object whose examples array is empty. If anything throws, cleared stays
                        // false.
                        exampleAdapter.dataset = new JSONObject().put("examples", new JSONArray());
                        exampleAdapter.notifyDataSetChanged();
                        cleared = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // On failure the dialog stays open and an "Error" toast is shown instead.
                    if (cleared)
                        dialogInterface.dismiss();
                    else
                        Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show();
                    return;
                default:
                    Objects.requireNonNull(activity);
                    Toast.makeText(activity, "Deleting dataset..", Toast.LENGTH_LONG).show();
                    ModelClient modelClient = activity.client;
                    // A new queue is built on each click, from the client's context.
                    RequestQueue queue = Volley.newRequestQueue(modelClient.context);
                    String url = modelClient.url("CancelResults?id=" + activity.requestId);
                    Request<String> request = new StringRequest(Request.Method.GET, url, new ImportDatasetResultListener(modelClient, 0), StatusCodeLogger.KIND_ERROR_LOG);
                    // A retry count of -1 means no retry is made, so a failed request goes
                    // straight to the error listener.
                    request.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    queue.add(request);
                    return;
            }
        }
    }
