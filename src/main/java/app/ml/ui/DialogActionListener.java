/*
 * Handles three of the edit dialog's buttons, chosen by the action code given at construction: 0
 * strips match markup from the selected text, 1 cancels and closes the dialog, and any other code
 * steps the selection through the highlighted match ranges. Each click reads and changes the
 * owning dialog's shared text, input field and MatchTracker, so the ranges must have been
 * rescanned by showText before stepping.
 */
package app.ml.ui;

import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Toast;

import app.ml.ui.ExampleAdapter.EditExampleDialog;

public final class DialogActionListener implements View.OnClickListener{
    /**
     * Dialog whose text, input field and match list every action reads and changes.
     */
    public final EditExampleDialog owner;
    /**
     * Selects the branch in onClick; it is not checked, so any value other than 0 or 1 acts as
     * next-match.
     */
    public final int action;


    @Override
    public final void onClick(View view) {
        switch (action){

            case 0: {
                if (owner.input.isFocused()) {
                    int start = owner.input.getSelectionStart();
                    int end = owner.input.getSelectionEnd();
                    // Both span kinds overlapping the selection are removed: the bold span that
                    // collectMatches saves and the background span that MatchTracker counts, so a
                    // touched match is cleared in full.
                    StyleSpan[] spans = owner.text.getSpans(start, end, StyleSpan.class);
                    for (StyleSpan span : spans)
                        owner.text.removeSpan(span);
                    for (BackgroundColorSpan span : owner.text.getSpans(start, end, BackgroundColorSpan.class))
                        owner.text.removeSpan(span);
                    // Re-rendering rescans the match ranges; the selection is restored afterwards
                    // because resetting the text moves the cursor.
                    owner.showText(owner.text);
                    owner.input.setSelection(start, end);
                } else
                    Toast.makeText(owner.adapter.context, "No Text is selected.", Toast.LENGTH_LONG).show();
                break;
            }
            case 1: {
                owner.cancelled = true;
                owner.dismiss();
                break;
            }
            default: {
                    if (owner.matchTracker.matchRanges.size() > 0) {
                        // past the last match the index is reset, so the next click starts again at the first one
                        if (owner.matchTracker.currentIndex >=
                                owner.matchTracker.matchRanges.size() - 1
                        )
                            owner.matchTracker.currentIndex = -1;
                        else {
                            // With three ranges the index goes -1, 0, 1, 2, then back to -1 with
                            // nothing selected, then 0 again.
                            ++(owner.matchTracker.currentIndex);
                            owner.input
                                    .setSelection(
                                            owner.matchTracker.matchRanges
                                                    .get((owner.matchTracker.currentIndex))[0]
                                    , owner.matchTracker.matchRanges.get((owner.matchTracker.currentIndex))[1]
                                    );
                        }
                    } else if (owner.input.getText().length() > 0) {
                        // With no highlighted ranges, the first word or else the whole text is
                        // selected and the context menu opened, so a match can be added from it.
                        if(owner.input.getText().toString().contains(" "))
                            owner.input.setSelection(
                                    0
                                    , owner.text.toString().indexOf(" "));
                        else
                            owner.input.setSelection(
                                    0
                                    , owner.text.length());
                        owner.input.showContextMenu();
                    } else
                        Toast.makeText(owner.adapter.context, "No text found", Toast.LENGTH_LONG).show();

            }
        }
    }

    public DialogActionListener(EditExampleDialog editExampleDialog, int action) {
        this.action = action;
        this.owner = editExampleDialog;
    }

}
