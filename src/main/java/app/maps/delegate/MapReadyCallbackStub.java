/*
 * Receiving side of the map ready callback: on transaction 1 it reads the map binder, builds a
 * GoogleMap over a local or proxied delegate, and hands the map to the wrapped callback.
 */
package app.maps.delegate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.maps.GoogleMap;
import app.maps.MapReadyCallbackWrapper;

public abstract class MapReadyCallbackStub extends ServiceStub implements MapReadyCallback {
	public MapReadyCallbackStub() {
		super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
	}
	@Override
	public final boolean onCall(int i, Parcel data, Parcel reply, int flags) {
		if (i == 1) {
			MapReadyCallbackWrapper callbackWrapper = (MapReadyCallbackWrapper) this;
			IBinder readStrongBinder = data.readStrongBinder();
			MapDelegate delegate = null;
			// A null binder leaves the delegate null, and a GoogleMap is still built over it.
			if(readStrongBinder != null) {
				IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
				if(queryLocalInterface instanceof MapDelegate) {
					delegate = (MapDelegate) queryLocalInterface;
				}
				else {
					delegate = new MapDelegateProxy(readStrongBinder);
				}
			}
				GoogleMap map = new GoogleMap(delegate);
				// The reply is written only after onMapReady returns, so an exception thrown there
				// leaves the reply unwritten.
				callbackWrapper.callback.onMapReady(map);
			reply.writeNoException();
			return true;
		}
		return false;
	}
}
