package app.maps.delegate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.maps.GoogleMap;

public abstract class MapReadyCallbackStub extends z3.a_2 implements MapReadyCallback {
	public MapReadyCallbackStub() {
		super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
	}
	@Override
	public final boolean t(int i, Parcel data, Parcel reply, int flags) {
		// Only transaction code 1 is handled; any other code returns false.
		if (i == 1) {
			e4.f callbackWrapper = (e4.f) this;
			IBinder readStrongBinder = data.readStrongBinder();
			MapDelegate delegate = null;
			if(readStrongBinder != null) {
				// An in-process binder yields its local interface directly; a remote one gets
				// wrapped in MapDelegateProxy.
				IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
				if(queryLocalInterface instanceof MapDelegate) {
					delegate = (MapDelegate) queryLocalInterface;
				}
				else {
					delegate = new MapDelegateProxy(readStrongBinder);
				}
			}
				// A null binder still reaches here and yields a GoogleMap built with a null
				// delegate.
				GoogleMap map = new GoogleMap(delegate);
				callbackWrapper.a.onMapReady(map);
			reply.writeNoException();
			return true;
		}
		return false;
	}
}
