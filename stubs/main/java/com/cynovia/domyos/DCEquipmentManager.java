// Stand-in for the Domyos console SDK's com.cynovia.domyos.DCEquipmentManager (outside code, not
// served by any registry): the SDK's equipment discovery. It scans Bluetooth LE through the
// platform scanner and reports each named device it sees as a DCEquipment to its callback.
package com.cynovia.domyos;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

public class DCEquipmentManager {
    public static final int INITIALIZATION_STATE_NOT_INITIALIZED = 0;
    public static final int INITIALIZATION_STATE_INITIALIZED = 1;

    public interface DCEquipmentManagerCallback {
        void equipmentManagerDidDiscoverEquipment(DCEquipment equipment);

        void equipmentManagerDidInitialized();

        void equipmentManagerDidConnectEquipment(DCEquipment equipment);

        void equipmentManagerDidDisconnectEquipment(DCEquipment equipment);
    }

    private static DCEquipmentManager sInstance;

    private DCEquipmentManager.DCEquipmentManagerCallback mCallback;
    private BluetoothAdapter mAdapter;
    private BluetoothLeScanner mScanner;

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (mCallback != null && result.getDevice() != null && result.getDevice().getName() != null) {
                mCallback.equipmentManagerDidDiscoverEquipment(new DCEquipment(result.getDevice()));
            }
        }
    };

    public static synchronized DCEquipmentManager getInstance() {
        if (sInstance == null) {
            sInstance = new DCEquipmentManager();
        }
        return sInstance;
    }

    public void setCallBack(DCEquipmentManagerCallback callback) {
        mCallback = callback;
    }

    public void initialize(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        mAdapter = manager == null ? null : manager.getAdapter();
        if (mCallback != null && mAdapter != null) {
            mCallback.equipmentManagerDidInitialized();
        }
    }

    public int getInitializationState() {
        return mAdapter == null ? INITIALIZATION_STATE_NOT_INITIALIZED : INITIALIZATION_STATE_INITIALIZED;
    }

    /** Throws IllegalArgumentException when the manager was not initialized with a Bluetooth adapter. */
    public void scanEquipments() {
        if (mAdapter == null || mAdapter.getBluetoothLeScanner() == null) {
            throw new IllegalArgumentException("DCEquipmentManager is not initialized");
        }
        mScanner = mAdapter.getBluetoothLeScanner();
        mScanner.startScan(mScanCallback);
    }

    public void stopScanEquipments() {
        if (mScanner != null && mAdapter != null && mAdapter.isEnabled()) {
            mScanner.stopScan(mScanCallback);
        }
        mScanner = null;
    }
}
