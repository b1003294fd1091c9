/*
 * Holds the MapDelegate it is built with in a final public field.
 */
package app.maps;

import app.maps.delegate.MapDelegate;

/** A map shown by the map service, driven through its delegate. */
public final class GoogleMap {
    public final MapDelegate delegate;

    public GoogleMap(MapDelegate delegate) {
        this.delegate = delegate;
    }
}
