/*
 * Delivers a Task's result to a CompletionListener's listener. run() holds owner.lock, does
 * nothing when owner.listener is null, and otherwise passes result.getResult() to onSuccess.
 */
package unnamed;
import com.google.android.gms.tasks.Task;

public final class TaskSuccessRunnable implements Runnable {
    public final CompletionListener owner;
    public final Task result;

    public TaskSuccessRunnable(CompletionListener completionListener, Task task) {
        this.owner = completionListener;
        this.result = task;
    }

    public final void run() {
        synchronized (owner.lock) {
            if (owner.listener != null)
                this.owner.listener.onSuccess(this.result.getResult());
            return;
        }
    }
}
