package app.bottomsheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import common.ShapeBackgroundDrawable;

/**
 * Passes each animated value to the behavior's shape background as its progress.
 */
public final class BottomSheetAnimationListener implements ValueAnimator.AnimatorUpdateListener{
	public final BottomSheetBehavior behavior;

	public BottomSheetAnimationListener(BottomSheetBehavior behavior){
		this.behavior = behavior;
    }

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		float animatedValue = (float) animation.getAnimatedValue();
		ShapeBackgroundDrawable background = behavior.h;
		// The behavior may have no shape background; then updates are ignored.
		if (background != null) {
			background.setProgress(animatedValue);
        }
    }
}
