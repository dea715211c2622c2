/*
 * Builds the starts-with part of a regex from checkboxes and a free-text field, and saves it to
 * the default shared preferences under the key StartsWithFragment. onViewCreated creates the
 * RegexStringBuilder first, then binds the views and attaches the click listeners and text
 * watchers, which all share this fragment's fields. The range options build one character class,
 * specific text replaces that class with the typed text, and anything resets the regex to \b. The
 * helper methods here keep these options and the regex in step.
 */
package app.startswith;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.regex.generatoreditor.R;

import listener.MinMaxCheckListener;

public class StartsWithFragment extends Fragment{
    public MaterialCheckBox uppercaseCheck, lowercaseCheck, anythingCheck, specificTextCheck, minMaxCheck, digitCheck, symbolCheck;
    public TextInputEditText minInput, maxInput;
    public EditText specificTextInput;
    public RegexStringBuilder regexHelper;
    /**
     * Cleared by SpecificTextWatcher on the first edit of the specific text field.
     */
    public boolean autoCheckPending = true;
    public boolean minMaxPending = true;

    public static final class RegexStringBuilder{
        public final Context context;
        public String regex;

        /**
         * The regex starts empty, and addCharacters treats a blank regex like \b by opening a new
         * class.
         */
        public RegexStringBuilder(Context context){
            this.regex = "";
            this.context = context;
        }

        public final void reset(){
            regex = "\\b";
            saveRegex();
        }

        public final void addCharacters(String range){
            // Example: [A-Z] plus 0-9 becomes [A-Z 0-9]; removeCharacters later trims and
            // collapses the spaces.
            if(regex.startsWith("[") & regex.endsWith("]")){
                // Insert the new range before the closing bracket
                int closingBracket = regex.lastIndexOf("]");
                String tail = regex.substring(closingBracket);
                regex = regex.substring(0, closingBracket);
                regex += " ";
                regex += range;
                regex += tail;
                saveRegex();
            }else if(regex.equals("^") | regex.equals("\\b") | regex.trim().isEmpty()){
                regex = "[" + range + "]";
                saveRegex();
            }else{
                // Any other regex, such as specific text, is left unchanged and is not saved.
                Log.d("RegexError", "starts_with : " + regex);
            }
        }

        public final void removeCharacters(String range){
            // Removes every occurrence, then tidies the class: removing A-Z from [A-Z 0-9] gives [
            // 0-9], which is trimmed to [0-9]. Removing the last range leaves [], which resetRegex
            // strips.
            this.regex = this.regex.replace(range, "");
            if(this.regex.startsWith("[") & this.regex.endsWith("]")){
                this.regex = "[" + this.regex.substring(1, this.regex.length() - 1).trim().replaceAll(" +", " ") + "]";
            }
            saveRegex();
            Log.e("removeFromStartWith", "starts_with : " + this.regex);
        }

        public final void saveRegex(){
            // The prefix goes only into the stored copy and the field keeps its value, so [a-z] is
            // saved as \b[a-z].
            String stored = this.regex;
            if(!stored.startsWith("\\b")){
                stored = "\\b" + stored;
            }
            PreferenceManager.getDefaultSharedPreferences(this.context).edit().putString(StartsWithFragment.class.getSimpleName(), stored).apply();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.fragment_starts_with, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState){
        regexHelper = new RegexStringBuilder(requireContext());
        uppercaseCheck = view.findViewById(R.id.uppercase_letter);
        lowercaseCheck = view.findViewById(R.id.lowercase_letter);
        digitCheck = view.findViewById(R.id.number);
        symbolCheck = view.findViewById(R.id.symbol);
        anythingCheck = view.findViewById(R.id.anything);
        specificTextCheck = view.findViewById(R.id.specific_text);
        specificTextInput = view.findViewById(R.id.specific_text_edittext);
        minInput = view.findViewById(R.id.minimum);
        maxInput = view.findViewById(R.id.maximum);
        minMaxCheck = view.findViewById(R.id.minimum_maximum_checkbox);
        uppercaseCheck.setOnClickListener(new CharacterSetClickListener(this, 0));
        lowercaseCheck.setOnClickListener(new CharacterRangeClickListener(this, 0));
        digitCheck.setOnClickListener(new CharacterSetClickListener(this, 1));
        symbolCheck.setOnClickListener(new CharacterRangeClickListener(this, 1));
        specificTextCheck.setOnClickListener(new CharacterSetClickListener(this, 2));
        anythingCheck.setOnClickListener(new CharacterRangeClickListener(this, 2));
        specificTextInput.addTextChangedListener(new SpecificTextWatcher(this));
        MinMaxTextWatcher minMaxWatcher = new MinMaxTextWatcher(this);
        maxInput.addTextChangedListener(minMaxWatcher);
        minInput.addTextChangedListener(minMaxWatcher);
        minMaxCheck.setOnClickListener(new MinMaxCheckListener(this, minMaxWatcher, 2));
        // Puts a fresh screen into the anything state, with the regex set to \b.
        checkAnythingIfNone();
    }

    public final void checkAnythingIfNone(){
        // Acts only when none of the five choice boxes is checked. minMaxCheck is unchecked and
        // its listener is run, then anything is checked.
        if(!(uppercaseCheck.isChecked() | lowercaseCheck.isChecked() | symbolCheck.isChecked() | digitCheck.isChecked() | specificTextCheck.isChecked())){
            resetRegex();
            minMaxCheck.setChecked(false);
            minMaxCheck.callOnClick();
            anythingCheck.setChecked(true);
            regexHelper.reset();
        }
    }

    public final void resetRegex(){
        regexHelper.removeCharacters("A-Z");
        regexHelper.removeCharacters("a-z");
        regexHelper.removeCharacters("!-/:-@\\[-`\\{-~");
        regexHelper.removeCharacters("0-9");
        // Runs the min/max checkbox's listener with its current state.
        minMaxCheck.callOnClick();
        if(!specificTextCheck.isChecked()){
            regexHelper.removeCharacters(specificTextInput.getText().toString());
        }
        // Strips the empty class left after the last range was removed.
        if(regexHelper.regex.contains("[]")){
            regexHelper.regex = regexHelper.regex.replace("[]", "");
        }
    }

    public final void clearSpecificText(){
        // Specific text and character ranges exclude each other. Adding a range therefore removes
        // the typed text from the regex and unchecks anything as well.
        specificTextCheck.setChecked(false);
        regexHelper.removeCharacters(specificTextInput.getText().toString());
        anythingCheck.setChecked(false);
    }

    /**
     * The box passed in is the counterpart to clear: choosing anything passes specificTextCheck,
     * and choosing specific text passes anythingCheck. resetRegex runs while that box is still
     * checked, so when it is specificTextCheck, its text has to be removed afterwards.
     */
    public final void selectExclusive(CheckBox checkBox){
        uppercaseCheck.setChecked(false);
        lowercaseCheck.setChecked(false);
        digitCheck.setChecked(false);
        symbolCheck.setChecked(false);
        minMaxCheck.setChecked(false);
        resetRegex();
        checkBox.setChecked(false);
        if(checkBox == specificTextCheck){
            regexHelper.removeCharacters(specificTextInput.getText().toString());
        }
    }
}
