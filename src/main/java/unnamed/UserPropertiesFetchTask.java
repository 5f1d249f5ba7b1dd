/*
 * When run, it takes the measurement component from service.a.v(), calls its f() and r(), and gets
 * app info from H(false). It then queues, through y, a new ph2 that carries the component, origin,
 * updatedItem, the app info and the receiver.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzn;

public final class UserPropertiesFetchTask implements Runnable {

    public final l42 receiver;
    public final String origin;
    public final AppMeasurementDynamiteService service;
    public final String updatedItem;

    public UserPropertiesFetchTask(AppMeasurementDynamiteService service, l42 receiver, String origin, String updatedItem) {
        this.service = service;
        this.receiver = receiver;
        this.origin = origin;
        this.updatedItem = updatedItem;
    }

    @Override
    public final void run() {
        // The component is fetched on each run rather than held as a field.
        xg2 measurement = service.a.v();
        l42 receiver = this.receiver;
        String origin = this.origin;
        String s = this.updatedItem;
        measurement.f();
        measurement.r();
        zzn appInfo = measurement.H(false);
        measurement.y(new ph2(measurement, origin, s, appInfo, receiver));
    }
}
