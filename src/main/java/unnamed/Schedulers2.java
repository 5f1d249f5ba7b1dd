/*
 * Exposes one shared Scheduler that posts work through a Handler on the Android main looper. The
 * holder's field creates that Scheduler. The static block copies it into MAIN_THREAD and wraps a
 * null or any thrown error into a failure of class initialization. After a successful load,
 * mainThread() returns the same instance on every call.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class Schedulers2 {
    public static final Scheduler MAIN_THREAD;

    static {
        Scheduler main;
        try {
            main = MainThreadHolder.mainThreadScheduler;
            if (main == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable ex) {
            throw ErrorWrapper.wrap(ex);
        }
        MAIN_THREAD = main;
    }

    /**
     * Returns the shared {@link Scheduler} backed by a {@link Handler} on the main {@link Looper}.
     */
    public static Scheduler mainThread() {
        final Scheduler scheduler = MAIN_THREAD;
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        return scheduler;
    }

    public static final class MainThreadHolder {
        public static final Scheduler mainThreadScheduler =
                new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }
}
