/*
 * Holds this package's MapReadyCallback, not the delegate interface of the same name, inside a
 * MapReadyCallbackStub subclass.
 */
package app.maps;

import app.maps.delegate.MapReadyCallbackStub;

/** Hands the map the service made ready to the app's callback. */
public final class MapReadyCallbackWrapper extends MapReadyCallbackStub {
    public final MapReadyCallback callback;

    public MapReadyCallbackWrapper(MapReadyCallback callback) {
        this.callback = callback;
    }
}
