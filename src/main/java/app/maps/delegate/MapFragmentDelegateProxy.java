package app.maps.delegate;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;

/**
 * Client-side proxy. Transaction codes and the order of written arguments are part of the remote
 * contract; changing either breaks the call.
 */
public final class MapFragmentDelegateProxy extends u3.a_2 implements MapFragmentDelegate {
  public MapFragmentDelegateProxy(IBinder binder) {
    super(binder, "com.google.android.gms.maps.internal.IMapFragmentDelegate", 2);
  }
  @Override
  public final void onStart() {
    P(7, t());
  }
  @Override
  public final void onSaveInstanceState(Bundle bundle) throws RemoteException {
    Parcel data = t();
    z3.b_2.b(data, bundle);
    Parcel reply = z(10, data);
    // A nonzero int means saved state follows and is read into the caller's bundle; zero leaves
    // the bundle unchanged.
    if(reply.readInt() != 0) {
      bundle.readFromParcel(reply);
    }
    reply.recycle();
  }
  @Override
  public final void onStop() {
    P(15, t());
  }
  @Override
  public final void onResume() {
    P(8, t());
  }
  @Override
  public final void getMapAsync(MapReadyCallback callback) {
    Parcel data = t();
    z3.b_2.a(data, callback);
    P(12, data);
  }
  @Override
  public final void onCreate(Bundle bundle) {
    Parcel data = t();
    z3.b_2.b(data, bundle);
    P(3, data);
  }
  @Override
  public final void onDestroy() {
    P(5, t());
  }
  @Override
  public final IObjectWrapper onCreateView(IObjectWrapper inflaterWrapper, IObjectWrapper containerWrapper, Bundle bundle) throws RemoteException {
    // Arguments are written in the order inflater, container, bundle.
    Parcel data = t();
    z3.b_2.a(data, inflaterWrapper);
    z3.b_2.a(data, containerWrapper);
    z3.b_2.b(data, bundle);
    Parcel reply = z(4, data);
    // The returned binder is wrapped as an IObjectWrapper; the reply is recycled only after this
    // read.
    IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }
  @Override
  public final void onLowMemory() {
    P(9, t());
  }
  @Override
  public final void onInflate(IObjectWrapper wrapper, GoogleMapOptions options, Bundle bundle) {
    // Arguments are written in the order wrapper, options, bundle.
    Parcel data = t();
    z3.b_2.a(data, wrapper);
    z3.b_2.b(data, options);
    z3.b_2.b(data, bundle);
    P(2, data);
  }
  @Override
  public final void onPause() {
    P(16, t());
  }
  @Override
  public final void onDestroyView() {
    P(6, t());
  }
}
