/*
 * Each pending callback receives null for both onError arguments before the map is emptied.
 */
package unnamed;

/**
 * Fails every pending callback of the connection and clears them.
 */
public class ClearListenersRunnable implements Runnable {
    public final RouteProvider.RouteConnection mRoute;

    public ClearListenersRunnable(RouteProvider.RouteConnection route) {
        mRoute = route;
    }

    @Override
    public void run() {
        // The size is read once, so callbacks must not add or remove entries while the loop runs.
        int count = mRoute.pendingCallbacks.size();
        for (int i = 0; i < count; i++) {
            mRoute.pendingCallbacks.valueAt(i).onError(null, null);
        }
        // Runs after the loop, so if an onError call throws, the map is not cleared.
        mRoute.pendingCallbacks.clear();
    }
}
