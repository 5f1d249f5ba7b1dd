package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the console vendor's Bluetooth LE client (outside code, not served by any
 * registry): scans through the platform scanner for the given time and reports each named device
 * to its service's callback. state 17 means a console is connected.
 */
public class BleClient {
    public final BluetoothService service;
    public int state;
    public boolean scanning;
    private final Handler handler = new Handler(Looper.getMainLooper());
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
            handler.postDelayed(this::stopScan, timeoutMillis);
        }
    }

    public void stopScan() {
        handler.removeCallbacksAndMessages(null);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (scanning && adapter != null && adapter.isEnabled() && adapter.getBluetoothLeScanner() != null) {
            adapter.getBluetoothLeScanner().stopScan(scanCallback);
        }
        scanning = false;
    }
}
