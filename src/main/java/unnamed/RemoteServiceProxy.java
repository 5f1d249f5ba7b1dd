/*
 * Wraps a binder together with its interface descriptor. Callers build a request parcel headed by
 * that descriptor, fill it, and send it with transactAndRead.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteServiceProxy implements IInterface {

    public final IBinder remote;

    public final String descriptor;

    public RemoteServiceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public final Parcel newRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /**
     * Sends synchronously (flags 0) and rethrows any exception the remote side wrote into the
     * reply. Both parcels are recycled in finally, so the request must not be touched after this
     * call, and no reply data is returned.
     */
    public final void transactAndRead(int command, Parcel request) throws RemoteException {
        Parcel response = Parcel.obtain();
        try {
            remote.transact(command, request, response, 0);
            response.readException();
        } finally {
            request.recycle();
            response.recycle();
        }
    }
}
