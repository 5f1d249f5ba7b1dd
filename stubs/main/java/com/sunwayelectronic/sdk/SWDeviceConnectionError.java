// Stand-in for the Sunway treadmill SDK's com.sunwayelectronic.sdk.SWDeviceConnectionError
// (outside code, not served by any registry): why a link to a treadmill failed.
package com.sunwayelectronic.sdk;

public enum SWDeviceConnectionError {
    BLUETOOTH_OFF, CONNECTION_FAILED, CONNECTION_LOST, UNKNOWN_DEVICE
}
