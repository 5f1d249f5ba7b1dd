/*
 * Thread factory that takes threads from the default factory, wraps each task in a
 * BackgroundRunnable whose onRun runs it, and names each thread with the prefix plus a counter
 * value.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public class NamedThreadFactory implements ThreadFactory {
    public final AtomicLong counter;
    public final String namePrefix;

    public NamedThreadFactory(String namePrefix, AtomicLong counter) {
        this.namePrefix = namePrefix;
        this.counter = counter;
    }

    @Override // java.util.concurrent.ThreadFactory
    public Thread newThread(Runnable runnable) {
        Thread backing = Executors.defaultThreadFactory().newThread(new BackgroundRunnable() {
            @Override
            public void onRun() {
                runnable.run();
            }
        });
        // The atomic counter is supplied by the caller, so factories that share it never repeat a
        // number: prefix io- gives io-0, then io-1.
        backing.setName(this.namePrefix + this.counter.getAndIncrement());
        return backing;
    }
}
