package unnamed;

/**
 * Runs a deferred release on its scheduler and then clears the scheduler's pending task.
 */
public final class ReleaseTask implements Runnable {
    public final ReleaseScheduler scheduler;
    public final long timestamp;

    public ReleaseTask(ReleaseScheduler scheduler, long timestamp) {
        this.scheduler = scheduler;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        scheduler.getReleaser().release(timestamp);
        // Cleared only after release returns, so if release throws, pendingTask stays set.
        scheduler.pendingTask = null;
    }
}
