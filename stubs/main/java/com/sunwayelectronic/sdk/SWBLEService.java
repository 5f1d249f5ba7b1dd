// Stand-in for the Sunway treadmill SDK's com.sunwayelectronic.sdk.SWBLEService (outside code):
// the SDK's BLE service. It connects a treadmill by its address on this phone's Bluetooth adapter
// (Robolectric's shadow adapter in tests) and tells the manager's callbacks.
package com.sunwayelectronic.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

public class SWBLEService {
    private final SWBLEDeviceManager manager;
    private SWDevice connected;

    SWBLEService(SWBLEDeviceManager manager) {
        this.manager = manager;
    }

    public boolean connectWithDevice(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(address)) {
            for (ISWDeviceEvent callback : manager.callbacks()) {
                callback.onSWDeviceErrorOccurred(SWDeviceConnectionError.UNKNOWN_DEVICE);
            }
            return false;
        }
        BluetoothDevice device = adapter.getRemoteDevice(address);
        connected = new SWDevice(device);
        for (ISWDeviceEvent callback : manager.callbacks()) {
            callback.onSWDevicesConnected(connected);
        }
        return true;
    }

    public void disconnectWithDevice(String address) {
        if (connected != null && connected.getAddress().equals(address)) {
            SWDevice device = connected;
            connected = null;
            for (ISWDeviceEvent callback : manager.callbacks()) {
                callback.onSWDevicesDisconnected(device);
            }
        }
    }
}
