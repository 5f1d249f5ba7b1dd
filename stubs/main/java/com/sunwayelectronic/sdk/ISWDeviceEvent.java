// Stand-in for the Sunway treadmill SDK's com.sunwayelectronic.sdk.ISWDeviceEvent (outside code,
// no registry serves it): the link events of the SDK's BLE service.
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
