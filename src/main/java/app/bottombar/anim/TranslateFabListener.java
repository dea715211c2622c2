package app.bottombar.anim;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Objects;

/**
 * Moves the button sideways to the x that the bar's D returns for the stored offset, then calls
 * the button's o with a listener.
 */
public final class TranslateFabListener extends FloatingActionButton.a_2 {
  public final BottomAppBar bottomAppBar;
  public final int offset;

  public TranslateFabListener(BottomAppBar bottomAppBar, int offset) {
    super();
    this.bottomAppBar = bottomAppBar;
    this.offset = offset;
  }

  @Override
  public final void a(FloatingActionButton fab) {
    // The translation is applied before o is called.
    fab.setTranslationX(bottomAppBar.D(offset));
    fab.o(
        new FloatingActionButton.a_2() {
          @Override
          public void b() {
            Objects.requireNonNull(bottomAppBar);
          }
        },
        true);
  }
}
