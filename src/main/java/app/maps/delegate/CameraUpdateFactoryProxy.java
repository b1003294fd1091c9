/*
 * Client side of the camera update factory: it packs a CameraPosition into a fresh call parcel,
 * sends it through the binder and unwraps the returned binder as an IObjectWrapper.
 */
package app.maps.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdateFactoryProxy extends ServiceProxy implements CameraUpdateFactoryDelegate {
  public CameraUpdateFactoryProxy(IBinder binder) {
    super(binder, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate", 2);
  }
  @Override
  public final IObjectWrapper newCameraUpdate(CameraPosition cameraPosition) throws RemoteException {
    Parcel data = newCallData();
    ParcelWriter.writeParcelable(data, cameraPosition);
    // Transaction code 7; the reply is read, then recycled here, so the caller gets only the
    // unwrapped result.
    Parcel reply = call(7, data);
    IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }
}
