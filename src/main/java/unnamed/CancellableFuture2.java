package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Wraps a Runnable task together with the {@link Future} that runs it, so that the task
 * can be cancelled through the {@link RxDisposable} interface.
 */
public abstract class CancellableFuture2 extends AtomicReference<Future<?>> implements io.reactivex.disposables.Disposable {
    /**
     * Required because AtomicReference is serializable.
     */
    public static final long serialVersionUID = 1811839108042568751L;

    /** A marker object to identify a successful completion. */
    public static final FutureTask<Void> FINISHED = new FutureTask<Void>(EmptyRunnables.EMPTY, null);

    /** A marker object to identify a cancelled task. */
    public static final FutureTask<Void> INTERRUPTED = new FutureTask<Void>(EmptyRunnables.EMPTY, null);

    /**
     * The wrapped Runnable to be run by a thread.
     */
    public final Runnable task;

    /**
     * The thread that is running the wrapped Runnable.
     */
    public Thread runner;
    /**
     * Creates a {@link CancellableFuture2} wrapping the given {@link Runnable}.
     * @param task the runnable to wrap
     */
    public CancellableFuture2(Runnable task) {
        this.task = task;
    }

    /**
     * Moves to INTERRUPTED unless the state is already FINISHED or INTERRUPTED. A future set
     * before this call is cancelled here; a cancel that comes first is applied later by setFuture.
     */
    @Override
    public final void dispose() {
        Future<?> current = get();
        if (current != FINISHED && current != INTERRUPTED) {
            if (compareAndSet(current, INTERRUPTED)) {
                if (current != null) {
                    // interrupt only when cancelled from a thread other than the runner
                    current.cancel(runner != Thread.currentThread());
                }
            }
        }
    }

    /**
     * Sets the Future that runs the task, cancelling it right away if the task was already
     * cancelled.
     * @param newFuture the new future to set
     */
    public final void setFuture(Future<?> newFuture) {
        // Retries until the compare-and-set lands, so a concurrent cancel is never lost: either
        // this CAS wins, or the next pass sees INTERRUPTED and cancels newFuture. FINISHED leaves
        // newFuture untouched.
        for (;;) {
            Future<?> current = get();
            if (current == FINISHED) {
                break;
            }
            if (current == INTERRUPTED) {
                newFuture.cancel(runner != Thread.currentThread());
                break;
            }
            if (compareAndSet(current, newFuture)) {
                break;
            }
        }
    }

}
