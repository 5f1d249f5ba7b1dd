/*
 * Client-side Binder proxy for the module loader. Each call obtains a request parcel and writes
 * its arguments in a fixed order. It then sends the parcel under a numeric transaction code, reads
 * one reply value and recycles the reply. The remote side must read the arguments in the same
 * order and map the same codes, so reordering writes or changing a code breaks the call.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DynamiteLoaderProxy extends RemoteProxyBase implements DynamiteLoader {
    public DynamiteLoaderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader");
    }

    @Override
    public final int getRemoteModuleVersion(ConnectedStub iObjectWrapper, String str, boolean z) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeRemoteData(obtainParcel, iObjectWrapper);
        obtainParcel.writeString(str);
        // The boolean travels as an int, 1 for true and 0 for false.
        obtainParcel.writeInt(z ? 1 : 0);
        // Code 3. If transact throws a RemoteException, the reply is never read or recycled and
        // the exception reaches the caller.
        Parcel transact = transact(3, obtainParcel);
        int readInt = transact.readInt();
        transact.recycle();
        return readInt;
    }

    @Override
    public final ConnectedStub createModuleContext(ConnectedStub iObjectWrapper, String str, int i) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeRemoteData(obtainParcel, iObjectWrapper);
        obtainParcel.writeString(str);
        obtainParcel.writeInt(i);
        Parcel transact = transact(4, obtainParcel);
        // The reply holds a binder, which asInterface wraps back into a ConnectedStub.
        ConnectedStub asInterface = ConnectedStub.Stub.asInterface(transact.readStrongBinder());
        transact.recycle();
        return asInterface;
    }

    @Override
    public final ConnectedStub createModule(ConnectedStub iObjectWrapper, String str, int i) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeRemoteData(obtainParcel, iObjectWrapper);
        obtainParcel.writeString(str);
        obtainParcel.writeInt(i);
        // Same wire layout as createModuleContext, but code 2, so only the code tells the remote
        // which operation to run.
        Parcel transact = transact(2, obtainParcel);
        ConnectedStub asInterface = ConnectedStub.Stub.asInterface(transact.readStrongBinder());
        transact.recycle();
        return asInterface;
    }

    @Override
    public final int getVersion() throws RemoteException {
        // Takes no arguments, so an empty request parcel is sent under code 6.
        Parcel transact = transact(6, obtainParcel());
        int readInt = transact.readInt();
        transact.recycle();
        return readInt;
    }

    @Override
    public final int getLocalModuleVersion(ConnectedStub iObjectWrapper, String str, boolean z) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeRemoteData(obtainParcel, iObjectWrapper);
        obtainParcel.writeString(str);
        obtainParcel.writeInt(z ? 1 : 0);
        // Same wire layout as getRemoteModuleVersion; only code 5 distinguishes the two.
        Parcel transact = transact(5, obtainParcel);
        int readInt = transact.readInt();
        transact.recycle();
        return readInt;
    }
}
