// Stand-in for the Sunway treadmill SDK's com.sunwayelectronic.sdk.ISWDeviceEvent (outside code,
// not served by any registry): what SWBLEDeviceManager reports to its device callbacks.
package com.sunwayelectronic.sdk;

public interface ISWDeviceEvent {
    void onSWBLEServiceStart();

    void onSWBLEServiceStop();

    void onSWDevicesListUpdate();

    void onSWDevicesConnected(SWDevice device);

    void onSWDevicesDisconnected(SWDevice device);

    void onSWDeviceErrorOccurred(SWDeviceConnectionError error);
}
