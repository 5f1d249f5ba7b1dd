/*
 * Finds and links to consoles over Bluetooth LE for its BluetoothService: the platform scanner
 * reports each device that has a name to the service's callback, and a delayed stopScan on the
 * main-looper handler ends a timed scan. Each Connection is its own GATT callback: once linked it
 * discovers services, takes the first writable characteristic for sends, enables notifications on
 * the first notifying characteristic with a client-config descriptor, and joins connectedDevices.
 * When connectedDevices reaches targetCount, state becomes 17, the pending message 4 is dropped
 * and message 1 tells the callback. A link that drops before it was counted as connected is
 * retried through connectThread while the shared retryCount is under 3. Notified values go to the
 * service's handler as message 0.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Stand-in for the console vendor's Bluetooth LE client (outside code, not served by any
 * registry): scans through the platform scanner for the given time and reports each named device
 * to its service's callback; connects to consoles (ConnectThread) over GATT and sends them bytes.
 * state 16 means connecting, 17 a console is connected, 19 the connection failed. Its handler
 * hears 1 (the state changed: tell the service's callback) and 4 (a connect attempt's time is up).
 */
public class BleClient {
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** One GATT link to a console: its first writable characteristic takes what is sent. */
    public class Connection extends BluetoothGattCallback {
        public final String address;
        public BluetoothGatt gatt;
        public BluetoothGattCharacteristic writeCharacteristic;
        public boolean connected;
        public boolean notifying;

        public Connection(String address) {
            this.address = address;
        }

        public boolean write(byte[] data) {
            return send(data, false);
        }

        public boolean send(byte[] data, boolean noResponse) {
            if (gatt == null || writeCharacteristic == null) {
                return false;
            }
            writeCharacteristic.setWriteType(noResponse ? BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                    : BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            writeCharacteristic.setValue(data);
            return gatt.writeCharacteristic(writeCharacteristic);
        }

        public void close() {
            connected = false;
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                boolean wasConnected = connected;
                connected = false;
                pendingDevices.remove(address);
                if (connectedDevices.remove(this) || wasConnected) {
                    state = 0;
                    handler.sendEmptyMessage(1);
                } else if (retryCount < 3 && connectThread != null) {
                    retryCount++;
                    gatt.close();
                    connectThread.connect(address);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            for (BluetoothGattService service : gatt.getServices()) {
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    int properties = characteristic.getProperties();
                    if (writeCharacteristic == null && (properties & (BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                        writeCharacteristic = characteristic;
                    }
                    BluetoothGattDescriptor config = characteristic.getDescriptor(CLIENT_CONFIG);
                    if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0 && config != null && !notifying) {
                        notifying = true;
                        gatt.setCharacteristicNotification(characteristic, true);
                        config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        gatt.writeDescriptor(config);
                    }
                }
            }
            connected = true;
            pendingDevices.remove(address);
            connectedDevices.add(this);
            if (service.gattClient == null || !service.gattClient.connected) {
                service.gattClient = this;
            }
            if (connectedDevices.size() >= targetCount) {
                state = 17;
                handler.removeMessages(4);
                handler.sendEmptyMessage(1);
            }
        }

        /** What the console says goes to the service's handler as a frame. */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            service.handler.obtainMessage(0, characteristic.getValue().clone()).sendToTarget();
        }
    }

    public final BluetoothService service;
    public int state;
    public boolean scanning;
    public int retryCount;
    public BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    public ArrayList<Connection> connectedDevices = new ArrayList<>();
    /** Addresses that a ConnectThread is still connecting to. */
    public ArrayList<String> pendingDevices = new ArrayList<>();
    public int targetCount;
    public ConnectThread connectThread;
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == 4 && state != 17) {
            state = 19;
        } else if (message.what != 1) {
            return true;
        }
        if (BleClient.this.service.callback != null) {
            BleClient.this.service.callback.onConnectionState(state == 17 ? BluetoothService.ConnectionState.Connected
                    : state == 19 ? BluetoothService.ConnectionState.ConnectTimeout
                    : BluetoothService.ConnectionState.Disconnect);
        }
        return true;
    });
    private final Runnable scanTimeout = this::stopScan;
    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (service.callback != null && result.getDevice() != null && result.getDevice().getName() != null) {
                service.callback.onScanResultMac(result.getDevice().getAddress(), result.getDevice().getName(), result.getRssi());
            }
        }
    };

    public BleClient(BluetoothService service) {
        this.service = service;
    }

    /** Scans for timeoutMillis (0: until stopScan). */
    public void startScan(int timeoutMillis, boolean allowDuplicates) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled() || adapter.getBluetoothLeScanner() == null) {
            return;
        }
        stopScan();
        scanning = true;
        adapter.getBluetoothLeScanner().startScan(scanCallback);
        if (timeoutMillis > 0) {
            handler.postDelayed(scanTimeout, timeoutMillis);
        }
    }

    public void stopScan() {
        handler.removeCallbacks(scanTimeout);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (scanning && adapter != null && adapter.isEnabled() && adapter.getBluetoothLeScanner() != null) {
            adapter.getBluetoothLeScanner().stopScan(scanCallback);
        }
        scanning = false;
    }

    /** Closes every console link, connected or still connecting. */
    public void resetConnections() {
        if (connectThread != null) {
            connectThread.interrupt();
            connectThread = null;
        }
        ArrayList<Connection> links = new ArrayList<>(connectedDevices);
        connectedDevices.clear();
        pendingDevices.clear();
        for (Connection connection : links) {
            connection.close();
        }
        if (service.gattClient != null) {
            service.gattClient.close();
            service.gattClient = null;
        }
    }

    /** Sends the bytes to every connected console; true when one took them. */
    public boolean send(byte[] data, boolean noResponse) {
        boolean sent = false;
        for (Connection connection : new ArrayList<>(connectedDevices)) {
            sent |= connection.send(data, noResponse);
        }
        return sent;
    }
}
