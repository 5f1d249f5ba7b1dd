/*
 * Android binder interface: returns an id and answers a boolean-argument access check.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IIdentityService extends IInterface {

    String getId() throws RemoteException;

    boolean verifyAccess(boolean param) throws RemoteException;
}
