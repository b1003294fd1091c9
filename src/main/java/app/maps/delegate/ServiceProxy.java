/*
 * Sends calls to a remote binder in three steps. newCallData starts a parcel with the interface
 * token, the caller writes the arguments, and then call or callWithoutReply transacts the parcel.
 */
package app.maps.delegate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;

/** Base of the map service proxies: writes each call's parcel and sends it to the remote binder. */
public class ServiceProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    public ServiceProxy(IBinder remote, String descriptor, int version) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** A parcel for one call, starting with the interface token. */
    public final Parcel newCallData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends the call and returns the reply, positioned after its exception header. */
    public final Parcel call(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 makes a blocking call that waits for the reply.
            remote.transact(code, data, reply, 0);
            // An exception written by the remote side is thrown here as a RuntimeException, so the
            // catch below recycles the reply and rethrows it.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            // data is always recycled, so callers must not reuse it. On success, the caller owns
            // the reply and must recycle it.
            data.recycle();
        }
    }

    /** Sends a call that answers nothing. */
    public final void callWithoutReply(int code, Parcel data) {
        try {
            call(code, data).recycle();
        } catch (RemoteException e) {
            // RemoteException is checked, so it is wrapped in an unchecked exception.
            throw new RuntimeRemoteException(e);
        }
    }
}
