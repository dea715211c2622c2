/*
 * Feeds each frame of a ValueAnimator into a BottomSheetBehavior's shape background, so the
 * animated float becomes that drawable's interpolation. The background is read by reflection from
 * the behavior's private materialShapeDrawable field.
 */
package app.bottomsheet;

import android.animation.ValueAnimator;

import app.reflect.PrivateMembers;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * Passes each animated value to the behavior's shape background as its interpolation.
 */
public final class BottomSheetAnimationListener implements ValueAnimator.AnimatorUpdateListener{
	public final BottomSheetBehavior behavior;

	public BottomSheetAnimationListener(BottomSheetBehavior behavior){
		this.behavior = behavior;
    }

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		float animatedValue = (float) animation.getAnimatedValue();
		// Looked up on every frame rather than cached. When the behavior has no shape drawable,
		// the frame is skipped.
		MaterialShapeDrawable background = (MaterialShapeDrawable) PrivateMembers.get(BottomSheetBehavior.class, behavior, "materialShapeDrawable");
		if (background != null) {
			background.setInterpolation(animatedValue);
        }
    }
}
