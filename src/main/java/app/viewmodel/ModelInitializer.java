package app.viewmodel;

import androidx.lifecycle.ViewModel;

import defaults.DefaultInterpolator;

import function.InitializerFunction;

/**
 * Pairs a model class with a creation function. This constructor always uses the shared
 * DefaultInterpolator instance.
 */
public final class ModelInitializer<T extends ViewModel>
{
	public final Class<T> modelClass;
	public final InitializerFunction<ModelExtras, T> initializer;
	
	public ModelInitializer(Class modelClass)
	{
		DefaultInterpolator defaultInterpolator = DefaultInterpolator.INSTANCE;
		this.modelClass = modelClass;
		this.initializer = defaultInterpolator;
	}
}
