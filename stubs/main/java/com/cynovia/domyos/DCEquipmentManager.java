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
        mContext = context.getApplicationContext();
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

    // Connecting: the console's link, its services, then notifications of its data; the manager
    // then hands the connected console (a DCTreadmill, DCEllipticalTrainer or DCBike) to the
    // callback, on the main thread.
    private Context mContext;
    private DCEquipment mConnected;
    private final android.os.Handler mMain = new android.os.Handler(android.os.Looper.getMainLooper());

    public boolean isScanning() {
        return mScanner != null;
    }

    public void connectEquipment(String address) {
        if (mAdapter == null) {
            return;
        }
        android.bluetooth.BluetoothDevice device = mAdapter.getRemoteDevice(address);
        // the console's kind by its name: "TC" a treadmill, "EL" an elliptical trainer, else a bike
        String name = device.getName() == null ? "" : device.getName();
        DCEquipment equipment = name.contains("TC") ? new DCTreadmill(device)
                : name.contains("EL") ? new DCEllipticalTrainer(device) : new DCBike(device);
        equipment.attach(device.connectGatt(mContext, false, new Link(equipment)));
    }

    public void cancelEquipmentConnection(DCEquipment equipment) {
        android.bluetooth.BluetoothGatt gatt = equipment.getGatt();
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
        disconnected(equipment);
    }

    private void disconnected(final DCEquipment equipment) {
        if (mConnected != equipment) {
            return;
        }
        mConnected = null;
        mMain.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.equipmentManagerDidDisconnectEquipment(equipment);
                }
            }
        });
    }

    private final class Link extends android.bluetooth.BluetoothGattCallback {
        private final DCEquipment mEquipment;

        Link(DCEquipment equipment) {
            mEquipment = equipment;
        }

        @Override
        public void onConnectionStateChange(android.bluetooth.BluetoothGatt gatt, int status, int newState) {
            if (newState == android.bluetooth.BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else if (newState == android.bluetooth.BluetoothProfile.STATE_DISCONNECTED) {
                disconnected(mEquipment);
            }
        }

        @Override
        public void onServicesDiscovered(android.bluetooth.BluetoothGatt gatt, int status) {
            android.bluetooth.BluetoothGattService service = gatt.getService(DCEquipment.SERVICE);
            android.bluetooth.BluetoothGattCharacteristic data = service == null ? null : service.getCharacteristic(DCEquipment.DATA);
            if (data == null) {
                gatt.disconnect();
                return;
            }
            gatt.setCharacteristicNotification(data, true);
            mConnected = mEquipment;
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.equipmentManagerDidConnectEquipment(mEquipment);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattCharacteristic characteristic, int status) {
            mEquipment.onWritten(status == android.bluetooth.BluetoothGatt.GATT_SUCCESS);
        }

        @Override
        public void onCharacteristicChanged(android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattCharacteristic characteristic) {
            final byte[] value = characteristic.getValue().clone();
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    mEquipment.onData(value);
                }
            });
        }
    }
}
