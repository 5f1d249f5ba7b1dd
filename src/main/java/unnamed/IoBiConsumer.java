/*
 * A two-argument consumer whose accept may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface IoBiConsumer<TValue, TContext> {
    void accept(TValue value, TContext context) throws IOException;
}
