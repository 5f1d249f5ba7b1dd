/*
 * Logging contract with debug and error levels, each with an optional throwable.
 */
package unnamed;

public interface Logger4 {
    void debug(String message);

    void debugWithThrowable(String message, Throwable throwable);

    void error(String message);

    void errorWithThrowable(String message, Throwable throwable);
}
