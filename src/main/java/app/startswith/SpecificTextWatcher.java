/*
 * Keeps the starts-with regex equal to the typed specific text. Each edit resets the builder, sets
 * the regex to the whole field and saves it, so typing ab stores \bab.
 */
package app.startswith;

import android.text.Editable;
import android.text.TextWatcher;

public final class SpecificTextWatcher implements TextWatcher{
    public final StartsWithFragment fragment;

    public SpecificTextWatcher(StartsWithFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable){
        // The first edit selects the specific text option
        if(fragment.autoCheckPending){
            fragment.autoCheckPending = false;
            fragment.specificTextCheck.setChecked(true);
            fragment.specificTextCheck.callOnClick();
        }
        StartsWithFragment.RegexStringBuilder regexBuilder = fragment.regexHelper;
        String text = editable.toString();
        regexBuilder.reset();
        regexBuilder.regex = text;
        regexBuilder.saveRegex();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after){
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count){
    }
}
