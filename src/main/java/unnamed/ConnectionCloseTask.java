/*
 * Runs a deferred step for a DataSession: it records the given CacheEntry with a false flag and
 * the stored start time, then clears the manager's current entry. Finally it checks the thread and
 * initialization of the measurement service and queues a MeasurementServiceTask with a null second
 * argument.
 */
package unnamed;

public final class ConnectionCloseTask implements Runnable {
    public final DataSession manager;
    public final CacheEntry session;
    public final long startTime;

    public ConnectionCloseTask(DataSession manager, CacheEntry session, long startTime) {
        this.manager = manager;
        this.session = session;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        this.manager.recordEntry(this.session, false, this.startTime);
        DataSession manager = this.manager;

        // The entry is cleared only after recordEntry has used it, so the recording still sees
        // this session.
        manager.currentEntry = null;
        MeasurementService measurementService = manager.getMeasurementService();
        measurementService.checkThread();
        measurementService.checkInitialized();
        measurementService.runTask(new MeasurementServiceTask(measurementService, null));
    }
}
