/*
 * Turns a binder into a descriptor-factory delegate. asInterface returns the object the binder
 * holds locally when it implements the delegate, and otherwise wraps the binder in a
 * DescriptorFactoryProxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class BitmapDescriptorFactoryStub extends RemoteBinderBase implements DescriptorFactoryDelegate {
    public static DescriptorFactoryDelegate asInterface(IBinder iBinder) {
        // A null binder gives null, not a proxy around nothing.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
        return queryLocalInterface instanceof DescriptorFactoryDelegate ? (DescriptorFactoryDelegate) queryLocalInterface : new DescriptorFactoryProxy(iBinder);
    }

    protected BitmapDescriptorFactoryStub() {
        super(null);
    }
}
