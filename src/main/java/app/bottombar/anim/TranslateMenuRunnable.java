package app.bottombar.anim;

import androidx.appcompat.widget.ActionMenuView;

import app.reflect.PrivateMembers;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Sets the menu view's horizontal translation to the value the bar's protected
 * getActionMenuViewTranslationX returns for the view, offset and animate flag.
 */
public final class TranslateMenuRunnable implements Runnable {
  public final BottomAppBar bottomAppBar;
  public final ActionMenuView menuView;
  public final int offset;
  public final boolean animate;

  public TranslateMenuRunnable(
      BottomAppBar bottomAppBar, ActionMenuView menuView, int offset, boolean animate) {
    this.bottomAppBar = bottomAppBar;
    this.menuView = menuView;
    this.offset = offset;
    this.animate = animate;
  }

  @Override
  public final void run() {
    menuView.setTranslationX(
        (int) PrivateMembers.call(BottomAppBar.class, bottomAppBar, "getActionMenuViewTranslationX", menuView, offset, animate));
  }
}
