/*
 * Robolectric tests of the example list screen. Each test starts the activity with its five sample
 * examples, then drives the list rows, the edit dialog, and the clear, sample, import and export
 * buttons. Both the views and the adapter's JSON dataset are checked. idle() advances the main
 * looper 100 ms so clicks and dialog changes settle, dialogs are reached through ShadowDialog, and
 * pick answers file pickers by replaying the started intent with a chosen file or a cancel.
 */
package com.regex.generatoreditor.MachineLearningActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ml.ui.ExampleAdapter;

import com.regex.generatoreditor.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MachineLearningActivityTest {

    /**
     * Gives the import and export test real files on disk, removed after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    MachineLearningActivity activity;
    RecyclerView list;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(MachineLearningActivity.class).setup().get();
        list = activity.findViewById(R.id.recyclerview);
        idle();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Counts the dataset's examples array directly, so the checks see the stored data rather than
     * the list view.
     */
    int examples() throws Exception {
        return activity.exampleAdapter.dataset.getJSONArray("examples").length();
    }

    /**
     * Gives null for a row that is not laid out; the tests only ask for the first rows.
     */
    ExampleAdapter.ExampleViewHolder row(int position) {
        return (ExampleAdapter.ExampleViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Opens the editor through the row's edit button and takes the latest dialog to be that
     * editor.
     */
    ExampleAdapter.EditExampleDialog openExample(int position) {
        row(position).editButton.performClick();
        idle();
        return (ExampleAdapter.EditExampleDialog) ShadowDialog.getLatestDialog();
    }

    void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    // The picker's answer: a document, or a cancel when uri is null.
    void pick(Uri uri) {
        // Takes the next queued start-for-result, so each pick must follow the click that started
        // the picker.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A null uri still gets an Intent, one with no data, alongside the canceled result code.
        shadowOf(activity).receiveResult(request, uri == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    /**
     * Row 1 is "hello 384 world". Its one match covers indexes 6 to 9, the three digits, in bold
     * and in the selection colour. The length column shows 15 characters and the match column
     * shows 1.
     */
    @Test
    public void listShowsTheSamplesWithTheirMatches() {
        assertEquals(5, list.getAdapter().getItemCount());
        ExampleAdapter.ExampleViewHolder holder = row(1);
        Spanned text = (Spanned) holder.exampleText.getText();
        assertEquals("hello 384 world", text.toString());
        StyleSpan bold = text.getSpans(0, text.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals(6, text.getSpanStart(bold));
        assertEquals(9, text.getSpanEnd(bold));
        assertEquals(ContextCompat.getColor(activity, R.color.dialog_text_selection_color),
                text.getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals("15", holder.lengthText.getText().toString());
        assertEquals("1", holder.matchesText.getText().toString());
    }

    /**
     * The new example reaches the dataset only on Save, appended as the sixth entry at index 5.
     */
    @Test
    public void addedExampleIsAppendedWhenItsDialogCloses() throws Exception {
        activity.findViewById(R.id.add_example).performClick();
        idle();
        ExampleAdapter.EditExampleDialog dialog = (ExampleAdapter.EditExampleDialog) ShadowDialog.getLatestDialog();
        dialog.input.setText("bye 42");
        click(dialog, R.id.Save);
        assertEquals(6, examples());
        assertEquals("bye 42", activity.exampleAdapter.dataset.getJSONArray("examples").getJSONObject(5).getString("string"));
    }

    /**
     * Example 0 is "hello 2218 world" with its match at 6 to 10, which select_next_match selects.
     */
    @Test
    public void matchesAreMarkedRefusedRemovedAndStepped() throws Exception {
        ExampleAdapter.EditExampleDialog dialog = openExample(0);
        click(dialog, R.id.select_next_match);
        assertEquals(6, dialog.input.getSelectionStart());
        assertEquals(10, dialog.input.getSelectionEnd());

        // Marking 0 to 5, "hello", adds a second bold span. A bare cursor with no selection is
        // refused with a toast.
        dialog.input.requestFocus();
        dialog.input.setSelection(0, 5);
        click(dialog, R.id.add_match);
        assertEquals(2, dialog.text.getSpans(0, dialog.text.length(), StyleSpan.class).length);
        dialog.input.setSelection(12);
        click(dialog, R.id.add_match);
        assertEquals("No Text is selected.", ShadowToast.getTextOfLatestToast());
        // The span 3 to 8 overlaps the 6 to 10 match, so it is refused and the range count stays
        // at 2.
        dialog.input.setSelection(3, 8);
        click(dialog, R.id.add_match);
        assertEquals("Part/Full text is already a match, Kindly remove from a match.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, dialog.matchTracker.matchRanges.size());

        // Stepping to the next match and then back to the previous one must move the selection.
        click(dialog, R.id.select_next_match);
        int next = dialog.input.getSelectionStart();
        click(dialog, R.id.select_previous_match);
        assertNotEquals(next, dialog.input.getSelectionStart());

        // Removing 6 to 10 leaves one span. Save then stores only the 0 to 5 range as start/end
        // JSON.
        dialog.input.setSelection(6, 10);
        click(dialog, R.id.remove_match);
        assertEquals(1, dialog.text.getSpans(0, dialog.text.length(), StyleSpan.class).length);
        click(dialog, R.id.Save);
        JSONObject saved = activity.exampleAdapter.dataset.getJSONArray("examples").getJSONObject(0);
        assertEquals("[{\"start\":0,\"end\":5}]", saved.getJSONArray("match").toString());
    }

    /**
     * Cancel must leave the stored string untouched even after the input was edited. Delete on row
     * 0 then drops it from both the dataset and the list, so the old row 1 moves up to index 0.
     */
    @Test
    public void cancelDropsTheEditAndDeleteRemoves() throws Exception {
        ExampleAdapter.EditExampleDialog dialog = openExample(0);
        dialog.input.setText("changed");
        click(dialog, R.id.Cancel);
        assertEquals("hello 2218 world", activity.exampleAdapter.dataset.getJSONArray("examples").getJSONObject(0).getString("string"));

        click(openExample(0), R.id.Delete);
        assertEquals(4, examples());
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("hello 384 world", activity.exampleAdapter.dataset.getJSONArray("examples").getJSONObject(0).getString("string"));
    }

    /**
     * Both buttons ask for confirmation first. The list is empty after clearing and back to five
     * rows after loading the samples.
     */
    @Test
    public void clearEmptiesAndTryAnExampleLoadsTheSamples() throws Exception {
        activity.findViewById(R.id.clear_button).performClick();
        confirm();
        assertEquals(0, list.getAdapter().getItemCount());
        activity.findViewById(R.id.try_example).performClick();
        confirm();
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void importReplacesOrKeepsAndExportIsReadBack() throws Exception {
        // Exports to a temporary file first, so the later import has known data to read.
        File exported = folder.newFile("dataset.json");
        activity.findViewById(R.id.export_button).performClick();
        pick(Uri.fromFile(exported));
        assertEquals(activity.getString(R.string.exported_successfully), ShadowToast.getTextOfLatestToast());

        // A file that is not JSON shows the error toast and keeps all five examples.
        File notJson = folder.newFile("notes.txt");
        Files.writeString(notJson.toPath(), "not json");
        activity.findViewById(R.id.import_button).performClick();
        pick(Uri.fromFile(notJson));
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertEquals(5, examples());

        // After clearing, a canceled pick must change nothing, so the count stays at 0.
        activity.findViewById(R.id.clear_button).performClick();
        confirm();
        activity.findViewById(R.id.import_button).performClick();
        pick(null);
        assertEquals(0, examples());
        // Importing the exported file shows the success toast and restores all five rows.
        activity.findViewById(R.id.import_button).performClick();
        pick(Uri.fromFile(exported));
        assertEquals(activity.getString(R.string.imported_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(5, list.getAdapter().getItemCount());
    }
}
