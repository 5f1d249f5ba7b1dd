package unnamed;

/**
 * This class represents a {@link RuntimeException} which wraps another
 * {@link Throwable} exception.
 */
public class WrappedRuntimeException extends RuntimeException {

    /**
     * Message and cause both go to RuntimeException; callers reach the wrapped throwable through
     * getCause().
     */
    public WrappedRuntimeException(String message, Throwable t) {
        super (message, t);
    }
}
