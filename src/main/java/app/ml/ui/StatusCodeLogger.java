package app.ml.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Shared error callback. Kind 0 logs the response's status code, and any other kind its headers. Both use
 * the MachineLearningActivity tag.
 */
public final class StatusCodeLogger implements Response.ErrorListener {

        public static final StatusCodeLogger KIND_ERROR_LOG;

        public static final StatusCodeLogger KIND_STATUS_LOG;
        public final int kind;

        static {
            KIND_ERROR_LOG = new StatusCodeLogger(0);
            KIND_STATUS_LOG = new StatusCodeLogger(1);
        }

        public StatusCodeLogger(int i2) {
            this.kind = i2;
        }

        @Override // com.android.volley.Response.ErrorListener
        public final void onErrorResponse(VolleyError response) {
            switch (kind) {
                case 0:
                    StringBuilder g = new StringBuilder(" Status code : ");
                    g.append(response.networkResponse.statusCode);
                    Log.e("MachineLearningActivity", g.toString());
                    return;
                // Reached by every kind other than 0, not only kind 1.
                default:
                    StringBuilder g2 = new StringBuilder(" Status code : ");
                    g2.append(response.networkResponse.headers);
                    Log.e("MachineLearningActivity", g2.toString());
                    return;
            }
        }
    }
