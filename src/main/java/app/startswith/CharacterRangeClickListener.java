/*
 * Handles clicks on three StartsWithFragment checkboxes, chosen by action: 0 for lowercase
 * letters, 1 for symbols, and any other value for the anything option. Checking a range adds it to
 * the fragment's character class and drops the specific text. Unchecking removes the range and
 * falls back to anything when no option is left.
 */
package app.startswith;

import android.view.View;

public final class CharacterRangeClickListener implements View.OnClickListener{
    public final int action;
    public final StartsWithFragment fragment;

    public CharacterRangeClickListener(StartsWithFragment fragment, int action){
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view){
        switch(action){
            case 0:
                if(fragment.lowercaseCheck.isChecked()){
                    fragment.regexHelper.addCharacters("a-z");
                    fragment.clearSpecificText();
                }else{
                    fragment.regexHelper.removeCharacters("a-z");
                    fragment.checkAnythingIfNone();
                }
                break;
            case 1:
                if(fragment.symbolCheck.isChecked()){
                    // Four ASCII punctuation ranges. Adding and removing must use the same string,
                    // or the removal finds nothing.
                    fragment.regexHelper.addCharacters("!-/:-@\\[-`\\{-~");
                    fragment.clearSpecificText();
                }else{
                    fragment.regexHelper.removeCharacters("!-/:-@\\[-`\\{-~");
                    fragment.checkAnythingIfNone();
                }
                break;
            default:
                if(fragment.anythingCheck.isChecked()){
                    fragment.regexHelper.reset();
                    fragment.selectExclusive(fragment.specificTextCheck);
                }else{
                    // Unchecking anything selects uppercase and runs its listener, so the regex
                    // gains A-Z instead of being left empty.
                    fragment.uppercaseCheck.setChecked(true);
                    fragment.uppercaseCheck.callOnClick();
                }
                break;
        }
    }
}
