/*
 * Builds a StorageContextProvider from the Context in the dependency container; the shared
 * instance is the factory that StorageContextProvider's component registers.
 */
package mlkit.common;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;

/**
 * Sets up the storage context provider.
 */
public final class ComponentFactory implements com.google.firebase.components.ComponentFactory {

    public static final ComponentFactory instance = new ComponentFactory();

    @Override
    public final Object create(ComponentContainer dependencyContainer) {
        return new StorageContextProvider(((Context) dependencyContainer.get(Context.class)));
    }
}
