/*
 * Location client that keeps a ListenerRegistry3 bound to its service broker, removes one location
 * listener by key and clears all listeners before disconnecting. Removal detaches the listener
 * from its transport and then informs the location service through sendLocationUpdate. Disconnect
 * holds the registry's lock so cleanup and super.disconnect run as one step.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.internal.location.zzbf;

import javax.annotation.Nullable;

public final class LocationClient2 extends LocationClient {

    public final ListenerRegistry3 listenerRegistry;

    public final void removeLocationListener(CallbackHolder.Key<LocationUpdateListener> listener, FusedLocationCallback callback) {
        LocationListenerTransport transport;
        ListenerRegistry3 registry = this.listenerRegistry;

        // Requires a connected broker before touching the map, since the removal is then sent to
        // the service.
        registry.serviceBroker.checkConnected();
        Preconditions.checkNotNull(listener, "Invalid null listener key");
        synchronized (registry.listeners) {
            transport = registry.listeners.remove(listener);
            // An unknown key removes nothing and sends nothing to the service.
            if (transport != null) {
                synchronized (transport) {
                    // Cleared under the transport's own lock, so code reading the holder under
                    // that lock sees no listener afterwards.
                    transport.listenerHolder.listener = null;
                }
                LocationService actionService = (LocationService) registry.serviceBroker.getService();
                actionService.sendLocationUpdate(zzbf.h(transport, callback));
            }
        }
    }

    public LocationClient2(Context context, Looper looper,
                           Callback.ConnectionListener connectionListener, Callback.FailureListener failureListener,
                           String label, @Nullable ClientSettings settings) {
        super(context, looper, connectionListener, failureListener, label, settings);
        // Built after super() so the registry can share the serviceBroker the superclass has set.
        this.listenerRegistry = new ListenerRegistry3(context, this.serviceBroker);
    }

    @Override
    public final void disconnect() {
        synchronized (this.listenerRegistry) {
            // Listeners are cleaned up only while connected; a failure is logged and the
            // disconnect still goes ahead.
            if (isConnected()) {
                try {
                    this.listenerRegistry.removeAllListeners();
                    ListenerRegistry3 listenerRegistry = this.listenerRegistry;
                    listenerRegistry.clearRegistrations();
                } catch (Exception e) {
                    Log.e("LocationClientImpl", "Client disconnected before listeners could be cleaned up", e);
                }
            }
            super.disconnect();
        }
    }
}
