/*
 * Binder interface whose two calls send a request, method name, timeout and parameters and return
 * a ConnectedStub.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteRequestInterface extends IInterface {

    ConnectedStub sendRequest(ConnectedStub request, String method, int timeout, ConnectedStub params) throws RemoteException;
    ConnectedStub queryRequest(ConnectedStub request, String method, int timeout, ConnectedStub params) throws RemoteException;
}
