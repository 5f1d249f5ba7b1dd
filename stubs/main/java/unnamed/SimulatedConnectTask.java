package unnamed;

import java.util.TimerTask;

/**
 * Stand-in for the console vendor's simulated connection (outside code, not served by any
 * registry): in the service's simulation mode no console is asked; the link counts as connected
 * and the service's callback hears so on the client's handler.
 */
public class SimulatedConnectTask extends TimerTask {
    public final BluetoothService owner;

    public SimulatedConnectTask(BluetoothService owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.bleClient.state = 17;
        owner.bleClient.handler.sendEmptyMessage(1);
    }
}
