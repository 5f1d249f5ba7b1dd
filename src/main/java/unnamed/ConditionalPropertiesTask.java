/*
 * Fetches conditional properties from a bound measurement service and hands the list back to a
 * waiting caller through a shared AtomicReference. The same reference also serves as the lock. run
 * sets a value while it holds the lock, and the finally block notifies on it before leaving. So a
 * caller that waits on that object wakes up whether the fetch succeeded, found no binder, or
 * failed with a remote exception.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzn;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class ConditionalPropertiesTask implements Runnable {

    @Override
    public final void run() {
        synchronized (this.resultRef) {
            try {
                final MeasurementBinder measurementBinder = this.service.binder;
                // With no binder the caller still gets an empty list rather than null, and the
                // service is not marked as used.
                if (measurementBinder == null) {
                    service.getLogger().error.log("(legacy) Failed to get conditional properties; not connected to service", LogEvents.obscure(appId), origin, propertyName);
                    resultRef.set(Collections.emptyList());
                    return;
                }
                // A null or empty app id selects the call that takes the metadata; otherwise the
                // metadata is not passed on.
                if (TextUtils.isEmpty(appId)) {
                    resultRef.set(measurementBinder.getConditionalProperties(origin, propertyName, metadata));
                } else {
                    resultRef.set(measurementBinder.getConditionalPropertiesForApp(appId, origin, propertyName));
                }
                service.onServiceUsed();
            } catch (RemoteException remoteException) {
                service.getLogger().error.log("(legacy) Failed to get conditional properties; remote exception", LogEvents.obscure(appId), origin, remoteException);
                resultRef.set(Collections.emptyList());
                return;
            } finally {
                this.resultRef.notify();
            }
        }
    }

    public final MeasurementService service;
    public final AtomicReference resultRef;
    public final String appId;
    public final String origin;
    public final String propertyName;
    public final zzn metadata;

    public ConditionalPropertiesTask(MeasurementService measurementService, AtomicReference resultRef, String appId, String origin, String propertyName, zzn metadata) {
        this.service = measurementService;
        this.resultRef = resultRef;
        this.appId = appId;
        this.origin = origin;
        this.propertyName = propertyName;
        this.metadata = metadata;
    }
}
