/*
 * Holds a bottom sheet behavior and an enabled flag for a BottomSheetAnimator animation-end
 * callback. Both are fixed in the constructor.
 */
package app.bottomsheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import animation.BottomSheetAnimator;

public final class BottomSheetStateListener implements BottomSheetAnimator.OnAnimationEndListener{
    public final BottomSheetBehavior behavior;
    public final boolean enabled;

    public BottomSheetStateListener(BottomSheetBehavior behavior, boolean enabled){
        this.behavior = behavior;
        this.enabled = enabled;
    }
}
