// Stand-in for the Sunway treadmill SDK's com.sunwayelectronic.sdk.SWDevice (outside code): a
// treadmill the SDK found, by name and Bluetooth address.
package com.sunwayelectronic.sdk;

public class SWDevice {
    private final String name;
    private final String address;

    public SWDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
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
