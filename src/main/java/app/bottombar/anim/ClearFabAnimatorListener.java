package app.bottombar.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.reflect.PrivateMembers;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.Objects;

/**
 * Animator listener that sets the bar's private modeAnimator field to null when the animation
 * ends. The start callback only checks that the bar is non-null.
 */
public final class ClearFabAnimatorListener extends AnimatorListenerAdapter {
  public final BottomAppBar bottomAppBar;

  public ClearFabAnimatorListener(BottomAppBar bottomAppBar) {
    super();
    this.bottomAppBar = bottomAppBar;
  }

  @Override
  public final void onAnimationStart(Animator animation) {
    Objects.requireNonNull(bottomAppBar);
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    Objects.requireNonNull(bottomAppBar);
    // Cleared on end only. A cancelled Android Animator still calls onAnimationEnd after
    // onAnimationCancel, so a cancel clears modeAnimator too.
    PrivateMembers.set(BottomAppBar.class, bottomAppBar, "modeAnimator", null);
  }
}
