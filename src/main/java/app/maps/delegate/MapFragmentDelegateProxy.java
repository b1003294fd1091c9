/*
 * Client side of the fragment interface, forwarding each lifecycle call to the remote fragment
 * under its own transaction code. Calls that carry data write their arguments into a fresh call
 * parcel in a fixed order, and the remote side must read them in that same order. Only
 * onSaveInstanceState and onCreateView read a reply, and each recycles it once read.
 */
package app.maps.delegate;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;

public final class MapFragmentDelegateProxy extends ServiceProxy implements MapFragmentDelegate {
  public MapFragmentDelegateProxy(IBinder binder) {
    super(binder, "com.google.android.gms.maps.internal.IMapFragmentDelegate", 2);
  }
  @Override
  public final void onStart() {
    callWithoutReply(7, newCallData());
  }
  @Override
  public final void onSaveInstanceState(Bundle bundle) throws RemoteException {
    Parcel data = newCallData();
    ParcelWriter.writeParcelable(data, bundle);
    Parcel reply = call(10, data);
    // A nonzero int means the remote side returned state. That state is then read back into the
    // caller's bundle in place, so the bundle must not be null in that case.
    if(reply.readInt() != 0) {
      bundle.readFromParcel(reply);
    }
    reply.recycle();
  }
  @Override
  public final void onStop() {
    callWithoutReply(15, newCallData());
  }
  @Override
  public final void onResume() {
    callWithoutReply(8, newCallData());
  }
  @Override
  public final void getMapAsync(MapReadyCallback callback) {
    Parcel data = newCallData();
    // The callback is sent as a binder, so the remote side can call it back once the map is ready.
    ParcelWriter.writeBinder(data, callback);
    callWithoutReply(12, data);
  }
  @Override
  public final void onCreate(Bundle bundle) {
    Parcel data = newCallData();
    ParcelWriter.writeParcelable(data, bundle);
    callWithoutReply(3, data);
  }
  @Override
  public final void onDestroy() {
    callWithoutReply(5, newCallData());
  }
  @Override
  public final IObjectWrapper onCreateView(IObjectWrapper inflaterWrapper, IObjectWrapper containerWrapper, Bundle bundle) throws RemoteException {
    Parcel data = newCallData();
    ParcelWriter.writeBinder(data, inflaterWrapper);
    ParcelWriter.writeBinder(data, containerWrapper);
    ParcelWriter.writeParcelable(data, bundle);
    Parcel reply = call(4, data);
    IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }
  @Override
  public final void onLowMemory() {
    callWithoutReply(9, newCallData());
  }
  @Override
  public final void onInflate(IObjectWrapper wrapper, GoogleMapOptions options, Bundle bundle) {
    Parcel data = newCallData();
    ParcelWriter.writeBinder(data, wrapper);
    ParcelWriter.writeParcelable(data, options);
    ParcelWriter.writeParcelable(data, bundle);
    callWithoutReply(2, data);
  }
  @Override
  public final void onPause() {
    callWithoutReply(16, newCallData());
  }
  @Override
  public final void onDestroyView() {
    callWithoutReply(6, newCallData());
  }
}
