/*
 * Creates view models from a list of ModelInitializer entries, matching the requested class
 * exactly and passing the creation extras to the matching entry's function. Only the two-argument
 * create works; the class-only form always throws.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelFactory implements ViewModelProvider.Factory
{
	public final ModelInitializer<?>[] initializers;

	public ViewModelFactory(ModelInitializer<?>... initializers)
	{
		Intrinsics.checkNotNullParameter(initializers, "initializers");
		this.initializers = initializers;
	}
    
	@Override
	public final ViewModel create(Class cls){
		throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
    }
    
    @Override
    public final <T extends ViewModel> T create(Class<T> cls, CreationExtras extras){
        ViewModel viewModel = null;
        // The last initializer registered for the class wins
        for (ModelInitializer<?> modelInitializer : initializers) {
            // Uses exact class equality, so an initializer registered for a superclass does not
            // match a subclass request.
            if (Intrinsics.areEqual(modelInitializer.modelClass, cls)) {
                Object created = modelInitializer.initializer.invoke(extras);
                // A non-ViewModel result clears any earlier match.
                if (created instanceof ViewModel) {
                    viewModel = (ViewModel) created;
                } else {
                    viewModel = null;
                }
            }
        }
        // Reached when nothing matched, or when the last matching initializer returned no
        // ViewModel.
        if (viewModel == null) {
            throw new IllegalArgumentException("No initializer set for given class " + cls.getName());
        }
        return (T) viewModel;
    }
}
