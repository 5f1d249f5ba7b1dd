/*
 * Forwards a finished task to the stored executor, wrapped in an il2 built from this listener and
 * the task, unless cancel has already cleared the listener. Only the null check runs under the
 * lock, so executor.execute runs outside it.
 */
package unnamed;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

public final class ExecutorCompletionListener<TResult> implements pl2<TResult> {
    public final Executor executor;
    @GuardedBy("mLock")
    public nk2<TResult> listener;
    public final Object lock = new Object();

    public ExecutorCompletionListener(Executor executor, nk2<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override // unnamed.pl2
    public final void cancel() {
        synchronized (this.lock) {
            this.listener = null;
        }
    }

    @Override // unnamed.pl2
    public final void onComplete(tk2<TResult> task) {
        synchronized (this.lock) {
            if (this.listener == null) {
                return;
            }
        }
        this.executor.execute(new il2(this, task));
    }
}
