package app.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.view.KeyEventDispatcher;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ReportFragment;

/**
 * Plain Activity that keeps its own lifecycle registry and routes key events through
 * KeyEventDispatcher.
 */
public class BaseActivity extends Activity implements LifecycleOwner, KeyEventDispatcher.Component {

    public LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Override
    public void onSaveInstanceState(Bundle outState) {
        this.lifecycleRegistry.markState(Lifecycle.State.CREATED);
        super.onSaveInstanceState(outState);
    }

    @Override
    public Lifecycle getLifecycle() {
        return this.lifecycleRegistry;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        View decorView = getWindow().getDecorView();
        // dispatchBeforeHierarchy gets the first look, and true consumes the event. A null decor
        // view skips it.
        if (decorView != null && KeyEventDispatcher.dispatchBeforeHierarchy(decorView, keyEvent)) {
            return true;
        } else {
            // This activity is passed as the component so KeyEventDispatcher can fall back to
            // superDispatchKeyEvent.
            return KeyEventDispatcher.dispatchKeyEvent(this, decorView, this, keyEvent);
        }
    }

    @Override
    public final boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        View decorView = getWindow().getDecorView();
        if (decorView != null && KeyEventDispatcher.dispatchBeforeHierarchy(decorView, keyEvent)) {
            return true;
        } else {
            // Shortcut events fall back to the Activity default, not to
            // KeyEventDispatcher.dispatchKeyEvent.
            return super.dispatchKeyShortcutEvent(keyEvent);
        }
    }

    @Override
    public final boolean superDispatchKeyEvent(KeyEvent keyEvent) {
        // Calls the Activity implementation directly, because calling dispatchKeyEvent here would
        // re-enter the override above.
        return (super.dispatchKeyEvent(keyEvent));
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReportFragment.injectIfNeededIn(this);
    }
}
