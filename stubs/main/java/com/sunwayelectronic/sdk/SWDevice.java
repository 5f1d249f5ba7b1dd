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
    }
}
