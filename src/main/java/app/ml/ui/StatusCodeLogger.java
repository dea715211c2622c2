/*
 * Provides two shared Volley error listeners, built once in the static block, so requests can pass
 * a constant instead of creating a new object.
 */
package app.ml.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Shared error callback. Kind 0 logs the response's status code, and any other kind its headers. Both use
 * the MachineLearningActivity tag.
 */
public final class StatusCodeLogger implements Response.ErrorListener {

        /**
         * This is the error listener for the cancel request in ResetOrCancelClickListener.
         */
        public static final StatusCodeLogger KIND_ERROR_LOG;

        public static final StatusCodeLogger KIND_STATUS_LOG;
        public final int kind;

        static {
            KIND_ERROR_LOG = new StatusCodeLogger(0);
            KIND_STATUS_LOG = new StatusCodeLogger(1);
        }

        public StatusCodeLogger(int kind) {
            this.kind = kind;
        }

        @Override
        public final void onErrorResponse(VolleyError response) {
            switch (kind) {
                case 0:
                    // networkResponse is null when no HTTP response arrived, for example on a
                    // timeout or with no connection. Reading its statusCode then throws.
                    Log.e("MachineLearningActivity", " Status code : " + response.networkResponse.statusCode);
                    return;
                default:
                    Log.e("MachineLearningActivity", " Status code : " + response.networkResponse.headers);
                    return;
            }
        }
    }
