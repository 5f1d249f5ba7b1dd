/*
 * Wraps one deferred call: run passes the stored callback to A on the object returned by q() of
 * the service's field a.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceEventRunnable implements Runnable {
    public final AppMeasurementDynamiteService.a callback;
    public final AppMeasurementDynamiteService service;

    public ServiceEventRunnable(AppMeasurementDynamiteService service, AppMeasurementDynamiteService.a callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.service.a.q().A(this.callback);
    }
}
