package app.bottombar.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.reflect.PrivateMembers;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.Objects;

/**
 * Animator listener that sets the bar's private menuAnimator field to null when the animation
 * ends. The start callback only checks that the bar is non-null.
 */
public final class ClearSecondaryAnimatorListener extends AnimatorListenerAdapter {

  public final BottomAppBar bottomAppBar;

  public ClearSecondaryAnimatorListener(BottomAppBar bottomAppBar) {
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
    // A cancelled Android Animator still reaches onAnimationEnd, so menuAnimator is cleared after a
    // cancel as well.
    PrivateMembers.set(BottomAppBar.class, bottomAppBar, "menuAnimator", null);
  }
}
