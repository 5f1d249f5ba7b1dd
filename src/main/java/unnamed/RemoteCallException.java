/*
 * An unchecked exception that carries an Android RemoteException as its cause.
 */
package unnamed;

import android.os.RemoteException;

public final class RemoteCallException extends RuntimeException {
    public RemoteCallException(RemoteException cause) {
        super(cause);
    }
}
