package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Stand-in for the console vendor's Bluetooth service library (outside code, not served by any
 * registry), with the members the equipment discovery (NetworkConnectionHandler) calls: one shared
 * service that scans for consoles, over Bluetooth LE (connectionMode 1, through BleClient) or
 * classic Bluetooth (connectionMode 0, through its Scanner), and reports each device seen to its
 * callback with onScanResultMac.
 */
public class BluetoothService {
    public static BluetoothService instance;

    public interface BluetoothCallback {
        void onScanResult(BluetoothDevice device);

        void onConnectionState(ConnectionState state);

        void onScanResultMac(String address, String name, int rssi);

        void onDataResult(int command, boolean success, ArrayList<Number> values);

        void onEndWorkoutResult(EndWorkoutData endWorkoutData);

        void onBtStateChanged(boolean enabled);

        void onWorkoutResult(WorkoutData workoutData);
    }

    public enum ConnectionState {
        Connected, Disconnect, ConnectTimeout
    }

    /** The classic Bluetooth scan: the adapter's discovery, heard through receiver. */
    public class Scanner {
        public final Context context;
        public final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
            // 2: the scan's time is up.
            if (message.what == 2) {
                stopScan();
            }
            return true;
        });
        public int state;
        public boolean scanning;
        public boolean receiverRegistered;
        public final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction()) && callback != null) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    int rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);
                    if (device != null && device.getName() != null) {
                        callback.onScanResultMac(device.getAddress(), device.getName(), rssi);
                    }
                }
            }
        };

        public Scanner(Context context) {
            this.context = context;
        }

        public void reset() {
            state = 0;
            handler.removeMessages(2);
        }
    }

    public final Context context;
    public final int connectionMode;
    public final boolean timerScanMode;
    public final boolean simulationMode;
    public BluetoothCallback callback;
    public final BleClient bleClient;
    public final Scanner scanner;
    public int scanTicks;
    public Timer scanTimer;

    public BluetoothService(Context context, int connectionMode, boolean timerScanMode, boolean simulationMode) {
        this.context = context.getApplicationContext();
        this.connectionMode = connectionMode;
        this.timerScanMode = timerScanMode;
        this.simulationMode = simulationMode;
        this.bleClient = new BleClient(this);
        this.scanner = new Scanner(this.context);
    }

    /** Clears what an earlier timed scan left. */
    public void prepareScan() {
        if (scanTimer != null) {
            scanTimer.cancel();
            scanTimer = null;
        }
    }

    public void stopScan() {
        prepareScan();
        bleClient.stopScan();
        if (scanner.scanning) {
            scanner.scanning = false;
            scanner.handler.removeMessages(2);
            if (scanner.adapter != null && scanner.adapter.isEnabled()) {
                scanner.adapter.cancelDiscovery();
            }
        }
    }

    public void disconnect() {
        bleClient.state = 0;
        scanner.state = 0;
        if (callback != null) {
            callback.onConnectionState(ConnectionState.Disconnect);
        }
    }
}
