/*
 * Connects one task's callbacks to a TaskCompletionSource for a continuation. onComplete does no
 * work on the calling thread; it hands the finished task and this bridge to the executor inside a
 * CompletionRunnable. Success, failure and cancellation results are passed unchanged to the
 * source's p, o and r methods.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ContinuationTaskBridge<TResult, TContinuationResult> implements CanceledListener, FailureListener,
        OnSuccessListener<TContinuationResult>, CompleteListener<TResult> {
    public final TaskCompletionSource<TContinuationResult> taskSource;
    public final Continuation2<TResult, TContinuationResult> continuation;
    public final Executor executor;


    public ContinuationTaskBridge(Executor executor, Continuation2<TResult, TContinuationResult> continuation,
                                  TaskCompletionSource<TContinuationResult> taskSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.taskSource = taskSource;
    }

    @Override
    public final void cancel() {
        // Cancelling through this object is not supported, so every call throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onCanceled() {
        this.taskSource.r();
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        this.executor.execute(new CompletionRunnable(this, task));
    }

    @Override
    public final void onFailure(Exception exc) {
        this.taskSource.o(exc);
    }

    @Override
    public final void onSuccess(TContinuationResult tcontinuationresult) {
        this.taskSource.p(tcontinuationresult);
    }
}
