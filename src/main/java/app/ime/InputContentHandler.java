/*
 * Serves three callback roles from one object by casting the shared target to what each role
 * needs: a View when an input method commits content, a status callback on a Volley error, and a
 * tab adapter when a TabLayoutMediator labels tabs. The target is fixed at construction, so an
 * instance works only in the roles its target's type fits, and any other role fails with
 * ClassCastException.
 */
package app.ime;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import app.regexbuilder.FragmentTabAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.regex.generatoreditor.MachineLearningActivity.MachineLearningActivity;

import java.util.Objects;

public final class InputContentHandler implements InputConnectionCompat.OnCommitContentListener,
    Response.ErrorListener, TabLayoutMediator.TabConfigurationStrategy {

    public final Object target;

    public InputContentHandler(final Object target) {

        this.target = target;

    }

    @Override
    public boolean onCommitContent(final InputContentInfoCompat request,
        final int flags, Bundle opts) {

        // The cast comes first, so a target that is not a View throws before any permission is
        // requested.
        final View view = (View) target;

        // The flag asks for read permission on the content URI first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && ((flags
            & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION)
            != 0)) {

            try {

                request.requestPermission();

            } catch (final Exception e) {

                Log.w("InputConnectionCompat", "Can't insert content"
                    + " from IME; requestPermission() failed",
                    e);

                // Returning false tells the input method the content was not accepted.
                return false;
            }

            // The platform InputContentInfo is stored in the extras under the androidx key, so
            // receivers of the content can reach the original request.
            final InputContentInfo info = (InputContentInfo)
                request.unwrap();

            // The caller's bundle is copied rather than changed, and a null one is replaced by a
            // fresh bundle.
            if (opts == null) {

                opts = new Bundle();

            } else {

                opts = new Bundle(opts);
            }

            opts.putParcelable(
                    "androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        }

        // The content URI becomes a one-item ClipData labelled with the request's description.
        final ClipData clip = new ClipData(request.getDescription(),
            new ClipData.Item(request.getContentUri()));

        final ContentInfoCompat.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            builder = new ContentInfoCompat.Builder(clip,
                ContentInfoCompat.SOURCE_INPUT_METHOD);

        } else {

            builder = new ContentInfoCompat.Builder(clip,
                ContentInfoCompat.SOURCE_INPUT_METHOD);
        }

        builder.setLinkUri(request.getLinkUri());

        // When the permission branch did not run, opts is passed on as received and may be null.
        builder.setExtras(opts);

        // performReceiveContent returns whatever the view did not consume, so this reports true
        // only when all of it was taken.
        return ViewCompat.performReceiveContent(view, builder.build()) == null;

    }

    @Override
    public void onErrorResponse(final VolleyError response) {

        final MachineLearningActivity.StatusRequest.Callback callback =
            (MachineLearningActivity.StatusRequest.Callback) target;

        // The status code is read from the response's networkResponse.
        Log.e("MachineLearningActivity", " Status code : " +
            response.networkResponse.statusCode);

        // A null target passes the cast but throws NullPointerException here.
        Objects.requireNonNull(callback);
    }

    @Override
    public void onConfigureTab(final TabLayout.Tab tab, final int position) {

        // The target must be the pager's adapter here; its titles line up with its fragments.
        tab.setText(((FragmentTabAdapter) target).titles.get(position));
    }
}
