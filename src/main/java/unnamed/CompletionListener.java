/*
 * Forwards a successful Task result to an OnSuccessListener on a given executor, unless cancel()
 * has already cleared the listener; failed or cancelled tasks are ignored.
 */
package unnamed;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

public final class CompletionListener<TResult> implements OnCompleteListener<TResult> {
    public final Executor executor;
    @GuardedBy("mLock")
    public OnSuccessListener<? super TResult> listener;
    public final Object lock = new Object();

    public CompletionListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public final void cancel() {
        synchronized (this.lock) {
            this.listener = null;
        }
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // The lock covers only the null check; the executor then gets a runnable built from this
        // object and the task, not from the listener itself.
        if (task.isSuccessful()) {
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new TaskSuccessRunnable(this, task));
        }
    }
}
