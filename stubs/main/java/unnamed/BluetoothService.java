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
 * callback with onScanResultMac. For DyacoEquipment it also connects (BleClient's ConnectThread),
 * sends the console its commands, and hands the console's frames (0x5B, the length, the command and
 * its values, 0x5D) to the callback's onDataResult on its handler (message 0, the frame or its hex).
 * In simulation mode no console is asked: message 1 (RefreshTimerTask) counts the workout's
 * seconds and reports the simulated incline level with onWorkoutResult.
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
    /**
     * The library's simulated console: off unless a test turns it on. The constructor's fourth
     * flag is not it (the discovery passes false, a saved console's first connect true).
     */
    public boolean simulationMode;
    public BluetoothCallback callback;
    public final BleClient bleClient;
    public final Scanner scanner;
    public int scanTicks;
    public Timer scanTimer;
    /** The console link that connectionMode 0 writes to: the first that BleClient connected. */
    public BleClient.Connection gattClient;
    public int attempts;
    public boolean workoutStarted;
    public int elapsedSeconds;
    public int totalDistance;
    public int totalCalories;
    public int profileRow;
    public int profileRowSeconds;
    /** The simulated console's incline level and its top level; callbackMode 0 reports no levels. */
    public int inclineLevel;
    public int maxIncline = 15;
    public int callbackMode = 1;
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == 0 && message.obj != null) {
            onFrame(message.obj instanceof byte[] ? (byte[]) message.obj : BleManager.hexToBytes((String) message.obj));
        } else if (message.what == 1 && workoutStarted) {
            elapsedSeconds++;
            if (profileRowSeconds > 0) {
                profileRow = elapsedSeconds / profileRowSeconds;
            }
            if (callback != null) {
                WorkoutData workoutData = new WorkoutData();
                workoutData.incline = inclineLevel;
                callback.onWorkoutResult(workoutData);
            }
        }
        return true;
    });

    public BluetoothService(Context context, int connectionMode, boolean timerScanMode, boolean flag) {
        this.context = context.getApplicationContext();
        this.connectionMode = connectionMode;
        this.timerScanMode = timerScanMode;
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

    /** A console frame: 0x5B, the length n, n bytes (the command, then its values), 0x5D. */
    public void onFrame(byte[] frame) {
        if (frame.length < 4 || frame[0] != 0x5B || callback == null) {
            return;
        }
        int length = Math.min(frame[1] & 0xFF, frame.length - 2);
        ArrayList<Number> values = new ArrayList<>();
        for (int i = 3; i < 2 + length; i++) {
            values.add(frame[i] & 0xFF);
        }
        callback.onDataResult(frame[2] & 0xFF, frame[frame.length - 1] == 0x5D, values);
    }

    /** The value in hex, zero-padded to digits. */
    public String toHex(int value, int digits) {
        return String.format("%0" + digits + "X", value);
    }

    /** Ends the workout: its timer and pending messages stop, and so does any scan. */
    public void stop() {
        workoutStarted = false;
        handler.removeCallbacksAndMessages(null);
        stopScan();
    }

    public void disconnect() {
        bleClient.handler.removeMessages(4);
        bleClient.resetConnections();
        bleClient.state = 0;
        scanner.state = 0;
        if (callback != null) {
            callback.onConnectionState(ConnectionState.Disconnect);
        }
    }
}
