/*
 * Maps an ANT connection's sensor type to the device object that serves it, by one switch on
 * getANTSensorType. Every branch builds a new object, so the result is never null.
 */
package com.ralrevio.connector.conn.devices.ant;

import android.content.Context;

import com.ralrevio.common.log.Log;
import com.ralrevio.connector.conn.connections.params.ANTConnectionParams;
import com.ralrevio.connector.conn.devices.BaseDevice;
import com.ralrevio.connector.conn.devices.BaseDeviceFactory;

/**
 * Picks the ANT device class for the params' ANT sensor type. A type with no device class here
 * gets a StubDevice, which never connects.
 */
public class ANTDeviceFactory {

    public static BaseDevice create(Context context, ANTConnectionParams connectionParams, BaseDevice.Observer observer) {
        switch (connectionParams.getANTSensorType()) {
            case ANTPLUS_BIKE_POWER:
                return new ANTDevicePower(context, connectionParams, observer);
            // A speed-only sensor has its own class.
            case ANTPLUS_BIKE_SPEED:
                return new ANTDeviceSpeed(context, connectionParams, observer);
            case ANTPLUS_BIKE_CADENCE:
            // Cadence-only and combined sensors share ANTDeviceSpeedCadence, whose requestAccess
            // then asks only for the plugins that the sensor type has.
            case ANTPLUS_COMBINED_BIKE_SPEED_CADENCE:
                return new ANTDeviceSpeedCadence(context, connectionParams, observer);
            case ANTPLUS_STRIDE:
                return new ANTDeviceStride(context, connectionParams, observer);
            case ANTPLUS_MUSCLE_OXYGEN:
                return new ANTDeviceMoxy(context, connectionParams, observer);
            case ANTPLUS_SHIFTING:
                return new ANTDeviceShifting(context, connectionParams, observer);
            case ANTPLUS_TYRE_PRESSURE:
                return new ANTDeviceTyrePressure(context, connectionParams, observer);
            case SHIMANO_DI2:
                return new ANTDeviceShimanoDi2(context, connectionParams, observer, true);
            default:
                // Log.assert_ reports the unmatched type, and control still goes on to return the
                // stub.
                Log.assert_("ANTDeviceFactory no device for", connectionParams.getANTSensorType());
                return new BaseDeviceFactory.StubDevice(context, connectionParams, observer);
        }
    }
}
