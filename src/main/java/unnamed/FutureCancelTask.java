/*
 * When run, interrupts a future that has neither finished nor been cancelled, logs that the task
 * took too long, and then runs the optional callback. If the future is already done, nothing
 * happens and the callback does not run.
 */
package unnamed;

import java.util.concurrent.Future;

/**
 * Cancels a future that is still running and then runs the callback.
 */
public final class FutureCancelTask implements Runnable {

    public final Future future;
    public final Runnable callback;

    public FutureCancelTask(Future future, Runnable callback) {
        this.future = future;
        this.callback = callback;
    }

    public final void run() {
        if (!future.isDone() && !future.isCancelled()) {
            future.cancel(true);
            BillingLog.warn("BillingClient", "Async task is taking too long, cancel it!");
            if (callback != null) {
                this.callback.run();
            }
        }
    }
}
