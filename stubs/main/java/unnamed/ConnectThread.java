package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;

import java.util.List;

/**
 * Stand-in for the console vendor's connect step (outside code, not served by any registry): opens
 * a GATT link (BleClient.Connection) to each address, and gives the client's handler message 4
 * when the consoles are not all connected within CONNECT_TIMEOUT_MS.
 */
public class ConnectThread extends Thread {
    public static final long CONNECT_TIMEOUT_MS = 15000;

    public final BleClient client;
    public final BluetoothAdapter adapter;
    public final Handler handler;
    public final List<String> addresses;

    public ConnectThread(BleClient client, BluetoothAdapter adapter, Handler handler, List<String> addresses) {
        this.client = client;
        this.adapter = adapter;
        this.handler = handler;
        this.addresses = addresses;
    }

    @Override
    public void run() {
        handler.sendEmptyMessageDelayed(4, CONNECT_TIMEOUT_MS);
        for (String address : addresses) {
            client.pendingDevices.add(address);
            connect(address);
        }
    }

    public void connect(String address) {
        client.service.attempts++;
        BleClient.Connection connection = client.new Connection(address);
        connection.gatt = adapter.getRemoteDevice(address).connectGatt(client.service.context, false, connection);
    }
}
