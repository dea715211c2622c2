package app.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.k_2;
import androidx.lifecycle.l_2;
import androidx.lifecycle.t_2;

import keys.KeyEventHelper;

/**
 * Plain Activity that keeps its own lifecycle registry and routes key events through
 * KeyEventHelper.
 */
public class BaseActivity extends Activity implements k_2, KeyEventHelper.Host {

    public l_2 lifecycleRegistry = new l_2(this);

    @Override
    public void onSaveInstanceState(Bundle outState) {
        this.lifecycleRegistry.e("markState");
        this.lifecycleRegistry.k();
        super.onSaveInstanceState(outState);
    }

    @Override
    public androidx.lifecycle.g_2 a() {
        return this.lifecycleRegistry;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        View decorView = getWindow().getDecorView();
        // preDispatch gets the first look, and true consumes the event. A null decor view skips
        // it.
        if (decorView != null && KeyEventHelper.preDispatch(decorView, keyEvent)) {
            return true;
        } else {
            // This activity is passed as the host so the helper can fall back to
            // dispatchKeyEventSuper.
            return KeyEventHelper.dispatch(this, decorView, this, keyEvent);
        }
    }

    @Override
    public final boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        View decorView = getWindow().getDecorView();
        if (decorView != null && KeyEventHelper.preDispatch(decorView, keyEvent)) {
            return true;
        } else {
            // Shortcut events fall back to the Activity default, not to KeyEventHelper.dispatch.
            return super.dispatchKeyShortcutEvent(keyEvent);
        }
    }

    @Override
    public final boolean dispatchKeyEventSuper(KeyEvent keyEvent) {
        // Calls the Activity implementation directly, because calling dispatchKeyEvent here would
        // re-enter the override above.
        return (super.dispatchKeyEvent(keyEvent));
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        t_2.c(this);
    }
}
