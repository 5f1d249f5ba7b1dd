package unnamed;

/**
 * PollingBleDevice's once-a-second poll: counts the request and asks the console again for the
 * characteristic its connection reads, when one is set.
 */
public final class PollTask implements Runnable {
    public final PollingBleDevice device;

    public PollTask(PollingBleDevice device) {
        this.device = device;
    }

    @Override
    public void run() {
        BleManager manager = device.connectionManager;
        if (manager != null && manager.readCharacteristic != null) {
            device.sentCount++;
            manager.readData();
        }
    }
}
