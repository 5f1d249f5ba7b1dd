/*
 * Callback receiving a command string and a Bundle of extras as its result.
 */
package unnamed;

import android.os.Bundle;

public interface BundleCallback {
    public void onResult(String command, Bundle extras);
}
