/*
 * Copies a throwable's message, class name and filtered stack trace into final fields. It then
 * snapshots each non-null cause the same way with the same filter, so the cause chain is captured
 * until a cause is null.
 */
package unnamed;

/**
 * Retains only class name, StackTrace elements, localizedMessage and cause of an exception.
 */
public class ThrowableSnapshot {

    public final String localizedMessage;
    public final String className;
    public final StackTraceElement[] stackTraceElements;
    public final ThrowableSnapshot cause;

    public ThrowableSnapshot(Throwable throwable, StackTraceFilter filter) {
        this.localizedMessage = throwable.getLocalizedMessage();
        this.className = throwable.getClass().getName();
        // The filter decides which frames are kept, and the snapshot holds the array it returns.
        this.stackTraceElements = filter.filter(throwable.getStackTrace());
        Throwable causeThrowable = throwable.getCause();
        this.cause = causeThrowable == null
                ? null : new ThrowableSnapshot(causeThrowable, filter);
    }
}
