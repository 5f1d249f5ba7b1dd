/*
 * Runnable that shows a short toast saying Bluetooth Smart devices could not be discovered, using
 * its WahooDiscovery owner's context.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public class DiscoveryErrorToast implements Runnable {

    public final WahooDiscovery owner;

    public DiscoveryErrorToast(WahooDiscovery ownerInstance) {
        this.owner = ownerInstance;
    }

    @Override
    public void run() {
        // The context is read when run executes, not at construction.
        Context ctx = owner.activityRef.get();
        Toast.makeText(ctx,
                "Error: could not discover Bluetooth Smart devices",
                Toast.LENGTH_SHORT)
                .show();
    }
}
