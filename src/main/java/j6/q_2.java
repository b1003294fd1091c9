package j6;

import com.google.firebase.inject.Provider;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** A set filled from providers: they are kept in a until the values are resolved into b. */
public final class q_2 {
    public final Set<Provider<?>> a = Collections.newSetFromMap(new ConcurrentHashMap<>());
    public volatile Set<Object> b;
}
