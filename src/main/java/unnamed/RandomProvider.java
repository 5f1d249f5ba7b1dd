package unnamed;

import java.util.Random;

/**
 * Hands out a Random private to the calling thread.
 */
public final class RandomProvider extends RandomSource {

    public final RandomThreadLocal storage = new RandomThreadLocal();

    @Override
    public Random random() {
        // The thread-local creates this thread's Random on first use.
        Object obj = this.storage.get();
        NullChecks.checkNotNullExpression(obj, "implStorage.get()");
        return (Random) obj;
    }
}
