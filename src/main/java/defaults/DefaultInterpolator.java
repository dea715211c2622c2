package defaults;

import androidx.lifecycle.SavedStateHandlesVM;

import kotlin.jvm.functions.Function1;

/**
 * Initializer that creates a SavedStateHandlesVM for any CreationExtras.
 */
public final class DefaultInterpolator implements Function1 {

    public static final DefaultInterpolator INSTANCE = new DefaultInterpolator();

    @Override
    public Object invoke(Object extras) {
        return new SavedStateHandlesVM();
    }
}
