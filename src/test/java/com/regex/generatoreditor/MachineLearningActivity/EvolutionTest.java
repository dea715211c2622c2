/*
 * End-to-end tests of the evolve flow. Each test starts a local ModelServer, points the activity's
 * server_url preference at it, and clicks through the real dialogs while requests go to that
 * server over HTTP. Replies arrive off the main thread, so await polls a condition, sleeping and
 * idling the main looper in turn, for about five seconds. Helpers capture the evolve dialog, read
 * and close the result dialog, confirm a cancel, and wait for a logged status code.
 */
package com.regex.generatoreditor.MachineLearningActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.toolbox.Volley;
import com.regex.generatoreditor.R;
import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.ModelServer;

@RunWith(RobolectricTestRunner.class)
public class EvolutionTest {

    ModelServer stub = new ModelServer();
    HttpServer server;
    MachineLearningActivity activity;

    @Before
    public void open() throws Exception {
        // Port 0 lets the system pick a free port. The real port is read back from the server's
        // address to build the URL, which commit stores before the looper is idled.
        server = stub.start(0);
        activity = Robolectric.buildActivity(MachineLearningActivity.class).setup().get();
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("server_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/").commit();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Checks the condition before each 10 ms sleep and stops as soon as it holds. The final assert
     * fails the test if 500 rounds pass without it.
     */
    void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns whichever dialog is latest after the click. When no warning is shown, that is the
     * previous dialog or null, which later tests check for.
     */
    Dialog evolve() {
        activity.findViewById(R.id.evolve).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Waits for a dialog that contains result_regex, so a warning dialog does not satisfy it.
     * Pressing close must dismiss that dialog before the pattern is returned.
     */
    String awaitPattern() throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.result_regex) != null);
        Dialog result = ShadowDialog.getLatestDialog();
        String pattern = ((TextView) result.findViewById(R.id.result_regex)).getText().toString();
        result.findViewById(R.id.close).performClick();
        assertFalse(result.isShowing());
        return pattern;
    }

    /**
     * The message must match exactly, including its leading space.
     */
    void awaitLoggedStatus(int code) throws InterruptedException {
        await(() -> ShadowLog.getLogsForTag("MachineLearningActivity").stream().anyMatch(log -> log.msg.equals(" Status code : " + code)));
    }

    /**
     * The cancel button opens a confirmation; pressing its positive button carries the cancel out.
     */
    void cancel() {
        activity.findViewById(R.id.cancel_evolution).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Every example must be found by the evolved pattern at exactly its first marked match's start
     * and end. A pattern that matches some other part of the string fails the test.
     */
    @Test
    public void warningThenAPatternThatMatchesTheMarkedNumbers() throws Exception {
        evolve().findViewById(R.id.confirm).performClick();
        Pattern pattern = Pattern.compile(awaitPattern());
        JSONArray examples = activity.exampleAdapter.dataset.getJSONArray("examples");
        for (int i = 0; i < examples.length(); i++) {
            JSONObject example = examples.getJSONObject(i);
            Matcher matcher = pattern.matcher(example.getString("string"));
            assertTrue(matcher.find());
            assertEquals(example.getJSONArray("match").getJSONObject(0).getInt("start"), matcher.start());
            assertEquals(example.getJSONArray("match").getJSONObject(0).getInt("end"), matcher.end());
        }
    }

    /**
     * Ticking the box before confirming means the second evolve shows no warning. The latest
     * dialog then has no confirm view, yet a result still arrives.
     */
    @Test
    public void aTickedBoxKeepsTheWarningAway() throws Exception {
        Dialog warning = evolve();
        warning.findViewById(R.id.check_box_do_not_show).performClick();
        warning.findViewById(R.id.confirm).performClick();
        awaitPattern();
        assertTrue(evolve().findViewById(R.id.confirm) == null);
        awaitPattern();
    }

    /**
     * Copies examples from the front, each rebuilt from its JSON text, until there are 25. At that
     * count no warning dialog appears. The expected pattern lists each marked number once despite
     * the copies.
     */
    @Test
    public void manyExamplesEvolveAtOnce() throws Exception {
        JSONArray examples = activity.exampleAdapter.dataset.getJSONArray("examples");
        for (int i = 0; examples.length() < 25; i++) examples.put(new JSONObject(examples.getJSONObject(i).toString()));
        assertTrue(evolve() == null);
        assertEquals("2218|384|9|2937|6106", awaitPattern());
    }

    /**
     * After a run the server holds a result under the activity's request id. A confirmed cancel
     * must remove it and show the dataset_deleted toast. A second cancel, for an id the server no
     * longer has, must end in a logged 404.
     */
    @Test
    public void cancelDeletesTheDatasetAndARefusalIsLogged() throws Exception {
        evolve().findViewById(R.id.confirm).performClick();
        awaitPattern();
        assertTrue(stub.results.containsKey(activity.requestId));
        cancel();
        await(() -> activity.getString(R.string.dataset_deleted).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(stub.results.containsKey(activity.requestId));

        cancel();
        awaitLoggedStatus(404);
    }

    /**
     * Sends a status request for an id the server never issued, on a fresh queue. The callback
     * fails the test if it is ever called, so only the logged 404 may follow.
     */
    @Test
    public void aFailedStatusRequestIsLogged() throws Exception {
        activity.requestId = "unknown";
        activity.queue = Volley.newRequestQueue(activity);
        activity.queue.add(new MachineLearningActivity.StatusRequest(activity, status -> fail()));
        awaitLoggedStatus(404);
    }
}
