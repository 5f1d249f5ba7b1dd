/*
 * Reports ENQUEUE_NOT_SUCCESSFUL to the error callback held in the owning EnqueueAction's val$b
 * field, and does nothing when that field is null.
 */
package unnamed;

public final class EnqueueFailureRunnable implements Runnable {

    public final EnqueueHandler.EnqueueAction owner;

    public EnqueueFailureRunnable(EnqueueHandler.EnqueueAction owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final ErrorCallback err = owner.val$b;
        if (err != null) {
            err.onError(Error.ENQUEUE_NOT_SUCCESSFUL);
        }
    }
}
