package unnamed;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class ExecutorShutdownHook extends BackgroundTask {
    public final String name;
    public final ExecutorService executor;
    public final long timeout;
    public final TimeUnit timeUnit;

    public ExecutorShutdownHook(String name, ExecutorService executor, long timeout, TimeUnit timeUnit) {
        this.name = name;
        this.executor = executor;
        this.timeout = timeout;
        this.timeUnit = timeUnit;
    }

    @Override
    public void onRun() {
        try {
            Logger5.DEFAULT.debug("Executing shutdown hook for " + name);
            executor.shutdown();
            // awaitTermination returns false when tasks are still running after the timeout, so
            // the remaining tasks are then interrupted.
            if (!executor.awaitTermination(timeout, timeUnit)) {
                Logger5.DEFAULT.debug(name + " did not shut down in the allocated time. Requesting immediate shutdown.");
                executor.shutdownNow();
            }
        } catch (InterruptedException e) {
            Logger5.DEFAULT.debug(String.format(Locale.US, "Interrupted while waiting for %s to shut down. Requesting immediate shutdown.", name));
            executor.shutdownNow();
        }
    }

}
