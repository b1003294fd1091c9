/*
 * Binder interface for the entry object of the maps service: it is initialized with a wrapped
 * context and then hands out the camera, bitmap and fragment delegates.
 */
package app.maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface MapCreatorDelegate extends IInterface {
	void initialize(IObjectWrapper contextWrapper, int value);
	CameraUpdateFactoryDelegate getCameraUpdateFactoryDelegate() throws RemoteException;
	BitmapDescriptorFactoryDelegate getBitmapDescriptorFactory() throws RemoteException;
	MapFragmentDelegate getMapFragmentDelegate(IObjectWrapper contextWrapper) throws RemoteException;
}
