/*
 * Binder client for the remote certificates interface. isGoogleSigned writes the query and a
 * binder interface into a parcel, sends transaction 5 and turns the reply into a boolean.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.zzk;

public final class GoogleCertificatesApiProxy extends RemoteProxyBase implements GoogleCertificatesApi {
    public GoogleCertificatesApiProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.IGoogleCertificatesApi");
    }

    @Override
    public final boolean isGoogleSigned(zzk query, RemoteData remoteData) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelUtils.writeParcelable(data, query);
        ParcelUtils.writeInterface(data, remoteData);
        Parcel reply = transact(5, data);
        // A nonzero int means true, and the reply is recycled once it has been read.
        boolean signed = reply.readInt() != 0;
        reply.recycle();
        return signed;
    }
}
