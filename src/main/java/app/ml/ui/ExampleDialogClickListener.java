/*
 * Button handler inside the example edit dialog, chosen by action code. Code 0 marks the selected
 * text as a match. Code 1 just closes the dialog. Code 2 sets saved, calls reset and then closes.
 * Any other code moves the selection through the existing matches, or selects text to start the
 * first match. The saved flag and the spans set here are what the dismiss listeners later read.
 */
package app.ml.ui;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Toast;

public final class ExampleDialogClickListener implements View.OnClickListener {
        public final int action;
        public final ExampleAdapter.EditExampleDialog dialog;

        public ExampleDialogClickListener(ExampleAdapter.EditExampleDialog dialog, int action) {
            this.action = action;
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View view) {
            Toast toast;
            switch (action) {
                case 0:
                    // A match needs the input to have focus and a non-empty selection. Otherwise
                    // the longer "No Text is selected" toast is shown.
                    if (dialog.input.isFocused() && dialog.input.hasSelection()) {
                        int selectionStart = dialog.input.getSelectionStart();
                        int selectionEnd = dialog.input.getSelectionEnd();
                        // Only mark the selection if it does not overlap an existing match
                        if (dialog.text.getSpans(selectionStart, selectionEnd, StyleSpan.class).length == 0) {
                            // This StyleSpan is what the overlap check looks for. Both ends are
                            // exclusive, so typing at the edges does not grow the match.
                            dialog.text.setSpan(new StyleSpan(Typeface.BOLD), selectionStart, selectionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            dialog.text.setSpan(new BackgroundColorSpan(dialog.adapter.highlightColor), selectionStart, selectionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            dialog.showText(dialog.text);
                            // Re-applies the selection after showText so the newly marked range
                            // stays selected.
                            dialog.input.setSelection(selectionStart, selectionEnd);
                            return;
                        }
                        // The selection touches a range that already has a bold span, so nothing
                        // is marked.
                        toast = Toast.makeText(dialog.adapter.context, "Part/Full text is already a match, Kindly remove from a match.", Toast.LENGTH_SHORT);
                    } else {
                        toast = Toast.makeText(dialog.adapter.context, "No Text is selected.", Toast.LENGTH_LONG);
                    }
                    toast.show();
                    return;
                // Only dismisses. Saved and cancelled stay false, so the attached dismiss listener
                // writes the text and matches back.
                case 1:
                    dialog.dismiss();
                    return;
                case 2:
                    // saved is set before dismiss so the dismiss listener skips writing back.
                    // ExampleEditDialog overrides reset to remove the example from the dataset.
                    dialog.saved = true;
                    dialog.reset();
                    dialog.dismiss();
                    return;
                default:
                    ExampleAdapter.EditExampleDialog.MatchTracker tracker = dialog.matchTracker;
                    // The selection steps backward through the ranges and wraps around. For
                    // example, with 3 ranges and index 0, the first click only sets the index to 3
                    // and selects nothing. The next click sets it to 2 and selects range 2.
                    if (tracker.matchRanges.size() > 0) {
                        if (tracker.currentIndex <= 0) {
                            tracker.currentIndex = tracker.matchRanges.size();
                        } else {
                            tracker.currentIndex--;
                            dialog.input.setSelection(
                                    tracker.matchRanges.get(tracker.currentIndex)[0],
                                    tracker.matchRanges.get(tracker.currentIndex)[1]);
                        }
                    } else if (dialog.input.getText().length() <= 0) {
                        Toast.makeText(dialog.adapter.context, "No text found", Toast.LENGTH_LONG).show();
                    } else if (dialog.input.getText().toString().contains(" ")) {
                        // With no matches yet, the text up to the first space is selected and the
                        // selection action mode opens. For example, "hello 9 world" selects 0 to
                        // 5, which is "hello".
                        dialog.input.requestFocus();
                        dialog.input.setSelection(0, dialog.text.toString().indexOf(" "));
                        dialog.input.startActionMode(dialog.input.getCustomSelectionActionModeCallback());
                    } else {
                        // Text with no space is selected whole and the context menu is shown.
                        dialog.input.requestFocus();
                        dialog.input.setSelection(0,dialog.text.length());
                        dialog.input.showContextMenu();
                    }
                    return;
            }
        }
    }
