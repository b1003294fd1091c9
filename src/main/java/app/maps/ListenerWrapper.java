/*
 * Keeps the app's listener as an untyped Object in a MapClickListenerStub subclass.
 */
package app.maps;

import app.maps.delegate.MapClickListenerStub;

/** Carries the app's map click listener to the map service. */
public final class ListenerWrapper extends MapClickListenerStub {
    public final Object listener;

    public ListenerWrapper(Object listener) {
        this.listener = listener;
    }
}
