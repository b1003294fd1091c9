/*
 * Pairs a concurrent set of providers with a volatile resolved set, so threads can add providers
 * and read actualSet without locking.
 */
package components;

import com.google.firebase.inject.Provider;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** A set filled from providers: they are kept in providers until the values are resolved into actualSet. */
public final class LazySet {
    public final Set<Provider<?>> providers = Collections.newSetFromMap(new ConcurrentHashMap<>());
    public volatile Set<Object> actualSet;
}
