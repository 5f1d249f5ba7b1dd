/*
 * Runs when a service has spent too long on an intent: it logs a warning naming the intent's
 * action, then calls finish on the held ServiceIntent.
 */
package unnamed;

import android.util.Log;

public final class ServiceTimeoutTask implements Runnable {
    public final IntentServiceConnection.ServiceIntent intentHolder;

    @Override
    public final void run() {
        IntentServiceConnection.ServiceIntent intentHolder = this.intentHolder;
        String action = intentHolder.intent.getAction();
        int size = String.valueOf(action).length();
        // 61 is the combined length of the two literals (41 + 20), so with the action's length the
        // builder needs no growth.
        StringBuilder builder = new StringBuilder(61 + size);
        builder.append("Service took too long to process intent: ").append(action).append(" App may get closed.");
        Log.w("FirebaseInstanceId", builder.toString());
        intentHolder.finish();
    }

    public ServiceTimeoutTask(IntentServiceConnection.ServiceIntent intentHolder) {
        this.intentHolder = intentHolder;
    }
}
