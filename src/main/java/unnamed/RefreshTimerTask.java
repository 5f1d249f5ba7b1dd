/*
 * Timer task that, each time it fires, sends message code 1 to the owning BluetoothService's
 * handler.
 */
package unnamed;

import java.util.TimerTask;

public class RefreshTimerTask extends TimerTask {
    public final BluetoothService owner;

    public RefreshTimerTask(BluetoothService owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.handler.sendEmptyMessage(1);
    }
}
