/*
 * Runs on the measurement service's executor to push a conditional user property through the
 * service's binder. If no binder is connected, it logs an error and returns at once, so
 * onServiceCallDone is not called for that attempt. Otherwise it hands the binder to the service's
 * send method and then signals that the call is done.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.measurement.internal.zzz;

public final class ConditionalPropertySender implements Runnable {
    public final MeasurementService service;
    public final boolean useBatch;
    public final boolean clearValue;
    public final zzz userProperty;
    public final zzn origin;
    public final zzz conditionalProperty;

    /**
     * The format argument becomes clearValue, and useBatch is set to true whatever arguments are
     * passed.
     */
    public ConditionalPropertySender(MeasurementService service, boolean format, zzz i, zzn values, zzz cond) {
        this.service = service;
        this.useBatch = true;
        this.clearValue = format;
        this.userProperty = i;
        this.origin = values;
        this.conditionalProperty = cond;
    }

    @Override
    public final void run() {
        MeasurementBinder binder = service.binder;
        if (binder == null) {
            this.service.getLog().error.log("Discarding data. Failed to send conditional user property to service");
            return;
        }
        if (useBatch) {
            // When clearValue is true, null is sent in place of the property, together with the
            // origin.
            this.service.sendConditionalUserProperty(binder, clearValue ? null : userProperty, this.origin);
        } else {
            try {
                if (TextUtils.isEmpty(this.conditionalProperty.e)) {
                    binder.setConditionalUserProperty(userProperty, this.origin);
                } else {
                    binder.setConditionalUserPropertyWithoutMetadata(userProperty);
                }
            } catch (RemoteException e) {
                this.service.getLog().error.logWithValue("Failed to send conditional user property to the service", e);
            }
        }
        // Reached only after a send attempt, whether or not it succeeded, and not after the early
        // return for a missing binder.
        this.service.onServiceCallDone();
    }
}
