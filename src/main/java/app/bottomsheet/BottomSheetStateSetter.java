package app.bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import handler.ClickHandler;

/**
 * Click handler bound to one fixed sheet state. Returning true marks the click as consumed.
 */
public final class BottomSheetStateSetter implements ClickHandler{
    public final BottomSheetBehavior behavior;
    public final int state;

    public BottomSheetStateSetter(BottomSheetBehavior behavior, int state){
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public final boolean onClick(View view){
        behavior.B(state);
        return true;
    }
}
