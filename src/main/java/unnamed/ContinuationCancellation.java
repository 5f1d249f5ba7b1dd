/*
 * Represents a cancelled continuation as an exceptional completion. It also holds a resumed flag
 * that callers can change atomically through resumedUpdater.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * State of a continuation that was cancelled.
 */
public final class ContinuationCancellation extends CompletedExceptionally {
    public volatile int _resumed = 0;
    public static final AtomicIntegerFieldUpdater resumedUpdater = AtomicIntegerFieldUpdater.newUpdater(ContinuationCancellation.class, "_resumed");

    public ContinuationCancellation(ContextCallback<?> continuation, Throwable handledException, boolean handled) {
        // With no handled exception, a CancellationException naming the continuation is built as
        // the cause.
        super(handledException != null ? handledException : new CancellationException("Continuation " + continuation + " was cancelled normally"), handled);
    }
}
