/*
 * Robolectric tests for app-side helpers and listeners that act on AndroidX and Material
 * components. Each test builds real components, drives one helper or listener directly, and checks
 * the resulting state, reading private fields and methods by name through PrivateMembers' get and
 * call. Shared helpers supply a Material-themed activity, a button helper with a fixed inset and
 * stroke, and a bottom app bar whose menu is already laid out. idle() drains the main looper so
 * posted work runs before the asserts.
 */
package app;

import static org.junit.Assert.*;
import static app.reflect.PrivateMembers.*;
import static org.robolectric.Robolectric.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.ClipDescription;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.*;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.core.view.*;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.lifecycle.Lifecycle.State;
import app.base.BaseActivity;
import app.bottombar.anim.*;
import app.bottomsheet.*;
import app.button.MaterialButtonHelper;
import app.ime.InputContentHandler;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.shape.*;
import com.regex.generatoreditor.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryCopiesTest {
    /**
     * END is the alignment every bar test moves to. The bar starts in its default alignment, so
     * the menu and fab offsets the tests check come out nonzero.
     */
    static final int END = BottomAppBar.FAB_ALIGNMENT_MODE_END;

    /**
     * Runs everything queued on the main looper, so posted layout and animation work has landed
     * before the asserts that follow.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * The theme is set on the built activity, so views created from it afterwards get the
     * MaterialComponents theme that MaterialButton and BottomAppBar need.
     */
    static AppCompatActivity activity() {
        AppCompatActivity a = buildActivity(AppCompatActivity.class).setup().get();
        a.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light);
        return a;
    }

    /**
     * After setup and idling the lifecycle must read RESUMED. Calling onSaveInstanceState directly
     * must then drop it to CREATED.
     */
    @Test public void baseActivityReportsLifecycle() {
        BaseActivity a = buildActivity(BaseActivity.class).setup().get();
        idle();
        assertEquals(State.RESUMED, a.getLifecycle().getCurrentState());
        a.onSaveInstanceState(new Bundle());
        assertEquals(State.CREATED, a.getLifecycle().getCurrentState());
    }

    /**
     * The view has to be focusable in touch mode and focused before the key is sent, or dispatch
     * has no target. The listener records the event and returns true, which dispatchKeyEvent must
     * pass back along with the very same event object.
     */
    @Test public void baseActivityKeyReachesFocusedView() {
        BaseActivity a = buildActivity(BaseActivity.class).setup().get();
        View v = new View(a);
        v.setFocusableInTouchMode(true);
        a.setContentView(v);
        v.requestFocus();
        idle();
        KeyEvent[] got = new KeyEvent[1];
        v.setOnKeyListener((view, code, e) -> (got[0] = e) != null);
        KeyEvent e = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        assertTrue(a.dispatchKeyEvent(e));
        assertSame(e, got[0]);
    }

    /**
     * Inset 4 and stroke 3 are set before applyBackground, so the built layers carry them; the
     * background test reads both back.
     */
    static MaterialButtonHelper helper() {
        MaterialButtonHelper h = new MaterialButtonHelper(new MaterialButton(activity()), new ShapeAppearanceModel());
        h.insetTop = 4;
        h.strokeWidth = 3;
        h.applyBackground();
        return h;
    }

    /**
     * Ripple layer 0 is an inset wrapping a layer list. The tests treat that list's item 0 as the
     * fill shape and item 1 as the stroked shape.
     */
    static LayerDrawable shapes(RippleDrawable ripple) {
        return (LayerDrawable) ((InsetDrawable) ripple.getDrawable(0)).getDrawable();
    }

    /**
     * The button's background must be the exact drawable stored in backgroundLayers, with the mask
     * at ripple index 1. The inset top of 4 and stroke width 3f trace back to the settings in
     * helper().
     */
    @Test public void applyBackgroundSetsRippleOverInsetLayers() {
        MaterialButtonHelper h = helper();
        RippleDrawable ripple = (RippleDrawable) h.button.getBackground();
        assertSame(h.backgroundLayers, ripple);
        assertEquals(android.R.id.mask, ripple.getId(1));
        Rect insets = new Rect();
        ripple.getDrawable(0).getPadding(insets);
        assertEquals(4, insets.top);
        assertEquals(3f, ((MaterialShapeDrawable) shapes(ripple).getDrawable(1)).getStrokeWidth(), 0f);
    }

    /**
     * helper() set insetTop to 4, so moving to 9 adds 5 to the top padding. The bottom inset is
     * never set in helper(), so setting it to 2 adds the full 2 to the bottom padding.
     */
    @Test public void updateInsetsShiftsPadding() {
        MaterialButtonHelper h = helper();
        int top = h.button.getPaddingTop(), bottom = h.button.getPaddingBottom();
        h.updateInsets(9, 2);
        assertEquals(top + 5, h.button.getPaddingTop());
        assertEquals(bottom + 2, h.button.getPaddingBottom());
    }

    /**
     * One model with corner size 7 must end up on the fill, the stroke and the ripple mask. Each
     * is checked by identity, not equality.
     */
    @Test public void updateShapeAppearanceReachesAllLayers() {
        MaterialButtonHelper h = helper();
        ShapeAppearanceModel model = ShapeAppearanceModel.builder().setAllCornerSizes(7f).build();
        h.updateShapeAppearance(model);
        RippleDrawable ripple = (RippleDrawable) h.backgroundLayers;
        for (Drawable d : new Drawable[] {shapes(ripple).getDrawable(0), shapes(ripple).getDrawable(1), ripple.getDrawable(1)})
            assertSame(model, ((MaterialShapeDrawable) d).getShapeAppearanceModel());
    }

    /**
     * Width 6 is changed on the helper only, so the assert shows updateTint pushes it into the
     * stroke layer. With useSurfaceColor set, the fill's stroke colour is expected to be white
     * under the light theme from activity().
     */
    @Test public void updateTintReappliesStroke() {
        MaterialButtonHelper h = helper();
        h.strokeWidth = 6;
        h.useSurfaceColor = true;
        h.updateTint();
        LayerDrawable layers = shapes((RippleDrawable) h.backgroundLayers);
        MaterialShapeDrawable fill = (MaterialShapeDrawable) layers.getDrawable(0);
        assertEquals(6f, ((MaterialShapeDrawable) layers.getDrawable(1)).getStrokeWidth(), 0f);
        assertEquals(Color.WHITE, fill.getStrokeColor().getDefaultColor());
    }

    /**
     * Makes the bar the whole content view and inflates a menu into it. It then idles so the bar
     * is laid out and its ActionMenuView exists before tests look for it.
     */
    static BottomAppBar bar() {
        AppCompatActivity a = activity();
        BottomAppBar bar = new BottomAppBar(a);
        a.setContentView(bar);
        bar.replaceMenu(R.menu.menu_machine_learning);
        idle();
        return bar;
    }

    /**
     * Returns the first ActionMenuView child. It relies on bar() having laid out the menu first,
     * since the loop stops only on a match.
     */
    static ActionMenuView menuView(BottomAppBar bar) {
        for (int i = 0; ; i++)
            if (bar.getChildAt(i) instanceof ActionMenuView) return (ActionMenuView) bar.getChildAt(i);
    }

    /**
     * The alignment change leaves the new menu waiting. Calling onAnimationEnd by hand must swap
     * it in, so an item from the second menu appears. After idling, the menu view's translation
     * must equal the bar's own computation for END, which is nonzero.
     */
    @Test public void menuSwapSwapsPendingMenuThenTranslates() {
        BottomAppBar bar = bar();
        ActionMenuView menuView = menuView(bar);
        bar.setFabAlignmentModeAndReplaceMenu(END, R.menu.menu_machine_learning_model_text_selection);
        new MenuSwapAnimatorListener(bar, menuView, END, true).onAnimationEnd(null);
        assertNotNull(bar.getMenu().findItem(R.id.add_match));
        idle();
        int x = (int) call(BottomAppBar.class, bar, "getActionMenuViewTranslationX", menuView, END, true);
        assertNotEquals(0, x);
        assertEquals(x, menuView.getTranslationX(), 0f);
    }

    /**
     * Slide mode and the 9 px menu offset are set so that the alignment change starts both a mode
     * animator and a menu animator, as the not-null asserts confirm. Each listener's end callback
     * must then null its own field.
     */
    @Test public void clearListenersNullModeAndMenuAnimators() {
        BottomAppBar bar = bar();
        bar.setFabAnimationMode(BottomAppBar.FAB_ANIMATION_MODE_SLIDE);
        menuView(bar).setTranslationX(9);
        bar.setFabAlignmentModeAndReplaceMenu(END, R.menu.menu_machine_learning_model_text_selection);
        assertNotNull(get(BottomAppBar.class, bar, "modeAnimator"));
        assertNotNull(get(BottomAppBar.class, bar, "menuAnimator"));
        new ClearFabAnimatorListener(bar).onAnimationEnd(null);
        new ClearSecondaryAnimatorListener(bar).onAnimationEnd(null);
        assertNull(get(BottomAppBar.class, bar, "modeAnimator"));
        assertNull(get(BottomAppBar.class, bar, "menuAnimator"));
    }

    /**
     * The fab starts hidden. onHidden must move it to the bar's END offset and make it visible
     * again, both checked after idling.
     */
    @Test public void translateFabMovesAndShowsFab() {
        BottomAppBar bar = bar();
        FloatingActionButton fab = new FloatingActionButton(bar.getContext());
        fab.hide();
        new TranslateFabListener(bar, END).onHidden(fab);
        idle();
        float x = (float) call(BottomAppBar.class, bar, "getFabTranslationX", END);
        assertNotEquals(0f, x, 0f);
        assertEquals(x, fab.getTranslationX(), 0f);
        assertEquals(View.VISIBLE, fab.getVisibility());
    }

    /**
     * perform must report true even with null arguments and leave the behavior in the requested
     * state.
     */
    @Test public void bottomSheetStateSetterSetsState() {
        BottomSheetBehavior<View> behavior = new BottomSheetBehavior<>();
        assertTrue(new BottomSheetStateSetter(behavior, BottomSheetBehavior.STATE_EXPANDED).perform(null, null));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.getState());
    }

    /**
     * The shape appearance attribute makes the behavior build the MaterialShapeDrawable that the
     * private field read needs. After the update at fraction 0.3, the drawable's interpolation
     * must equal the animator's current value.
     */
    @Test public void bottomSheetAnimationSetsInterpolation() {
        BottomSheetBehavior<View> behavior = new BottomSheetBehavior<>(activity(), buildAttributeSet()
                .addAttribute(com.google.android.material.R.attr.shapeAppearance, "@style/ShapeAppearance.MaterialComponents.LargeComponent").build());
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setCurrentFraction(0.3f);
        new BottomSheetAnimationListener(behavior).onAnimationUpdate(animator);
        MaterialShapeDrawable shape = (MaterialShapeDrawable) get(BottomSheetBehavior.class, behavior, "materialShapeDrawable");
        assertEquals(animator.getAnimatedValue(), shape.getInterpolation());
    }

    /**
     * While consume[0] is true the receive listener returns null, meaning all content is taken,
     * and onCommitContent must return true. Once it is false the listener hands the payload back,
     * and onCommitContent must return false. The payload must carry the committed URI and the
     * input-method source.
     */
    @Test public void commitContentReachesReceiveListener() {
        View v = new View(activity());
        ContentInfoCompat[] got = new ContentInfoCompat[1];
        boolean[] consume = {true};
        ViewCompat.setOnReceiveContentListener(v, new String[] {"image/*"}, (view, p) -> consume[0] ? null : (got[0] = p));
        Uri uri = Uri.parse("content://app/a.png");
        InputContentInfoCompat info = new InputContentInfoCompat(uri, new ClipDescription("a", new String[] {"image/png"}), null);
        InputContentHandler h = new InputContentHandler(v);
        assertTrue(h.onCommitContent(info, 0, null));
        consume[0] = false;
        assertFalse(h.onCommitContent(info, 0, null));
        assertEquals(uri, got[0].getClip().getItemAt(0).getUri());
        assertEquals(ContentInfoCompat.SOURCE_INPUT_METHOD, got[0].getSource());
    }
}
