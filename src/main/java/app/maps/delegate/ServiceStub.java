/*
 * Receives calls from the map service on a local Binder.
 */
package app.maps.delegate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Base of the callbacks the map service calls: checks the token and hands the call to onCall. */
public abstract class ServiceStub extends Binder implements IInterface {
    private final String descriptor;

    public ServiceStub(String descriptor) {
        this.descriptor = descriptor;
        // Lets queryLocalInterface with this descriptor return this object, so callers in the same
        // process use it directly.
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** Handles one call; false when the code is not one of this interface's. */
    public abstract boolean onCall(int code, Parcel data, Parcel reply, int flags) throws RemoteException;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // System codes above the user range, such as interface queries, get the Binder defaults
        // and skip the token check.
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        // Throws SecurityException when the caller's token differs, so onCall only sees parcels
        // written for this interface.
        data.enforceInterface(descriptor);
        return onCall(code, data, reply, flags);
    }
}
