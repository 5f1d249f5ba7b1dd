/*
 * Binder interface with one operation, registering an OrientationCallback.
 */
package unnamed;

import android.os.IInterface;

public interface OrientationCallbackService extends IInterface {
    void registerCallback(OrientationCallback iListener);
}
