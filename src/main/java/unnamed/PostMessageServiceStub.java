/*
 * A Binder base for the IPostMessageService descriptor. It answers the descriptor query itself,
 * unpacks transactions 2 and 3 into onChannelReady and onMessage on the PostMessageCallback binder
 * sent with each call, and leaves other codes to Binder.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PostMessageServiceStub extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }

    public PostMessageServiceStub() {
        // Registering under the descriptor lets queryLocalInterface return this object to
        // in-process callers.
        attachInterface(this, "android.support.customtabs.IPostMessageService");
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        PostMessageCallback callback;
        switch (code) {
            // Answered with the descriptor string alone; data is not read.
            case 1598968902:
                reply.writeString("android.support.customtabs.IPostMessageService");
                return true;
            case 2:
                data.enforceInterface("android.support.customtabs.IPostMessageService");
                callback = PostMessageCallback.Stub.fromBinder(data.readStrongBinder());
                // The int is a presence flag: zero gives null and nothing more is read, and
                // nonzero means a Bundle follows.
                callback.onChannelReady(data.readInt() != 0? (Bundle) Bundle.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface("android.support.customtabs.IPostMessageService");
                callback = PostMessageCallback.Stub.fromBinder(data.readStrongBinder());
                // Reads follow the sender's write order: binder, then message string, then flag
                // and optional Bundle.
                callback.onMessage(data.readString(), data.readInt() != 0? (Bundle) Bundle.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
