/*
 * Implements the completion, success, failure and cancellation listener interfaces around a
 * continuation, an executor and a TaskCompletionSource. onComplete hands the finished task,
 * together with this object, to the executor inside a ContinuationRunnable. The success, failure
 * and cancel callbacks forward to the completion source's p, o and r methods respectively.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class TaskContinuation<TResult, TContinuationResult> implements CancelListener, CanceledListener, OnSuccessListener<TContinuationResult>, CompleteListener<TResult> {
    public final Continuation<TResult, Task<TContinuationResult>> continuation;
    public final Executor executor;
    public final TaskCompletionSource<TContinuationResult> taskCompletionSource;

    @Override
    public final void cancel() {
        // cancel is not supported and always throws UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    public TaskContinuation(Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation, TaskCompletionSource<TContinuationResult> taskCompletionSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.taskCompletionSource = taskCompletionSource;
    }

    @Override
    public final void onCanceled() {
        this.taskCompletionSource.r();
    }

    @Override
    public final void onFailure(Exception exc) {
        this.taskCompletionSource.o(exc);
    }

    @Override
    public final void onSuccess(TContinuationResult tContinuationResult) {
        this.taskCompletionSource.p(tContinuationResult);
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        this.executor.execute(new ContinuationRunnable(this, task));
    }
}
