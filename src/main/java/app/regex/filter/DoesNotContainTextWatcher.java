/*
 * Watches one does-not-contain row's text and, once it holds anything besides whitespace, checks
 * the row's box and runs its click listener just as a tap would.
 */
package app.regex.filter;

import android.text.Editable;
import android.text.TextWatcher;

public final class DoesNotContainTextWatcher implements TextWatcher {

    public final DoesNotContainAdapter.DoesNotContainViewHolder holder;

    public DoesNotContainTextWatcher(DoesNotContainAdapter.DoesNotContainViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public final void afterTextChanged(Editable editable) {

        // Blank input returns early, so clearing the text never unchecks the box.
        if (editable.toString().trim().isEmpty()) return;

        holder.checkBox.setChecked(true);
        holder.checkBox.callOnClick();
    }
}
