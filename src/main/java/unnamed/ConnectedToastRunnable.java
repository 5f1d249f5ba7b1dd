/*
 * Shows a short toast reading CONNECTED on the stored context each time it runs.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public final class ConnectedToastRunnable implements Runnable {
    public final Context context;

    public ConnectedToastRunnable( Context context) {
        this.context = context;
    }

    /**
     * Toast.makeText needs a thread with a Looper, usually the main thread, when this runs.
     */
    @Override
    public final void run() {
        // The message keeps its trailing space.
        Toast.makeText(this.context, "CONNECTED ", Toast.LENGTH_SHORT).show();
    }
}
