/*
 * Runnable that delivers one analytics event to a bound measurement service, either through the
 * service's batch send path or by a direct remote call. Every value it needs is captured in final
 * fields at construction, so the task can be posted and run later.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzaq;
import com.google.android.gms.measurement.internal.zzn;

public final class ServiceEventTask2 implements Runnable {
    public final MeasurementService appMeasurement;
    public final boolean batchSend;
    public final boolean withoutEvent;
    public final zzaq event;
    public final zzn serviceInfo;
    public final String packageName;

    public ServiceEventTask2(final MeasurementService appMeasure, final boolean batchSend, final boolean withoutEvent, final zzaq event, final zzn serviceInfo, final String packageName) {
        this.appMeasurement = appMeasure;
        this.batchSend = batchSend;
        this.withoutEvent = withoutEvent;
        this.event = event;
        this.serviceInfo = serviceInfo;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        MeasurementService appMeasurement = this.appMeasurement;
        final MeasurementBinder appMeasurementA = appMeasurement.boundService;
        // With no bound service the event is dropped, logged as an error, and onEventSent is not
        // called.
        if (appMeasurementA == null) {
            appMeasurement.getLogger().errorLog.log("Discarding data. Failed to send event to service");
            return;
        }
        if (this.batchSend) {
            // withoutEvent passes null instead of the event, so the batch path runs with only the
            // service info.
            appMeasurement.sendToService(appMeasurementA, this.withoutEvent ? null : this.event, this.serviceInfo);
        } else {
            try {
                // TextUtils.isEmpty treats null and empty alike, and either routes to plain
                // logEvent; the package path does not pass serviceInfo and sends the log tag
                // instead.
                if (TextUtils.isEmpty(this.packageName)) {
                    appMeasurementA.logEvent(this.event, this.serviceInfo);
                } else {
                    appMeasurementA.logEventForPackage(this.event, this.packageName, this.appMeasurement.getLogger().getLogTag());
                }
            } catch (RemoteException remoteException) {
                // A RemoteException is logged and not rethrown, so onEventSent still runs.
                this.appMeasurement.getLogger().errorLog.logWithValue("Failed to send event to the service", remoteException);
            }
        }
        this.appMeasurement.onEventSent();
    }
}
