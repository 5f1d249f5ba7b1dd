// Stand-in for the Sunway treadmill SDK's com.sunwayelectronic.sdk.SWBLEDeviceManager (outside
// code, not served by any registry): its Bluetooth LE service and scan. startService starts the
// service (SWBLEService connects a treadmill by address) and reports it; scanDevice scans through the platform scanner and reports each named device
// it sees in getDevices() with onSWDevicesListUpdate.
package com.sunwayelectronic.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SWBLEDeviceManager {
    private static SWBLEDeviceManager sInstance;

    private final List<ISWDeviceEvent> mCallbacks = new ArrayList<>();
    private final List<SWDevice> mDevices = new ArrayList<>();
    private final List<String> mAddresses = new ArrayList<>();
    private boolean mScanning;
    private SWBLEService mService;

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (result.getDevice() == null || result.getDevice().getName() == null
                    || mAddresses.contains(result.getDevice().getAddress())) {
                return;
            }
            mAddresses.add(result.getDevice().getAddress());
            mDevices.add(new SWDevice(result.getDevice()));
            for (ISWDeviceEvent callback : new ArrayList<>(mCallbacks)) {
                callback.onSWDevicesListUpdate();
            }
        }
    };

    public static synchronized SWBLEDeviceManager getInstance() {
        if (sInstance == null) {
            sInstance = new SWBLEDeviceManager();
        }
        return sInstance;
    }

    public void addDeviceCallback(ISWDeviceEvent callback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void removeDeviceCallback(ISWDeviceEvent callback) {
        mCallbacks.remove(callback);
    }

    List<ISWDeviceEvent> callbacks() {
        return new ArrayList<>(mCallbacks);
    }

    public SWBLEService getSWbleService() {
        return mService;
    }

    public void startService(Context context) {
        if (mService == null) {
            mService = new SWBLEService(this);
        }
        for (ISWDeviceEvent callback : new ArrayList<>(mCallbacks)) {
            callback.onSWBLEServiceStart();
        }
    }

    public void stopService() {
        stopScanDevice();
        mService = null;
        for (ISWDeviceEvent callback : new ArrayList<>(mCallbacks)) {
            callback.onSWBLEServiceStop();
        }
    }

    public void scanDevice() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled() || adapter.getBluetoothLeScanner() == null) {
            for (ISWDeviceEvent callback : new ArrayList<>(mCallbacks)) {
                callback.onSWDeviceErrorOccurred(SWDeviceConnectionError.BLUETOOTH_OFF);
            }
            return;
        }
        mDevices.clear();
        mAddresses.clear();
        mScanning = true;
        adapter.getBluetoothLeScanner().startScan(mScanCallback);
    }

    public void stopScanDevice() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (mScanning && adapter != null && adapter.isEnabled() && adapter.getBluetoothLeScanner() != null) {
            adapter.getBluetoothLeScanner().stopScan(mScanCallback);
        }
        mScanning = false;
    }

    public List<SWDevice> getDevices() {
        return new ArrayList<>(mDevices);
    }
}
