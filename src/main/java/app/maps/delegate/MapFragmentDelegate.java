/*
 * Binder interface mirroring a map fragment's lifecycle: each callback is forwarded to the remote
 * fragment, which also creates the view and delivers the map later through a ready callback.
 */
package app.maps.delegate;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;

public interface MapFragmentDelegate extends IInterface {
	void onStart();
	void onSaveInstanceState(Bundle bundle) throws RemoteException;
	void onStop();
	void onResume();
	void getMapAsync(MapReadyCallback callback);
	void onCreate(Bundle bundle);
	void onDestroy();
	/**
	 * Inflater and container travel as wrapped objects, and the view comes back wrapped too.
	 */
	IObjectWrapper onCreateView(IObjectWrapper inflaterWrapper, IObjectWrapper containerWrapper, Bundle bundle) throws RemoteException;
	void onLowMemory();
	void onInflate(IObjectWrapper wrapper, GoogleMapOptions options, Bundle bundle);
	void onPause();
	void onDestroyView();
}
