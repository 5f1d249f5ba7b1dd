/*
 * When run, shows a short toast about failed Bluetooth device discovery on the owner's activity;
 * Toast.makeText needs a thread with a Looper.
 */
package unnamed;

import android.widget.Toast;

public class ShowDiscoveryErrorTask implements Runnable {
    public final BluetoothLeDiscovery owner;

    public ShowDiscoveryErrorTask(final BluetoothLeDiscovery owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(this.owner.activityRef.get(), "Error: could not discover Bluetooth Smart devices", Toast.LENGTH_SHORT).show();
    }
}
