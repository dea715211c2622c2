package app.ml.ui;

import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Toast;

/**
 * Action 0 marks the selection as a match. Action 1 closes the dialog, action 2 deletes through
 * reset, and any other value steps through matches or selects the first word.
 */
public final class ExampleDialogClickListener implements View.OnClickListener {
        public final int action;
        public final ExampleAdapter.EditExampleDialog dialog;

        public ExampleDialogClickListener(ExampleAdapter.EditExampleDialog dialog, int i2) {
            this.action = i2;
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View view) {
            Toast toast;
            switch (action) {
                case 0:
                    ExampleAdapter.EditExampleDialog dialog = this.dialog;
                    if (dialog.input.isFocused() && dialog.input.hasSelection()) {
                        int selectionStart = dialog.input.getSelectionStart();
                        int selectionEnd = dialog.input.getSelectionEnd();
                        // Only mark the selection if it does not overlap an existing match
                        if (dialog.text.getSpans(selectionStart, selectionEnd, StyleSpan.class).length == 0) {
                            // Style 1 is Typeface.BOLD. This StyleSpan is what the overlap check
                            // looks for. 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so typing at the edges
                            // does not grow the match.
                            dialog.text.setSpan(new StyleSpan(1), selectionStart, selectionEnd, 33);
                            dialog.text.setSpan(new BackgroundColorSpan(dialog.adapter.highlightColor), selectionStart, selectionEnd, 33);
                            dialog.showText(dialog.text);
                            // Re-applies the selection after showText so the newly marked range
                            // stays selected.
                            dialog.input.setSelection(selectionStart, selectionEnd);
                            return;
                        }
                        toast = Toast.makeText(dialog.adapter.context, "Part/Full text is already a match, Kindly remove from a match.", 0);
                    } else {
                        toast = Toast.makeText(dialog.adapter.context, "No Text is selected.", 1);
                    }
                    toast.show();
                    return;
                case 1:
                    this.dialog.dismiss();
                    return;
                case 2:
                    // saved is set before reset and dismiss so the dismiss listeners skip writing
                    // the example back.
                    this.dialog.saved = true;
                    this.dialog.reset();
                    this.dialog.dismiss();
                    return;
                default:
                    ExampleAdapter.EditExampleDialog dialog2 = this.dialog;
                    ExampleAdapter.EditExampleDialog.MatchTracker tracker = dialog2.matchTracker;
                    // Steps backwards through matchRanges. At index 0 it wraps to size() without
                    // selecting. With 3 ranges, the next press selects range 2.
                    if (tracker.matchRanges.size() > 0) {
                        int i = tracker.currentIndex;
                        if (i <= 0) {
                            tracker.currentIndex = tracker.matchRanges.size();
                        } else {
                            tracker.currentIndex = i - 1;
                            dialog2.input.setSelection(
                                    tracker.matchRanges.get(tracker.currentIndex)[0],
                                    tracker.matchRanges.get(tracker.currentIndex)[1]);
                        }
                    } else if (dialog2.input.getText().length() <= 0) {
                        Toast.makeText(dialog2.adapter.context, "No text found", 1).show();
                    } else if (dialog2.input.getText().toString().contains(" ")) {
                        dialog2.input.requestFocus();
                        dialog2.input.setSelection(0, dialog2.text.toString().indexOf(" "));
                        dialog2.input.startActionMode(dialog2.input.getCustomSelectionActionModeCallback());
                    } else {
                        // Single-word text is selected whole and the context menu is shown.
                        dialog2.input.requestFocus();
                        dialog2.input.setSelection(0,dialog2.text.length());
                        dialog2.input.showContextMenu();
                    }
                    return;
            }
        }
    }
