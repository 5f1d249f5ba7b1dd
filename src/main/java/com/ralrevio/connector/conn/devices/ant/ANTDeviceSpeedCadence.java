/*
 * Configures the shared speed/cadence base for a combined sensor by passing both HAS_SPEED and
 * HAS_CADENCE as true. The device's tag is the file name plus the ANT device number. It accepts no
 * acknowledged commands.
 */
package com.ralrevio.connector.conn.devices.ant;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ralrevio.common.log.Log;
import com.ralrevio.connector.conn.connections.params.ANTConnectionParams;
import com.ralrevio.connector.conn.devices.BaseDevice;

public class ANTDeviceSpeedCadence extends ANTDeviceBaseSpeedCadence {

    private static final String THIS_FILE = "ANTDeviceSpeedCadence";

    public final String TAG;

    public static final boolean HAS_SPEED = true;
    /**
     * Both flags are handed to the base constructor, so this device reports speed as well as
     * cadence.
     */
    public static final boolean HAS_CADENCE = true;

    public ANTDeviceSpeedCadence(@NonNull Context context, @NonNull ANTConnectionParams connParams,
            @NonNull BaseDevice.Observer observer) {
        super(context, connParams, observer, HAS_SPEED, HAS_CADENCE);

        TAG = THIS_FILE + ":" + connParams.getDeviceNumber();
    }

    @Override
    public String TAG() {
        return TAG;
    }

    @Override
    public boolean sendAcknowledgedData(Object command, byte[] message) {
        // Every call logs an error and returns false, because no command is sent to this sensor.
        Log.e(TAG, "sendAcknowledgedData unexpected");
        return false;
    }

}
