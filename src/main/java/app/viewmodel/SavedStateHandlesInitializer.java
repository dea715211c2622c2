/*
 * A shared stateless instance serves as a Kotlin one-argument function that ignores its argument
 * and returns a new SavedStateHandlesVM on each call.
 */
package app.viewmodel;

import androidx.lifecycle.SavedStateHandlesVM;

import kotlin.jvm.functions.Function1;

/**
 * Initializer that creates a SavedStateHandlesVM for any CreationExtras.
 */
public final class SavedStateHandlesInitializer implements Function1 {

    public static final SavedStateHandlesInitializer INSTANCE = new SavedStateHandlesInitializer();

    @Override
    public Object invoke(Object extras) {
        return new SavedStateHandlesVM();
    }
}
