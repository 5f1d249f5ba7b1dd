/*
 * Runnable that forwards a connection change for one peripheral to the delegate reached through
 * the owner's this$0 field, calling updateConnectionState on the peripheral before the delegate
 * callback.
 */
package unnamed;

public class ConnectionEventRunnable implements Runnable {

    public final CentralCallbacks owner;
    public final int eventType;
    public final BlePeripheral peripheral;

    public ConnectionEventRunnable(CentralCallbacks owner,
                                   int eventType,
                                   BlePeripheral peripheral) {
        this.owner = owner;
        this.eventType = eventType;
        this.peripheral = peripheral;
    }

    @Override
    public void run() {
        // Event type 2 reports a connect and 0 a disconnect; any other value does nothing.
        if (eventType == 2) {
            peripheral.updateConnectionState();
            owner.this$0.delegate.bleCentralManagerDidConnectPeripheral(peripheral);
        } else if (eventType == 0) {
            peripheral.updateConnectionState();
            owner.this$0.delegate.bleCentralManagerDidDisconnectPeripheral(peripheral);
        }
    }
}
