/*
 * Binder interface whose Proxy simply hands back the IBinder stored in remote.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public interface IRemoteService extends IInterface {
    class Proxy implements IRemoteService {

        public IBinder remote;

        @Override
        public IBinder asBinder() {
            return remote;
        }
    }
}
