/*
 * Binder interface for a remote factory that turns a CameraPosition into a wrapped camera update
 * object.
 */
package app.maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;

public interface CameraUpdateFactoryDelegate extends IInterface {
	IObjectWrapper newCameraUpdate(CameraPosition cameraPosition) throws RemoteException;
}
