/*
 * Drives ManualRegexBuilderActivity under Robolectric by clicking the check boxes, length fields
 * and row controls of its two tab fragments, then reads the regex text that the activity shows in
 * regexOutput. Before each test, open() builds a fresh activity and takes the Starts With and
 * Contains fragments out of the ViewPager2 adapter. Most steps that change the UI are followed by
 * idle(), so that posted main-looper work runs before output() is read.
 */
package com.regex.generatoreditor.ManualRegexBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.regex.filter.ContainsAdapter;
import app.regex.filter.RegexFilterFragment;
import app.regexbuilder.FragmentTabAdapter;
import app.startswith.StartsWithFragment;

import com.google.android.material.tabs.TabLayout;
import com.regex.generatoreditor.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManualRegexBuilderActivityTest {

    /**
     * Reassigned by open() before every test, so no test sees state left by another.
     */
    ManualRegexBuilderActivity activity;
    StartsWithFragment startsWith;
    RegexFilterFragment filter;

    @Before
    public void open() {
        // setup() takes the activity through create, start and resume, so its views exist when
        // they are looked up.
        activity = Robolectric.buildActivity(ManualRegexBuilderActivity.class).setup().get();
        // Lets posted main-looper work run before the pager adapter's fragment list is read.
        idle();
        FragmentTabAdapter adapter = (FragmentTabAdapter) ((ViewPager2) activity.findViewById(R.id.view_pager)).getAdapter();
        // The casts assume the fragments list holds the StartsWithFragment at index 0 and the
        // RegexFilterFragment at index 1; any other order makes every test fail here with a
        // ClassCastException.
        startsWith = (StartsWithFragment) adapter.fragments.get(0);
        filter = (RegexFilterFragment) adapter.fragments.get(1);
    }

    void idle() {
        // In Robolectric's paused looper mode, nothing posted to the main thread runs until the
        // clock is advanced; this runs whatever falls due within the next 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    String output() {
        return activity.regexOutput.getText().toString();
    }

    // Adds a row through the list's add icon and types into it.
    void addRow(int addId, int listId, String text) {
        filter.requireView().findViewById(addId).performClick();
        // findViewHolderForAdapterPosition gives null for a row that is not laid out yet, so the
        // list must settle before the new last row is looked up.
        idle();
        RecyclerView list = filter.requireView().findViewById(listId);
        View row = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
        ((android.widget.EditText) row.findViewById(R.id.edittext)).setText(text);
        // Runs any update posted by the text change before the caller reads output().
        idle();
    }

    @Test
    public void opensWithAnythingAndTabs() {
        assertTrue(startsWith.anythingCheck.isChecked());
        assertTrue(filter.anythingCheckBox.isChecked());
        // The Java literal is the text \b.*, a word boundary followed by anything, which is the
        // output while both anything boxes stay checked.
        assertEquals("\\b.*", output());
        assertNull(startsWith.minInput.getError());
        assertNull(startsWith.maxInput.getError());
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals("Starts With", tabs.getTabAt(0).getText().toString());
        assertEquals("Contains", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void rangesWithLengthThenContainsAndNotContains() {
        startsWith.uppercaseCheck.performClick();
        startsWith.digitCheck.performClick();
        startsWith.minInput.setText("2");
        startsWith.maxInput.setText("5");
        startsWith.minMaxCheck.performClick();
        // Uppercase and digit give the class [A-Z 0-9], with the space kept inside it, and min 2
        // with max 5 give the {2,5} quantifier.
        assertEquals("\\b[A-Z 0-9]{2,5}", output());

        // Both add controls, the image view and contains__, append to the same contains list.
        addRow(R.id.contains__imageview, R.id.recyclerview_contains__, "cat");
        addRow(R.id.contains__, R.id.recyclerview_contains__, "dog");
        addRow(R.id.does_not_contains__, R.id.recyclerview_does_not_contains__, "foo");
        // The does-not-contain row becomes the lookahead (?!.*foo), placed ahead of the contains
        // rows, which are joined with | in the order they were added.
        assertEquals("\\b[A-Z 0-9]{2,5}(?!.*foo).*(cat|dog).*", output());
        assertTrue(!filter.anythingCheckBox.isChecked());
    }

    @Test
    public void lengthErrors() {
        startsWith.minInput.setText("7");
        startsWith.maxInput.setText("3");
        // Min 7 above max 3 puts the error on the max field and leaves the output at its default.
        startsWith.minMaxCheck.performClick();
        assertNotNull(startsWith.maxInput.getError());
        assertEquals("\\b.*", output());
        // A value too large for an int also leaves the default output.
        startsWith.minInput.setText("99999999999");
        assertEquals("\\b.*", output());

        startsWith.minInput.setText("");
        startsWith.maxInput.setText("");
        // Once both fields are empty, the error moves to the min field and the length box is
        // unchecked.
        assertNotNull(startsWith.minInput.getError());
        assertTrue(!startsWith.minMaxCheck.isChecked());
    }

    @Test
    public void rowLimitsAreToldAndDeleteDropsItsPart() {
        addRow(R.id.contains__, R.id.recyclerview_contains__, "cat");
        addRow(R.id.contains__, R.id.recyclerview_contains__, "dog");
        RecyclerView list = filter.requireView().findViewById(R.id.recyclerview_contains__);
        // Deletes row 0 ("cat"), leaving one row, which shows up without parentheses as .*dog.*.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageview).performClick();
        idle();
        assertEquals("\\b.*dog.*", output());
        // One row is left, so five more clicks would make six; the assert below shows the list
        // stops at 5 and a toast names the limit.
        for (int i = 0; i < 5; i++) filter.requireView().findViewById(R.id.contains__).performClick();
        assertEquals(5, ((ContainsAdapter) list.getAdapter()).rows.size());
        assertEquals("At most 5 contains rows can be added.", ShadowToast.getTextOfLatestToast());
        filter.requireView().findViewById(R.id.does_not_contains__).performClick();
        // The first click added the only allowed does-not-contain row, so this second one is
        // refused with a toast.
        filter.requireView().findViewById(R.id.does_not_contains__).performClick();
        assertEquals("Only 1 does-not-contain row can be added.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anythingClearsTheFilter() {
        addRow(R.id.contains__, R.id.recyclerview_contains__, "cat");
        assertEquals("\\b.*cat.*", output());
        filter.anythingCheckBox.performClick();
        idle();
        // Only the output is checked here: the contains part is gone, even though a row with text
        // was present.
        assertEquals("\\b.*", output());
    }

    @Test
    public void longPressCopiesTheOutput() {
        startsWith.lowercaseCheck.performClick();
        activity.regexOutput.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the same text that regexOutput shows; lowercase alone gives the class
        // [a-z].
        assertEquals("\\b[a-z].*", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
