/*
 * Base for a Binder service object. The constructor registers this object as the local interface
 * under the given descriptor, and asBinder returns itself. onTransact lets Binder answer system
 * codes and checks the interface token on user codes before passing the call to the subclass's
 * handleTransact.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderStub extends Binder implements IInterface {
    public BinderStub(String descriptor) {
        super();
        this.attachInterface(this, descriptor);
    }

    public abstract boolean handleTransact(int code, Parcel data, Parcel reply, int flags);

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled;
        // Codes above the last user call transaction are system transactions handled by Binder.
        if (code > 16777215) {
            handled = super.onTransact(code, data, reply, flags);
        } else {
            // Parcel.enforceInterface reads the token the caller wrote first and throws
            // SecurityException if it does not match this stub's descriptor, so handleTransact
            // never sees such a call.
            data.enforceInterface(this.getInterfaceDescriptor());
            handled = false;
        }

        // A system code that Binder does not handle still reaches handleTransact, without the
        // interface check.
        if (handled) {
            return true;
        }

        return this.handleTransact(code, data, reply, flags);
    }
}
