/*
 * Runnable that sends app-launch metadata through the binder held in service.d, then runs further
 * steps on the service; with no binder it logs a message and discards the data.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzn;

public final class SendAppLaunchTask implements Runnable {
    public final xg2 service;
    public final zzn metadata;

    public SendAppLaunchTask(xg2 service, zzn metadata) {
        this.service = service;
        this.metadata = metadata;
    }

    @Override
    public final void run() {
        xg2 service = this.service;
        pc2 binder = service.d;
        if (binder == null) {
            service.b().f.a("Discarding data. Failed to send app launch");
            return;
        }
        try {
            // A RemoteException from any call here stops the remaining steps and is logged with
            // its message.
            binder.y0(this.metadata);
            this.service.p().y();
            this.service.v(binder, null, this.metadata);
            this.service.E();
        } catch (RemoteException e) {
            this.service.b().f.b("Failed to send app launch to the service", e);
        }
    }
}
