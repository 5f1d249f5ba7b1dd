/*
 * Runnable that ensures the owner's measurement service is started. After worker-thread and
 * initialization checks and a non-empty check on app.e, it passes the app data to processApp.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzn;

public final class ServiceStartTask implements Runnable {
    public final ServiceOwner owner;
    public final zzn app;

    public ServiceStartTask(ServiceOwner serviceOwner, zzn app) {
        this.owner = serviceOwner;
        this.app = app;
    }

    @Override
    public final void run() {
        this.owner.service.ensureStarted();
        MeasurementService service = this.owner.service;
        zzn app = this.app;
        service.getScheduler().checkOnWorkerThread();
        service.checkInitialized();
        CommonUtils.checkNotEmpty(app.e);
        service.processApp(app);
    }
}
