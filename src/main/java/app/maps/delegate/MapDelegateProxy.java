/*
 * Client side of the map interface: each method writes its arguments into a fresh call parcel and
 * sends it under a fixed transaction code. The zoom getters return a float straight from the
 * reply, and addMarker turns the returned binder into a marker delegate; each reply is recycled
 * once it has been read.
 */
package app.maps.delegate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class MapDelegateProxy extends ServiceProxy implements MapDelegate {
  public MapDelegateProxy(IBinder binder) {
    super(binder, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 2);
  }
  @Override
  public final float getMinZoomLevel() throws RemoteException {
    // Transaction 3 carries no arguments, and its reply holds a single float.
    Parcel reply = call(3, newCallData());
    float readFloat = reply.readFloat();
    reply.recycle();
    return readFloat;
  }
  @Override
  public final MarkerDelegate addMarker(app.maps.model.MarkerOptions options) throws RemoteException {
    Parcel data = newCallData();
    ParcelWriter.writeParcelable(data, options);
    Parcel reply = call(11, data);
    IBinder binder = reply.readStrongBinder();
    MarkerDelegate marker;
    if (binder == null) {
      marker = null;
    } else {
      // In the same process the binder yields the local object directly; across processes it is
      // wrapped in a new proxy. A null binder gives a null marker.
      IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
      marker = queryLocalInterface instanceof MarkerDelegate ? (MarkerDelegate) queryLocalInterface : new MarkerDelegateProxy(binder);
    }
    reply.recycle();
    return marker;
  }
  @Override
  public final void setOnCameraChangeListener(MapClickListener listener) {
    Parcel data = newCallData();
    ParcelWriter.writeBinder(data, listener);
    callWithoutReply(28, data);
  }
  @Override
  public final void moveCamera(IObjectWrapper cameraUpdate) {
    Parcel data = newCallData();
    ParcelWriter.writeBinder(data, cameraUpdate);
    callWithoutReply(4, data);
  }
  @Override
  public final float getMaxZoomLevel() throws RemoteException {
    // Mirrors getMinZoomLevel, but under transaction 2.
    Parcel reply = call(2, newCallData());
    float readFloat = reply.readFloat();
    reply.recycle();
    return readFloat;
  }
}
