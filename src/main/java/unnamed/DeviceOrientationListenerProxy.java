/*
 * Binder proxy for the remote IDeviceOrientationListener, built on RemoteServiceProxy2 with that
 * interface's descriptor string.
 */
package unnamed;

import android.os.IBinder;

public final class DeviceOrientationListenerProxy extends RemoteServiceProxy2 implements IDeviceOrientationListener {
    public DeviceOrientationListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.location.IDeviceOrientationListener");
    }
}
