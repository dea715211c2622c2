package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function1;

/**
 * Pairs a model class with a creation function. This constructor always uses the shared
 * SavedStateHandlesInitializer instance.
 */
public final class ModelInitializer<T extends ViewModel>
{
	public final Class<T> modelClass;
	public final Function1<CreationExtras, T> initializer;
	
	public ModelInitializer(Class modelClass)
	{
		this.modelClass = modelClass;
		this.initializer = SavedStateHandlesInitializer.INSTANCE;
	}
}
