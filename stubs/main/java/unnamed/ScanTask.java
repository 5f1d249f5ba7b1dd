package unnamed;

import java.util.TimerTask;

/**
 * Stand-in for the console vendor's timed scan step (outside code, not served by any registry):
 * each tick counts on the service's scanTicks and scans over Bluetooth LE for the tick's time.
 */
public class ScanTask extends TimerTask {
    public final BluetoothService owner;

    public ScanTask(BluetoothService owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.scanTicks++;
        if (!owner.bleClient.scanning) {
            owner.bleClient.startScan(500, false);
        }
    }
}
