/*
 * Task continuation that turns a false Boolean result into an ApiException and returns null on
 * true.
 */
package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.common.api.Status;

public final class ListenerRemovalContinuation implements Continuation {
    @Override
    public final Object then(Task task) throws ApiException {
        // getResult must yield a non-null Boolean, since null would throw on unboxing.
        if (!((Boolean) task.getResult()).booleanValue()) {
            throw new ApiException(new Status(13, "listener already unregistered"));
        }
        return null;
    }
}
