package app.bottomsheet;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Accessibility command bound to one fixed sheet state. Returning true marks the command as
 * performed.
 */
public final class BottomSheetStateSetter implements AccessibilityViewCommand{
    public final BottomSheetBehavior behavior;
    public final int state;

    public BottomSheetStateSetter(BottomSheetBehavior behavior, int state){
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public final boolean perform(View view, CommandArguments arguments){
        behavior.setState(state);
        return true;
    }
}
