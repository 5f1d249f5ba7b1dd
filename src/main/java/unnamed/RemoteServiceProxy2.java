/*
 * Client-side binder proxy. The caller gets a parcel carrying the interface token from
 * obtainRequestParcel and writes its arguments into it. It then sends the parcel with a
 * transaction code, either through transactAndReadException, which waits for a reply and rethrows
 * a remote exception, or through transactOneway, which expects no reply. Both send methods recycle
 * the data parcel, so it must not be reused afterwards.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteServiceProxy2 implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public RemoteServiceProxy2(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }

    public final Parcel obtainRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    /**
     * Any throwable, including RemoteException, is rethrown as it is without being declared. Both
     * parcels are recycled before it propagates.
     */
    public final void transactAndReadException(int code, Parcel data) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.binder.transact(code, data, reply, 0);
                reply.readException();
            }
            finally {
                data.recycle();
                reply.recycle();
            }
        }
        catch(Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final void transactOneway(int code, Parcel data) throws RemoteException {
        try {
            // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed and the call does not
            // wait for the remote side.
            this.binder.transact(code, data, null, 1);
        }
        finally {
            data.recycle();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
