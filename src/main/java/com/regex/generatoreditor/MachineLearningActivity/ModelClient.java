/*
 * Holds the context that builds request addresses and queues, plus the listener types for status
 * and result. url rereads the setting on every call, so a changed server address applies to the
 * next request; endpoint is appended as is, so a stored base must end with its own separator.
 */
package com.regex.generatoreditor.MachineLearningActivity;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reaches the server that evolves a pattern from the examples. Its address is the "server_url"
 * setting in the default shared preferences.
 */
public final class ModelClient {

    public final Context context;

    public ModelClient(Context context) {
        this.context = context;
    }

    /**
     * Follows the status of an evolution on the server.
     */
    public interface StatusListener extends MachineLearningActivity.StatusRequest.Callback {
    }

    /**
     * Gets the evolved pattern.
     */
    public interface ResultListener {
        void onResult(String regex);
    }

    public final String url(String endpoint) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("server_url", "https://api.example/") + endpoint;
    }
}
