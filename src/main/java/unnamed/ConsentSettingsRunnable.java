/*
 * When run, sends consent settings to the bound measurement service. If the service is absent or
 * the remote call fails, it logs an error instead of throwing.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzn;

public final class ConsentSettingsRunnable implements Runnable {
    public final zzn settings;
    public final MeasurementService host;

    public ConsentSettingsRunnable(MeasurementService host, zzn settings) {
        this.host = host;
        this.settings = settings;
    }

    @Override
    public final void run() {
        MeasurementService host = this.host;
        // The binder is read when the task runs, not when it was created, so a missing service at
        // run time is caught here.
        MeasurementBinder service = host.binder;
        if (service == null) {
            host.getLog().error.log("Failed to send consent settings to service");
            return;
        }
        try {
            service.sendConsentSettings(this.settings);
            // Reached only after a successful send.
            this.host.afterServiceCall();
        } catch (RemoteException e) {
            this.host.getLog().error.logWithData("Failed to send consent settings to the service", e);
        }
    }
}
