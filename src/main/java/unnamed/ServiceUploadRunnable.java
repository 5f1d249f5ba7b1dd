/*
 * Runnable that asks the host's delegate to stop the service for one start id. Only when that call
 * returns true does it log the upload and completion messages and hand the intent back through
 * completeWakefulIntent.
 */
package unnamed;

import android.content.Intent;

public final class ServiceUploadRunnable implements Runnable {
    public final Intent intent;
    public final LogEvents logger;
    public final ServiceHost service;
    public final int startId;

    public ServiceUploadRunnable(ServiceHost service, int startId, LogEvents logger, Intent intent) {
        this.service = service;
        this.startId = startId;
        this.logger = logger;
        this.intent = intent;
    }

    @Override
    public final void run() {
        ServiceHost service = this.service;
        int startId = this.startId;
        LogEvents logger = this.logger;
        Intent intent = this.intent;
        // A false result skips all logging and leaves the intent uncompleted.
        if (service.delegate.stopSelfResult(startId)) {
            logger.uploads.warn("Local AppMeasurementService processed last upload request. StartId", startId);
            service.getLogger().uploads.log("Completed wakeful intent.");
            service.delegate.completeWakefulIntent(intent);
        }

    }
}
