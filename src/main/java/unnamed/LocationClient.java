/*
 * Google Play services client for the location manager service. It names the service and its start
 * action, and it sends a client name with each service request. It also turns the bound binder
 * into a LocationManagerService.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public class LocationClient extends GmsServiceClient {

    public final ServiceHolder<LocationManagerService> serviceHolder;
    public final String clientName;
    public LocationClient(Context context
            , Looper looper
            , Callback.ConnectionCallbacks clientCallback
            , Callback.OnConnectionFailedListener onConnectionFailedListener
            , String usePurpose
            , ClientSettings clientSettings) {
        super(context, looper, 23, clientSettings, clientCallback, onConnectionFailedListener);
        this.serviceHolder = new ServiceHolder<>(this);
        // Sent as client_name by getServiceRequestExtras.
        this.clientName = usePurpose;
    }

    @Override
    public int getMinApkVersion() {
        return 11925000;
    }

    @Override
    public IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields no interface.
        if (iBinder == null) {
            return null;
        }
        // When the service lives in this process, the binder returns its local object, which is
        // used directly; otherwise calls go through a LocationManagerServiceProxy over the binder.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.location.internal.IGoogleLocationManagerService");
        return queryLocalInterface instanceof LocationManagerService ? (LocationManagerService) queryLocalInterface : new LocationManagerServiceProxy(iBinder);
    }

    @Override
    public Bundle getServiceRequestExtras() {
        Bundle bundle = new Bundle();
        bundle.putString("client_name", clientName);
        return bundle;
    }

    @Override
    public String getServiceDescriptor() {
        // Must match the descriptor passed to queryLocalInterface in createServiceInterface.
        return "com.google.android.gms.location.internal.IGoogleLocationManagerService";
    }

    @Override
    public String getStartServiceAction() {
        return "com.google.android.location.internal.GoogleLocationManagerService.START";
    }

}
