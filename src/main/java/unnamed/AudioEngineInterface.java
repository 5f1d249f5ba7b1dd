/*
 * Defines a Binder interface with one call that sends a key string and a value string to a remote
 * audio engine service. asInterface turns an IBinder into this interface. It returns the
 * in-process object when the binder has one registered under the descriptor, and otherwise wraps
 * the binder in AudioEngineProxy. The proxy writes the descriptor token and both strings into a
 * Parcel and sends them as transaction code 3. It then rethrows any exception the remote side
 * wrote into the reply.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the Huawei audio engine service.
 */
public interface AudioEngineInterface extends IInterface {

    public abstract void setEngineParam(String key, String value) throws RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class AudioEngineStub extends Binder implements AudioEngineInterface {

        /**
         * Used both to look up a local implementation in asInterface and as the token written at
         * the start of each request.
         */
        private static final String DESCRIPTOR = "com.huawei.multimedia.audioengine.IHwAudioEngine";
        /**
         * Code passed to transact, so it must match the code the service assigns to this call.
         */
        static final int TRANSACTION_setEngineParam = 3;

        /**
         * Cast an IBinder object into an AudioEngineInterface, returning the local
         * object when there is one and a proxy otherwise.
         */
        public static AudioEngineInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            android.os.IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof AudioEngineInterface) {
                return (AudioEngineInterface) iin;
            }
            return new AudioEngineProxy(binder);
        }

        public static class AudioEngineProxy implements AudioEngineInterface {

            /**
             * Remote binder the calls are sent to.
             */
            public IBinder mRemote;

            public AudioEngineProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void setEngineParam(String key, String value) throws RemoteException {
                Parcel data;
                Parcel reply;
                data = Parcel.obtain();
                reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(key);
                    data.writeString(value);
                    // Flag 0 makes this a synchronous call: transact blocks until the service has
                    // filled reply.
                    this.mRemote.transact(TRANSACTION_setEngineParam, data, reply, 0);
                    // Rethrows an exception the service reported, and must be the first read from
                    // reply.
                    reply.readException();
                    return;
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
