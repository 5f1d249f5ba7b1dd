/*
 * Registration task that, when run against a client, passes its location request and listener
 * holder to that client's listener registry. It reports back through a TaskCallback built from the
 * given task source.
 */
package unnamed;

import com.google.android.gms.internal.location.zzbd;

public final class LocationRequestTask extends RegistrationTask {
    public final zzbd request;
    public final ListenerReference holder;

    @Override
    public final void execute(ServiceApi.BaseClient client, TaskSource taskSource) {
        // The client must be a LocationClient2, or this cast throws ClassCastException.
        LocationClient2 locationClient2 = (LocationClient2) client;
        LocationCallbacks.TaskCallback callback = new LocationCallbacks.TaskCallback(taskSource);
        zzbd zzbd = this.request;
        ListenerReference listenerReference = this.holder;
        // The registry's own monitor is held for the call, so requests made on the same client do
        // not interleave.
        synchronized (locationClient2.listenerRegistry) {
            locationClient2.listenerRegistry.requestLocationUpdates(zzbd, listenerReference, callback);
        }
    }

    public LocationRequestTask(ListenerReference listenerReference, zzbd zzbd, ListenerReference holder) {
        // The first listener reference goes to the superclass, and the third argument is kept here
        // as holder.
        super(listenerReference);
        this.request = zzbd;
        this.holder = holder;
    }
}
