/*
 * Client-side binder proxy for the maps projection delegate. getVisibleRegion sends transaction 3
 * with the interface token, reads a VisibleRegion from the reply parcel and recycles the reply
 * before returning the region.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.maps.model.VisibleRegion;

public final class ProjectionDelegateProxy extends BinderProxy implements ProjectionDelegate {
    public ProjectionDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IProjectionDelegate");
    }

    @Override
    public final VisibleRegion getVisibleRegion() {
        Parcel reply = transactAndReadException(3, obtainAndWriteInterfaceToken());
        VisibleRegion visibleRegion = ParcelUtil.readParcelable(reply, VisibleRegion.CREATOR);
        reply.recycle();
        return visibleRegion;
    }
}
