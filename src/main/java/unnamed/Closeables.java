/*
 * Closes an InputStream without letting an IOException escape. A null stream is skipped, and a
 * failure on close is logged at WARNING and then swallowed, so callers cannot tell whether the
 * close succeeded.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class Closeables {
    public static final Logger logger = Logger.getLogger(Closeables.class.getName());

    public static void closeQuietly(@NullableDecl InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException iOException) {
                logger.logp(Level.WARNING, "com.google.common.io.Closeables", "close", "IOException thrown while closing Closeable.", iOException);
            }
        }
    }
}
