/*
 * Plain JUnit tests, with no Android runtime, for a float-array interpolator and for a view model
 * factory that builds only the classes its initializer names.
 */
package app;

import static org.junit.Assert.*;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.SavedStateHandlesVM;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import app.interpolation.FloatArrayInterpolator;
import app.viewmodel.*;
import org.junit.Test;

public class PlainCopiesTest {
    /**
     * With five evenly spaced values, input 0.6 falls 0.4 of the way from 0.3 to 0.8, giving the
     * expected 0.5. Inputs 0 and 1 must still return exactly 0 and 1, though the table starts at
     * 0.2 and ends at 0.9.
     */
    @Test public void interpolatorBlendsSegmentAndPinsEnds() {
        FloatArrayInterpolator i = new FloatArrayInterpolator(new float[] {0.2f, 0.1f, 0.3f, 0.8f, 0.9f}) {};
        assertEquals(0.5f, i.getInterpolation(0.6f), 1e-6f);
        assertEquals(0f, i.getInterpolation(0f), 0f);
        assertEquals(1f, i.getInterpolation(1f), 0f);
    }

    /**
     * Only SavedStateHandlesVM is registered, so asking for AndroidViewModel must throw, with a
     * message naming that class.
     */
    @Test public void factoryCreatesRegisteredModelAndRejectsOthers() {
        ViewModelProvider provider = new ViewModelProvider(new ViewModelStore(),
                new ViewModelFactory(new ModelInitializer(SavedStateHandlesVM.class)), new DefaultCreationExtras());
        assertNotNull(provider.get(SavedStateHandlesVM.class));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> provider.get(AndroidViewModel.class));
        assertEquals("No initializer set for given class androidx.lifecycle.AndroidViewModel", e.getMessage());
    }
}
