// Stand-in for the Sunway treadmill SDK's com.sunwayelectronic.sdk.SWDevice (outside code, not
// served by any registry): a treadmill the manager's scan found, by its Bluetooth device.
package com.sunwayelectronic.sdk;

import android.bluetooth.BluetoothDevice;

public class SWDevice {
    private final BluetoothDevice mDevice;

    public SWDevice(BluetoothDevice device) {
        mDevice = device;
    }

    public String getName() {
        return mDevice.getName();
    }

    public String getAddress() {
        return mDevice.getAddress();
    }
}
