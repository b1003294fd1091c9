package mlkit.common;

import android.content.Context;

import components.DependencyContainer;
import components.Factory;

/**
 * Sets up the storage context provider.
 */
public final class ComponentFactory implements Factory {

    public static final ComponentFactory instance = new ComponentFactory();

    @Override
    public final Object create(DependencyContainer dependencyContainer) {
        return new StorageContextProvider(((Context) dependencyContainer.get(Context.class)));
    }
}
