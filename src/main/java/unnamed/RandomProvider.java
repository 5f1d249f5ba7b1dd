/*
 * Kotlin Random whose platform Random comes from a RandomThreadLocal, so each calling thread draws
 * from its own instance.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.Random;

public final class RandomProvider extends kotlin.random.AbstractPlatformRandom {

    public final RandomThreadLocal storage = new RandomThreadLocal();

    @Override
    public Random getImpl() {
        Object random = this.storage.get();
        Intrinsics.checkNotNullExpressionValue(random, "implStorage.get()");
        return (Random) random;
    }
}
