/*
 * Turns a binder into a MarkerDelegate. A null binder gives null, and a local object for the maps
 * IMarkerDelegate descriptor is returned directly. Any other binder is wrapped in a
 * MarkerDelegateProxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class MarkerDelegateStub extends RemoteBinderBase implements MarkerDelegate {
    public static MarkerDelegate asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
        return queryLocalInterface instanceof MarkerDelegate ? (MarkerDelegate) queryLocalInterface : new MarkerDelegateProxy(iBinder);
    }

    protected MarkerDelegateStub() {
        super(null);
    }
}
