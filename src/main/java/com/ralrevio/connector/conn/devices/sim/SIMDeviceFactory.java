package com.ralrevio.connector.conn.devices.sim;

import android.content.Context;

import com.ralrevio.common.log.Log;
import com.ralrevio.connector.conn.connections.params.SIMConnectionParams;
import com.ralrevio.connector.conn.devices.BaseDevice;
import com.ralrevio.connector.conn.devices.BaseDeviceFactory;

/**
 * Devices for SIM (simulated) connection params. The tree has no simulated device classes, so
 * such params get a StubDevice, which never connects.
 */
public class SIMDeviceFactory {

    public static BaseDevice create(Context context, SIMConnectionParams connectionParams, BaseDevice.Observer observer) {
        Log.assert_("SIMDeviceFactory no simulated device for", connectionParams);
        return new BaseDeviceFactory.StubDevice(context, connectionParams, observer);
    }
}
