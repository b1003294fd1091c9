/*
 * Receiving side of the map click callback: a remote caller sends transaction 1 with an optional
 * LatLng, and the stub answers with an exception-free reply.
 */
package app.maps.delegate;

import android.os.Parcel;
import android.os.Parcelable;

import app.arcore.FunctionHolder;

import com.google.android.gms.maps.model.LatLng;

import java.util.Objects;

public abstract class MapClickListenerStub extends ServiceStub implements MapClickListener {
	public MapClickListenerStub() {
		super("com.google.android.gms.maps.internal.IOnMapClickListener");
	}
	@Override
	public final boolean onCall(int i, Parcel data, Parcel reply, int flags) {
		if (i == 1) {
			Parcelable.Creator<LatLng> creator = LatLng.CREATOR;
			// The clicked position is read but not used
			LatLng latLng = (LatLng) (data.readInt() == 0 ? null : (Parcelable) creator.createFromParcel(data));
			Objects.requireNonNull((FunctionHolder) ((app.maps.ListenerWrapper) this).listener);
			reply.writeNoException();
			return true;
		}
		// Other transaction codes are left unhandled and return false.
		return false;
	}
}
