/*
 * The static delegate is mutable and stays null until something assigns it.
 */
package app.maps;

import app.maps.delegate.CameraUpdateFactoryDelegate;

/** The map service's camera update factory, set when the service is first used. */
public final class CameraUpdateFactory {
    public static CameraUpdateFactoryDelegate delegate;
}
