/*
 * Finishes a menu animation on a BottomAppBar. Unless the animation was cancelled, it installs the
 * bar's pending menu resource, if one is set, by reading and writing the bar's private fields. It
 * then sets the menu view's horizontal translation through TranslateMenuRunnable. The Android
 * Animator calls onAnimationCancel before onAnimationEnd, which is why the flag set in the first
 * is already visible in the second.
 */
package app.bottombar.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import app.reflect.PrivateMembers;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Swaps in the pending menu when the animation ends, then translates the menu view.
 */
public final class MenuSwapAnimatorListener extends AnimatorListenerAdapter {
  public final BottomAppBar bottomAppBar;
  public final ActionMenuView menuView;
  public final int offset;
  public final boolean animate;
  /**
   * This is set only by onAnimationCancel. A cancelled run still reaches onAnimationEnd, and this
   * flag is what makes that call skip both the menu swap and the translation.
   */
  public boolean cancelled;

  public MenuSwapAnimatorListener(
      BottomAppBar bottomAppBar, ActionMenuView menuView, int offset, boolean animate) {
    super();
    this.bottomAppBar = bottomAppBar;
    this.menuView = menuView;
    this.offset = offset;
    this.animate = animate;
  }

  @Override
  public final void onAnimationCancel(Animator animation) {
    cancelled = true;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    if (!cancelled) {
      // A nonzero pendingMenuResId means a pending menu. It is captured here because
      // pendingMenuResId is reset to 0 just below.
      boolean abandonLayout = (int) PrivateMembers.get(BottomAppBar.class, bottomAppBar, "pendingMenuResId") != 0;
      int topButtonMenuResId = (int) PrivateMembers.get(BottomAppBar.class, bottomAppBar, "pendingMenuResId");
      // A value of 0 means no menu is pending. The field is cleared before replaceMenu, so a later
      // end callback cannot install the same menu again.
      if (topButtonMenuResId != 0) {
        PrivateMembers.set(BottomAppBar.class, bottomAppBar, "pendingMenuResId", 0);
        bottomAppBar.getMenu().clear();
        bottomAppBar.replaceMenu(topButtonMenuResId);
      }

      Runnable finalizeLayout = new TranslateMenuRunnable(bottomAppBar,menuView,offset,animate);
      // After a menu swap, the translation is posted to the view's message queue, so it runs later
      // than replaceMenu instead of straight after it. With no pending menu it runs at once.
      if (abandonLayout) {
        menuView.post(finalizeLayout);
      } else {
        finalizeLayout.run();
      }
    }
  }
}
