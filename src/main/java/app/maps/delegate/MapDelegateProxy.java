package app.maps.delegate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Client-side proxy. Each method's transaction code must match the remote map delegate's
 * numbering.
 */
public final class MapDelegateProxy extends u3.a_2 implements MapDelegate {
  public MapDelegateProxy(IBinder binder) {
    super(binder, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 2);
  }
  @Override
  public final float getMinZoomLevel() throws RemoteException {
    // Code 3 reads the minimum zoom and code 2 the maximum; swapping them swaps the limits.
    Parcel reply = z(3, t());
    float readFloat = reply.readFloat();
    reply.recycle();
    return readFloat;
  }
  @Override
  public final z3.f addMarker(app.maps.model.MarkerOptions options) throws RemoteException {
    Parcel data = t();
    z3.b_2.b(data, options);
    Parcel reply = z(11, data);
    IBinder binder = reply.readStrongBinder();
    z3.f marker;
    // A null binder in the reply yields a null marker.
    if (binder == null) {
      marker = null;
    } else {
      IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
      // An in-process marker delegate is used directly; a remote one is wrapped.
      marker = queryLocalInterface instanceof z3.f ? (z3.f) queryLocalInterface : new z3.h_2(binder);
    }
    reply.recycle();
    return marker;
  }
  @Override
  public final void setOnCameraChangeListener(MapClickListener listener) {
    Parcel data = t();
    z3.b_2.a(data, listener);
    // No reply is read for this call.
    P(28, data);
  }
  @Override
  public final void moveCamera(IObjectWrapper cameraUpdate) {
    Parcel data = t();
    z3.b_2.a(data, cameraUpdate);
    // No reply is read for this call.
    P(4, data);
  }
  @Override
  public final float getMaxZoomLevel() throws RemoteException {
    Parcel reply = z(2, t());
    float readFloat = reply.readFloat();
    reply.recycle();
    return readFloat;
  }
}
