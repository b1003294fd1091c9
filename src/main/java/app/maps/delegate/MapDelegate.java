/*
 * Binder interface for a live map: it reports zoom bounds, adds markers, moves the camera with a
 * wrapped update and registers a change listener.
 */
package app.maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface MapDelegate extends IInterface {
	float getMinZoomLevel() throws RemoteException;
  MarkerDelegate addMarker(app.maps.model.MarkerOptions options) throws RemoteException;
	void setOnCameraChangeListener(MapClickListener listener) throws RemoteException;
	void moveCamera(IObjectWrapper cameraUpdate) throws RemoteException;
	float getMaxZoomLevel() throws RemoteException;
}
