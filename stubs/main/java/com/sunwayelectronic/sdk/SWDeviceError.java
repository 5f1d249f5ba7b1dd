// Stand-in for the Sunway treadmill SDK's com.sunwayelectronic.sdk.SWDeviceError (outside code):
// an error the treadmill reports while running.
package com.sunwayelectronic.sdk;

public enum SWDeviceError {
    NOT_CONNECTED
}
