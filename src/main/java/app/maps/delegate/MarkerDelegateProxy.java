/*
 * Wraps a marker binder in ServiceProxy, whose descriptor argument becomes the interface token of
 * each call.
 */
package app.maps.delegate;

import android.os.IBinder;

/** A marker held by the map service. */
public final class MarkerDelegateProxy extends ServiceProxy implements MarkerDelegate {
    public MarkerDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IMarkerDelegate", 2);
    }
}
