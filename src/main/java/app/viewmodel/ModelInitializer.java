package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;

import defaults.DefaultInterpolator;

import kotlin.jvm.functions.Function1;

/**
 * Pairs a model class with a creation function. This constructor always uses the shared
 * DefaultInterpolator instance.
 */
public final class ModelInitializer<T extends ViewModel>
{
	public final Class<T> modelClass;
	public final Function1<CreationExtras, T> initializer;
	
	public ModelInitializer(Class modelClass)
	{
		DefaultInterpolator defaultInterpolator = DefaultInterpolator.INSTANCE;
		this.modelClass = modelClass;
		this.initializer = defaultInterpolator;
	}
}
