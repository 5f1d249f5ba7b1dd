/*
 * Decides once, through an atomic flag, whether a result is dispatched to the delegate
 * continuation. resumeWith either claims an undecided flag by moving it from 0 to 2 and returns,
 * or finds 1 and dispatches the recovered result to the intercepted delegate. Any other value
 * throws. resume simply forwards to resumeWith.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class ResumeDecisionContinuation<T> extends ResumableContinuation<T> {
    public static final AtomicIntegerFieldUpdater DECISION_UPDATER
            = AtomicIntegerFieldUpdater.newUpdater(ResumeDecisionContinuation.class, "_decision");

    /**
     * 0 means undecided, and 2 is written when resumeWith claims it; any value other than 0 or 1
     * makes a later resumeWith throw.
     */
    public volatile int _decision = 0;

    public ResumeDecisionContinuation(CoroutineContext context, ContextCallback<? super T> delegate) {
        super(context, delegate);
    }

    @Override
    public void resumeWith(Object result) {
        // Marks the decision when still undecided; only a value of 1 lets the result be dispatched here.
        boolean decided = false;
        while (true) { // lock-free loop on decision
            int cur = _decision;
            if (cur != 0) {
                if (cur != 1) {
                    // Finding 2 here means resumeWith already ran for this continuation.
                    throw new IllegalStateException("Already resumed".toString());
                }
                break;
            }
            // compareAndSet fails if another thread changed _decision first, so the loop rereads
            // the value and retries.
            if (DECISION_UPDATER.compareAndSet(this, 0, 2)) {
                decided = true;
                break;
            }
        }
        if (decided) {
            return;
        }
        ResumeHelper.resumeCancellable(ContinuationUtils.intercepted(delegate), ContinuationUtils.recoverResult(result, delegate));
    }

    @Override
    public void resume(Object result2) {
        resumeWith(result2);
    }
}
