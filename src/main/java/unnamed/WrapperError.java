/*
 * Unchecked Error built with both a message and a cause.
 */
package unnamed;

public final class WrapperError extends Error {
    public WrapperError(String message, Throwable cause) {
        super(message, cause);
    }
}
