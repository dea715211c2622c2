package app.bottombar.anim;

import app.reflect.PrivateMembers;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Objects;

/**
 * Moves the button sideways to the x that the bar's private getFabTranslationX returns for the
 * stored offset, then calls the button's show with a listener.
 */
public final class TranslateFabListener extends FloatingActionButton.OnVisibilityChangedListener {
  public final BottomAppBar bottomAppBar;
  public final int offset;

  public TranslateFabListener(BottomAppBar bottomAppBar, int offset) {
    super();
    this.bottomAppBar = bottomAppBar;
    this.offset = offset;
  }

  @Override
  public final void onHidden(FloatingActionButton fab) {
    // The translation is applied before show is called.
    fab.setTranslationX((float) PrivateMembers.call(BottomAppBar.class, bottomAppBar, "getFabTranslationX", offset));
    fab.show(
        new FloatingActionButton.OnVisibilityChangedListener() {
          @Override
          public void onShown(FloatingActionButton fab) {
            Objects.requireNonNull(bottomAppBar);
          }
        });
  }
}
