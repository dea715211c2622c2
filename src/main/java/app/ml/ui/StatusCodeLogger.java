package app.ml.ui;

import android.util.Log;

import h1.s_2;

/**
 * Shared error callback. Kind 0 logs response.c.a, and any other kind logs response.c.c. Both use
 * the MachineLearningActivity tag.
 */
public final class StatusCodeLogger implements h1.p_2.a_2 {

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

        @Override // h1.p_2.a_2
        public final void a(s_2 response) {
            switch (kind) {
                case 0:
                    StringBuilder g = android.support.v4.media.b_2.g(" Status code : ");
                    g.append(response.c.a);
                    Log.e("MachineLearningActivity", g.toString());
                    return;
                // Reached by every kind other than 0, not only kind 1.
                default:
                    StringBuilder g2 = android.support.v4.media.b_2.g(" Status code : ");
                    g2.append(response.c.c);
                    Log.e("MachineLearningActivity", g2.toString());
                    return;
            }
        }
    }
