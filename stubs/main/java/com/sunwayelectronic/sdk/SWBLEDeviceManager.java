// Stand-in for the Sunway treadmill SDK's com.sunwayelectronic.sdk.SWBLEDeviceManager (outside
// code): starts the SDK's BLE service and lists the treadmills this phone knows (the adapter's
// paired devices).
package com.sunwayelectronic.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SWBLEDeviceManager {
    private static final SWBLEDeviceManager INSTANCE = new SWBLEDeviceManager();

    private final List<ISWDeviceEvent> callbacks = new ArrayList<>();
    private final List<SWDevice> devices = new ArrayList<>();
    private SWBLEService service;

    public static SWBLEDeviceManager getInstance() {
        return INSTANCE;
    }

    List<ISWDeviceEvent> callbacks() {
        return new ArrayList<>(callbacks);
    }

    public void addDeviceCallback(ISWDeviceEvent callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeDeviceCallback(ISWDeviceEvent callback) {
        callbacks.remove(callback);
    }

    public void startService(Context context) {
        if (service == null) {
            service = new SWBLEService(this);
        }
        for (ISWDeviceEvent callback : callbacks()) {
            callback.onSWBLEServiceStart();
        }
    }

    public void stopService() {
        service = null;
        for (ISWDeviceEvent callback : callbacks()) {
            callback.onSWBLEServiceStop();
        }
    }

    public SWBLEService getSWbleService() {
        return service;
    }

    public void scanDevice() {
        devices.clear();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                devices.add(new SWDevice(device.getName(), device.getAddress()));
            }
        }
        for (ISWDeviceEvent callback : callbacks()) {
            callback.onSWDevicesListUpdate();
        }
    }

    public void stopScanDevice() {
    }

    public List<SWDevice> getDevices() {
        return new ArrayList<>(devices);
    }
}
