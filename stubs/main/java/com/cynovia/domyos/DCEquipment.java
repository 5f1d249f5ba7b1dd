// Stand-in for the Domyos console SDK's com.cynovia.domyos.DCEquipment (outside code, not served by
// any registry): a piece of equipment the SDK's manager found, by its Bluetooth device.
package com.cynovia.domyos;

import android.bluetooth.BluetoothDevice;

public class DCEquipment {
    private final BluetoothDevice mDevice;

    public DCEquipment(BluetoothDevice device) {
        mDevice = device;
    }

    public String getName() {
        return mDevice.getName();
    }

    public String getAddress() {
        return mDevice.getAddress();
    }

    @Override
    public String toString() {
        return "DCEquipment " + getName() + " " + getAddress();
    }
}
