/*
 * Declares only an empty listener interface, with no methods or state.
 */
package animation;

/**
 * Holder of the listener type for the end of a bottom sheet animation.
 */
public final class BottomSheetAnimator {

    public interface OnAnimationEndListener {
    }
}
