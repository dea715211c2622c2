package app.ime;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import com.regex.generatoreditor.MachineLearningActivity;

import h1.Requests;
import h1.Response;

import i0.ContentPayload;
import i0.ContentSupport;

import java.util.Objects;

/**
 * Routes IME content commits into the view's receive-content pipeline and logs request status. The
 * target is cast to View or to a status callback, depending on which method runs.
 */
public final class InputContentHandler implements ContentReceiver,
    Requests.Listener, com.google.android.material.tabs.c_2.b_2 {

    public final Object target;

    public InputContentHandler(final Object target) {

        this.target = target;

    }

    @Override
    public boolean commitContent(final ContentRequest request,
        final int flags, Bundle opts) {

        // The target must be a View here, or the cast throws.
        final View view = (View) target;

        // Flag 1 asks for read permission on the content URI first.
        if (android.os.Build.VERSION.SDK_INT >= 25 && ((flags
            & 1)
            != 0)) {

            try {

                // If the permission request fails, the content is refused before any clip is
                // built.
                request.impl.requestPermission();

            } catch (final Exception ignored) {

                Log.w("InputConnectionCompat", "Can't insert content"
                    + " from IME; requestPermission() failed",
                    ignored);

                return false;
            }

            final InputContentInfo info = (InputContentInfo)
                request.impl.getInputContentInfo();

            if (opts == null) {

                opts = new Bundle();

            } else {

                // Copy so the extra added below does not change the caller's bundle.
                opts = new Bundle(opts);
            }

            opts.putParcelable(
                    "androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        }

        final ClipData clip = new ClipData(request.impl.getDescription(),
            new ClipData.Item(request.impl.getContentUri()));

        // Source 2 marks the content as coming from the input method.
        final ContentPayload.ContentInfoBuilder builder;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            builder = new ContentPayload.PlatformBuilder(clip,
                2);

        } else {

            builder = new ContentPayload.CompatBuilder(clip,
                2);
        }

        builder.setLinkUri(request.impl.getLinkUri());

        builder.setExtras(opts);

        // Success is reported only when performReceiveContent returns null.
        return ContentSupport.performReceiveContent(view, builder.build()) == null;

    }

    @Override
    public void onStatus(final Response response) {

        // The target must implement the callback or the cast throws. The status is only logged,
        // and requireNonNull throws for a null target.
        final MachineLearningActivity.StatusRequest.Callback callback =
            (MachineLearningActivity.StatusRequest.Callback) target;

        Log.e("MachineLearningActivity", " Status code : " +
            response.status.code);

        Objects.requireNonNull(callback);
    }
}
