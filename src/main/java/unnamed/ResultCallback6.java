/*
 * Callback that receives a Task once it has completed.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public interface ResultCallback6<TResult> {
    void onComplete(Task<TResult> awaitResultTask);
}
