/*
 * Runs a legacy user-properties query against the measurement service and passes the answer back
 * through a shared AtomicReference, which also serves as the monitor. run holds that monitor for
 * the whole query and calls notify in finally, so a thread waiting on the same object wakes on
 * every exit path. On success the reference holds the service's result. If the service is not
 * connected or the remote call throws, it holds an empty list.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzn;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class UserPropertiesFetcher implements Runnable {

    public final MeasurementService measurement;
    public final AtomicReference result;
    public final String appId;
    public final String origin;
    public final String name;
    public final boolean includeInternal;
    public final zzn configuration;

    public UserPropertiesFetcher(MeasurementService measurement, AtomicReference result, String appId, String origin, String name, boolean includeInternal, zzn configuration) {
        this.measurement = measurement;
        this.result = result;
        this.appId = appId;
        this.origin = origin;
        this.name = name;
        this.includeInternal = includeInternal;
        this.configuration = configuration;
    }

    @Override
    public final void run() {
        AtomicReference lock = this.result;
        synchronized(lock) {

            try {

                // The binder is read once, so the null check and the call below use the same
                // instance.
                MeasurementBinder nowMeasurementBinder = this.measurement.remoteService;
                if (nowMeasurementBinder == null) {
                    // The app id is logged through LogEvents.loggableId rather than as is.
                    this.measurement.getLog().error.log("(legacy) Failed to get user properties; not connected to service", LogEvents.loggableId(this.appId), this.origin, this.name);
                    this.result.set(Collections.emptyList());
                } else {
                    // A null or empty appId selects the query by configuration; otherwise the
                    // per-app query runs, and it takes no configuration.
                    if(TextUtils.isEmpty(this.appId)) {
                        this.result.set(nowMeasurementBinder.getUserProperties(origin, name, includeInternal, configuration));
                    } else {
                        this.result.set(nowMeasurementBinder.getUserPropertiesForApp(appId, origin, name, includeInternal));
                    }
                    // Only a successful call is recorded; the failure paths skip this.
                    this.measurement.recordServiceCall();
                    // Returning here still runs the finally block, so the waiter is notified.
                    return;
                }
            }
            catch(RemoteException e) {
                // The exception is logged and the caller gets an empty list instead of an error.
                this.measurement.getLog().error.log("(legacy) Failed to get user properties; remote exception", LogEvents.loggableId(this.appId), this.origin, e);
                this.result.set(Collections.emptyList());
            }
            finally {
                // notify must be called while holding the monitor; lock is the same object as
                // result, and it is held by the enclosing synchronized block.
                lock.notify();
            }

        }
    }
}
