/*
 * Describes the device's built-in accelerometer as an internal connection with the accelerometer
 * capability, with JSON handling and the remaining identity coming from InternalConnectionParams.
 */
package com.ralrevio.connector.conn.connections.params;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.ralrevio.connector.HardwareConnectorTypes;
import com.ralrevio.connector.capabilities.Capability;

import java.util.Arrays;
import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

public class AccelConnectionParams extends InternalConnectionParams {

    /**
     * A single fixed-size list shared by every instance and returned as is by
     * getExpectedCapabilities.
     */
    public static final Collection<Capability.CapabilityType> CAPS = Arrays.asList(
            Capability.CapabilityType.Accelerometer
    );

    public AccelConnectionParams(int accelId) {
        super(HardwareConnectorTypes.SensorType.ACCEL, "ACCELEROMETER", accelId);
    }

    public AccelConnectionParams(JSONObject jo) {
        super(jo);
    }

    /**
     * Returns null when the sensor service or a default accelerometer is unavailable; otherwise
     * the id passed on is always 3.
     */
    public static AccelConnectionParams create(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        if (sensorManager != null) {
            Sensor defaultSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (defaultSensor != null)
                return new AccelConnectionParams(3);
        }

        return null;
    }

    @Override
    public Collection<Capability.CapabilityType> getExpectedCapabilities() {
        return CAPS;
    }

    /**
     * A constant that does not depend on the accel id, so every instance yields the same id and a
     * lookup by id in SensorConnectionSet matches any accelerometer connection held there.
     */
    @Override
    public String getId() {
        return ProductType.INTERNAL_ACCELEROMETER.name();
    }

    @Override
    public ProductType getProductType() {
        return ProductType.INTERNAL_ACCELEROMETER;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // Adds nothing to the parent's JSON, so the JSON constructor reads back only the parent's
        // fields.
        return super.toJson();
    }

    @Override
    public String toString() {
        return "AccelConnectionParams [" + super.toString() + "]";
    }
}
