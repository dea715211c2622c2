/*
 * Handles clicks on three StartsWithFragment checkboxes, chosen by action: 0 for uppercase
 * letters, 1 for digits, and any other value for the specific text option. The two range cases
 * mirror CharacterRangeClickListener. The specific text case swaps the whole character class for
 * the typed text.
 */
package app.startswith;

import android.view.View;

public final class CharacterSetClickListener implements View.OnClickListener{
    public final int action;
    public final StartsWithFragment fragment;

    public CharacterSetClickListener(StartsWithFragment fragment, int action){
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view){
        switch(action){
            case 0:
                if(fragment.uppercaseCheck.isChecked()){
                    fragment.regexHelper.addCharacters("A-Z");
                    fragment.clearSpecificText();
                }else{
                    fragment.regexHelper.removeCharacters("A-Z");
                    fragment.checkAnythingIfNone();
                }
                break;
            case 1:
                if(fragment.digitCheck.isChecked()){
                    fragment.regexHelper.addCharacters("0-9");
                    fragment.clearSpecificText();
                }else{
                    fragment.regexHelper.removeCharacters("0-9");
                    fragment.checkAnythingIfNone();
                }
                break;
            default:
                if(fragment.specificTextCheck.isChecked()){
                    StartsWithFragment.RegexStringBuilder regexBuilder = fragment.regexHelper;
                    String text = fragment.specificTextInput.getText().toString();
                    // The typed text replaces the regex instead of joining a character class, so
                    // ab is stored as \bab. selectExclusive then clears the range boxes and
                    // unchecks anything.
                    regexBuilder.reset();
                    regexBuilder.regex = text;
                    regexBuilder.saveRegex();
                    fragment.selectExclusive(fragment.anythingCheck);
                }else{
                    // Removes the text as a literal substring wherever it occurs in the regex.
                    fragment.regexHelper.removeCharacters(fragment.specificTextInput.getText().toString());
                    fragment.checkAnythingIfNone();
                }
                break;
        }
    }
}
