package unnamed;

import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Manages purge operation on a single thread and triggers it on all registered ScheduledThreadPoolExecutor instances at every purge period.
 */
public final class SchedulerPurger {
    
    
    /** The registered executors. */
    public static final Map<ScheduledThreadPoolExecutor, Object> executors = new ConcurrentHashMap<>();
    
    /** The purge executor. */
    public static final AtomicReference<ScheduledExecutorService> purgeExecutor = new AtomicReference<ScheduledExecutorService>();
    
    /** The purge period in seconds. */
    public static final int purgePeriodSeconds;
    
    /** Whether purging is enabled. */
    public static final boolean purgeEnabled;
    
    static {
        //Find out if we should be purging
        final Properties properties = System.getProperties();
        final boolean shouldBePurged = properties.containsKey("rx2.purge-enabled") ? Boolean.parseBoolean(properties.getProperty("rx2.purge-enabled")) : true; // default, active
        int shouldBePurgedTime = 1; // default, active
        if (shouldBePurged && properties.containsKey("rx2.purge-period-seconds")) {
            try {
                shouldBePurgedTime = Integer.parseInt(properties.getProperty("rx2.purge-period-seconds"));
            } catch (NumberFormatException ex) {
                // keep the default
            }
        }
        purgeEnabled = shouldBePurged;
        purgePeriodSeconds = shouldBePurgedTime;
        
        //Create the purge thread if purge is enabled
        if (shouldBePurged) {
            while (true) {
                ScheduledExecutorService current = purgeExecutor.get();
                if (current != null) {
                    break;
                }
                
                final ScheduledExecutorService next = 
                    Executors.newScheduledThreadPool(1, new io.reactivex.internal.schedulers.RxThreadFactory("RxSchedulerPurge"));
                if (purgeExecutor.compareAndSet(current,  next)) {
                    next.scheduleAtFixedRate(new PurgeTask(), shouldBePurgedTime, shouldBePurgedTime, TimeUnit.SECONDS);
                    break;
                } else {
                    next.shutdownNow();
                }
            }
        }
    }


    /**
     * Creates a single-threaded scheduled executor and registers it to be purged.
     *
     * @param factory the factory
     * @return the scheduled executor service
     */
    public static ScheduledExecutorService newScheduledExecutor(final ThreadFactory factory) {
        
        final ScheduledExecutorService executor =
            Executors.newScheduledThreadPool(1, factory);
        if (purgeEnabled && executor instanceof ScheduledThreadPoolExecutor) {
            executors.put((ScheduledThreadPoolExecutor)executor, executor);
        }
        
        return executor;
    }

    /**
     * Purges registered executors and drops the ones that are shut down.
     */
    public static final class PurgeTask implements Runnable {
        
        @Override
        public void run() {
            
            ArrayList<ScheduledThreadPoolExecutor> list = new ArrayList<>(executors.keySet());
            for (final ScheduledThreadPoolExecutor exec : list) {
                if (exec.isShutdown()) {
                    executors.remove(exec);
                } else {
                    exec.purge();
                }
            }
        }
    }
}
