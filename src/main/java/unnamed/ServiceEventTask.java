/*
 * Sends one measurement event to the bound service for bundling and passes the returned bytes to a
 * callback through the host's result dispatcher. The finally block dispatches in every outcome,
 * including a missing service and a remote failure.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzaq;

public final class ServiceEventTask implements Runnable {

    public final MeasurementService host;

    public final zzaq event;

    public final String bundleName;

    public final ResultSink callback;

    public ServiceEventTask(MeasurementService measurementService, zzaq zzaqVar, String str, ResultSink resultSink) {
        this.host = measurementService;
        this.event = zzaqVar;
        this.bundleName = str;
        this.callback = resultSink;
    }

    @Override
    public final void run() {
        byte[] result = null;
        // The callback always receives a result, null when nothing was bundled.
        try {
            MeasurementBinder binder = host.service;
            // With no binder, the early return still runs the finally block, so the callback is
            // sent null.
            if (binder == null) {
                host.getLog().errors.log("Discarding data. Failed to send event to service to bundle");
                return;
            }
            result = binder.bundleEvent(event, bundleName);
            // The service is marked only after bundleEvent returns; a RemoteException skips this
            // step.
            host.markServiceUsed();
        } catch (RemoteException e) {
            host.getLog().errors.logWithValue("Failed to send event to the service to bundle", e);
        } finally {
            host.getResultDispatcher().sendBytes(callback, result);
        }
    }
}
