package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Global util to schedule stuff to be run on a single background [EventThread].
 * Lazy-initialized, and stops itself automatically when there are no more scheduled work.
 */
public class ThreadUtil extends Thread {

    public static final Logger logger = Logger.getLogger(ThreadUtil.class.getName());
    public static ThreadUtil thread;
    public static ExecutorService executor;
    public static int taskCount = 0;

    public static final ThreadFactory threadFactory = new ThreadFactory() {

        public Thread newThread(Runnable runnable) {
            // The factory stores the thread it creates so runOrPost can tell whether the caller is
            // already on the event thread.
            thread = new ThreadUtil(runnable);
            thread.setName("EventThread");
            // The event thread copies the daemon flag of whichever thread caused the executor to
            // be created.
            thread.setDaemon(Thread.currentThread().isDaemon());
            return thread;
        }
    };

    /**
     * Creates the event thread.
     */
    private ThreadUtil(Runnable runnable) {
        super(runnable);
    }

    /**
     * Runs [runnable] immediately if call is made on event thread, otherwise posts it.
     */
    public static void runOrPost(Runnable runnable) {
        // After the last task finishes, thread is null, so every caller goes through post until a
        // new thread exists.
        boolean isEventThread = Thread.currentThread() == thread;
        if (isEventThread) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    /**
     * Posts a [runnable] to be run on the event thread.
     */
    public static void post(final Runnable runnable) {
        ExecutorService localExecutor;
        synchronized (ThreadUtil.class) {
            // The count rises under the lock before the task is queued, so a finishing task cannot
            // shut down an executor with this task still pending.
            taskCount++;
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor(threadFactory);
            }
            // Copied under the lock because a finishing task may clear the field at any time.
            localExecutor = executor;
        }

        localExecutor.execute(new Runnable() {

            public void run() {
                try {
                    runnable.run();
                } catch (Throwable t) {
                    logger.log(Level.SEVERE, "Task threw exception", t);
                    throw t;
                } finally {
                    // The last task to finish shuts the executor down and clears it; the next post
                    // creates a new executor and thread.
                    synchronized (ThreadUtil.class) {
                        taskCount--;
                        if (taskCount == 0) {
                            executor.shutdown();
                            executor = null;
                            thread = null;
                        }
                    }
                }
            }
        });
    }
}
