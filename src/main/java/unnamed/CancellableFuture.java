/*
 * A CompletableFuture that also cancels its NetworkCall when cancelled with interruption allowed.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

public class CancellableFuture extends CompletableFuture {
    public final NetworkCall cancelable;

    public CancellableFuture(FutureCallAdapterFactory.BodyCallAdapter func, NetworkCall call) {
        this.cancelable = call;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Without interruption only the future is cancelled, and the call is left alone.
        if (mayInterruptIfRunning) {
            cancelable.cancel();
        }
        return super.cancel(mayInterruptIfRunning);
    }
}
