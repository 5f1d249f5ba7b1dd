package unnamed;

import java.util.Random;

/**
 * Gives each thread its own java.util.Random on first get.
 */
public final class RandomThreadLocal extends ThreadLocal {

    @Override
    public Object initialValue() {
        return new Random();
    }
}
