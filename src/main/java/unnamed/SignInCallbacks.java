/*
 * Binder interface that delivers sign-in results, responses and status codes. Every call may throw
 * RemoteException across the process boundary.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.signin.internal.zai;

public interface SignInCallbacks extends IInterface {
    void deliverResult(AccountProvider account, int value, boolean flag) throws RemoteException;

    void handleSignInResponse(zai request, SignInResponseCallback callback) throws RemoteException;

    void notifyStatus(int status) throws RemoteException;
}
