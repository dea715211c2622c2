/*
 * Watches one contains row's text and, once it holds anything besides whitespace, checks that
 * row's box and runs its click listener just as a tap would.
 */
package app.regex.filter;

import android.text.Editable;
import android.text.TextWatcher;

public final class ContainsTextWatcher implements TextWatcher {

    public final ContainsAdapter.ContainsViewHolder holder;

    public ContainsTextWatcher(ContainsAdapter.ContainsViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public final void afterTextChanged(Editable editable) {

        if (editable.toString().trim().isEmpty()) return;

        // setChecked alone runs no click listener, so callOnClick follows.
        holder.checkBox.setChecked(true);
        holder.checkBox.callOnClick();
    }
}
