/*
 * Watches the minimum and maximum fields and turns them into a regex quantifier, stored in the
 * default shared preferences under shared_preferences_start_with_end_tag. Every edit rewrites the
 * stored value. It falls back to .* when the option is off, when both fields are empty, or when
 * the minimum is above the maximum.
 */
package app.startswith;

import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;

import com.regex.generatoreditor.R;

import java.math.BigInteger;

public final class MinMaxTextWatcher implements TextWatcher{
    public final StartsWithFragment fragment;

    public MinMaxTextWatcher(StartsWithFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable){
        // The first edit in either field turns the option on once; after that, the checkbox state
        // chosen by the user stands.
        if(fragment.minMaxPending){
            if(!fragment.minMaxCheck.isChecked()){
                fragment.minMaxCheck.setChecked(true);
            }
            fragment.minMaxPending = false;
        }
        String quantifier = ".*";
        // Builds the {min,max} quantifier from the two inputs
        if(fragment.minMaxCheck.isChecked()){
            String min = fragment.minInput.getText().toString().trim();
            String max = fragment.maxInput.getText().toString().trim();
            // Examples: max 5 alone gives {5}, min 2 alone gives {2,}, and min 2 with max 5 gives
            // {2,5}.
            if(!(min.isEmpty() & max.isEmpty())){
                if(min.isEmpty()){
                    quantifier = "{" + max + "}";
                }else if(!max.isEmpty()){
                    // A minimum above the maximum keeps ".*", marks the maximum field with an error
                    // and moves the focus there. Digits of any length compare without overflow.
                    if(new BigInteger(min).compareTo(new BigInteger(max)) > 0){
                        fragment.maxInput.setError(fragment.getString(R.string.maximum_can_t_be_smaller_than_minimum));
                        fragment.maxInput.requestFocus();
                    }else{
                        quantifier = "{" + fragment.minInput.getEditableText().toString() + ","
                                + fragment.maxInput.getEditableText().toString() + "}";
                    }
                }else{
                    quantifier = "{" + min + ",}";
                }
            }else{
                // With both fields empty, the option is switched off and the minimum field shows
                // an error, leaving .* to be stored.
                fragment.minMaxCheck.setChecked(false);
                fragment.minInput.setError(fragment.getString(R.string.value_is_needed_first));
            }
        }
        PreferenceManager.getDefaultSharedPreferences(fragment.regexHelper.context).edit().putString("shared_preferences_start_with_end_tag", quantifier).apply();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after){
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count){
    }
}
