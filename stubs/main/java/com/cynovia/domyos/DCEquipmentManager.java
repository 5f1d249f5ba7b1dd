// Stand-in for the Domyos console SDK's com.cynovia.domyos.DCEquipmentManager (outside code): finds
// the Domyos consoles among the phone's paired Bluetooth devices (Robolectric's shadow adapter in
// tests), by their name: "TC" a treadmill, "EL" an elliptical trainer; and connects one by
// address. The console's id is the last part of its name after a '-' ("" when none).
package com.cynovia.domyos;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class DCEquipmentManager {
    private static final DCEquipmentManager INSTANCE = new DCEquipmentManager();

    private DCEquipmentManagerCallback mCallback;
    private boolean mInitialized;
    private boolean mScanning;
    private final Map<String, DCEquipment> mFound = new LinkedHashMap<>();

    public interface DCEquipmentManagerCallback {
        void equipmentManagerDidInitialized();

        void equipmentManagerDidDiscoverEquipment(DCEquipment equipment);

        void equipmentManagerDidConnectEquipment(DCEquipment equipment);

        void equipmentManagerDidDisconnectEquipment(DCEquipment equipment);
    }

    public static DCEquipmentManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        mInitialized = BluetoothAdapter.getDefaultAdapter() != null;
        if (mInitialized && mCallback != null) {
            mCallback.equipmentManagerDidInitialized();
        }
    }

    public boolean getInitializationState() {
        return mInitialized;
    }

    public void setCallBack(DCEquipmentManagerCallback callback) {
        mCallback = callback;
    }

    public boolean isScanning() {
        return mScanning;
    }

    public void scanEquipments() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (!mInitialized || adapter == null || !adapter.isEnabled()) {
            return;
        }
        mScanning = true;
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            String name = device.getName();
            if (!mScanning || name == null) {
                continue;
            }
            DCEquipment equipment = mFound.get(device.getAddress());
            if (equipment == null) {
                String id = name.contains("-") ? name.substring(name.lastIndexOf('-') + 1) : "";
                if (name.contains("TC")) {
                    equipment = new DCTreadmill(name, device.getAddress(), id);
                } else if (name.contains("EL")) {
                    equipment = new DCEllipticalTrainer(name, device.getAddress(), id);
                } else {
                    continue;
                }
                mFound.put(device.getAddress(), equipment);
            }
            if (mCallback != null) {
                mCallback.equipmentManagerDidDiscoverEquipment(equipment);
            }
        }
    }

    public void stopScanEquipments() {
        mScanning = false;
    }

    public void connectEquipment(String address) {
        DCEquipment equipment = mFound.get(address);
        if (equipment != null && !equipment.mConnected) {
            equipment.mConnected = true;
            if (mCallback != null) {
                mCallback.equipmentManagerDidConnectEquipment(equipment);
            }
        }
    }

    public void cancelEquipmentConnection(DCEquipment equipment) {
        if (equipment.mConnected) {
            equipment.mConnected = false;
            if (mCallback != null) {
                mCallback.equipmentManagerDidDisconnectEquipment(equipment);
            }
        }
    }
}
