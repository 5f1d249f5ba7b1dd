/*
 * Backs Kotlin's platform Random with ThreadLocalRandom, fetching the current thread's generator
 * on each call so threads never share one.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomSource extends kotlin.random.AbstractPlatformRandom {

    @Override public int nextInt(int start, int end) {
        // end is exclusive and must exceed start, or IllegalArgumentException is thrown.
        return ThreadLocalRandom.current().nextInt(start, end);
    }

    @Override public Random getImpl() {
        ThreadLocalRandom threadLocalRandom = ThreadLocalRandom.current();
        Intrinsics.checkExpressionValueIsNotNull(threadLocalRandom, "ThreadLocalRandom.current()");
        return threadLocalRandom;
    }
}
