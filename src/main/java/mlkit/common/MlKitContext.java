/*
 * Gives access to a process-wide context whose component container supplies registered components.
 * getInstance fails until the instance field is set, and getComponent fails on any context that is
 * no longer the current instance.
 */
package mlkit.common;

import java.util.Objects;

import com.google.firebase.components.ComponentContainer;
import com.google.android.gms.common.internal.Preconditions;

public class MlKitContext {

    public static MlKitContext instance;

    public static final Object lock = new Object();

    public ComponentContainer componentContainer;

    public static MlKitContext getInstance() {


        synchronized (lock) {
            Preconditions.  checkState(instance != null, "MlKitContext has not been initialized");
            MlKitContext current = instance;
            Objects.requireNonNull(current, "null reference");
            return current;
        }
    }


    public <T> T getComponent(Class<T> cls) {
        Preconditions.checkState(this == instance, "MlKitContext has been deleted");
        Objects.requireNonNull(componentContainer, "null reference");
        // Unchecked cast; the container decides which object is returned for cls.
        return (T) componentContainer.get(cls);
    }
}
