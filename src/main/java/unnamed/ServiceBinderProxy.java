/*
 * Holds a remote IBinder and returns it from asBinder, so the object serves as fh1 for that
 * binder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Wraps a remote binder.
 */
public final class ServiceBinderProxy implements fh1, IInterface {
    public final IBinder remote;

    public ServiceBinderProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
