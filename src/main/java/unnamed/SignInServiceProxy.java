/*
 * Client-side Binder proxy for the sign-in service named by the descriptor string. Each method
 * gets a fresh request parcel from newRequestParcel, writes its arguments in a fixed order and
 * sends them through transactAndRead under its own transaction code. The codes and the write order
 * must match what the service side reads, so reordering writes or changing a code breaks that
 * call.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.signin.internal.zai;

public final class SignInServiceProxy extends RemoteServiceProxy implements SignInCallbacks {
    public SignInServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.signin.internal.ISignInService");
    }

    @Override
    public final void notifyStatus(int status) throws RemoteException {
        Parcel serviceRequest = newRequestParcel();
        serviceRequest.writeInt(status);
        transactAndRead(7, serviceRequest);
    }

    @Override
    public final void deliverResult(AccountProvider results, int code, boolean flag) throws RemoteException {
        Parcel serviceRequest = newRequestParcel();
        ParcelHelper.writeStrongInterface(serviceRequest, results);
        serviceRequest.writeInt(code);
        // Parcels carry no boolean here, so the flag travels as int 1 or 0.
        serviceRequest.writeInt(flag ? 1 : 0);
        transactAndRead(9, serviceRequest);
    }

    @Override
    public final void handleSignInResponse(zai response, SignInResponseCallback callback) throws RemoteException {
        Parcel serviceRequest = newRequestParcel();
        ParcelHelper.writeParcelable(serviceRequest, response);
        // The callback is written after the response, which is the order the receiving side must
        // read them in.
        ParcelHelper.writeStrongInterface(serviceRequest, callback);
        transactAndRead(12, serviceRequest);
    }
}
