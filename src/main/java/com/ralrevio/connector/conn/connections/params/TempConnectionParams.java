/*
 * Describes one of the phone's built-in temperature sensors as connection parameters, and records
 * which Android sensor type it uses. The two static factories ask SensorManager for the sensor.
 * They return null when it is absent, and otherwise return params flagged for the temperature
 * capability. toJson writes the sensor type and the JSON constructor reads it back under the same
 * key, and the type is also part of the device id.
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

import unnamed.StringHelpers;

/**
 * TempConnectionParams describes a phone's internal temperature
 * or ambient temperature sensor.
 */
public class TempConnectionParams extends InternalConnectionParams {

    /**
     * Shared by every instance and returned from getExpectedCapabilities; Arrays.asList gives a
     * fixed-size list, so callers cannot add or remove entries.
     */
    public static final Collection<Capability.CapabilityType> CAPS = Arrays.asList(Capability.CapabilityType.TemperatureCapability);

    public final int tempSensorType;

    public TempConnectionParams(int tempSensorType, int hardwareConnectorCapabilityFlags) {
        super(HardwareConnectorTypes.SensorType.TEMP, "TEMPERATURE SENSOR", hardwareConnectorCapabilityFlags);
        this.tempSensorType = tempSensorType;
    }

    public TempConnectionParams(JSONObject json) {
        super(json);
        try {
            // getInt throws JSONException when the key is absent or not a number; sneakyThrow
            // rethrows it unchecked, so the constructor declares nothing but can still fail.
            this.tempSensorType = json.getInt("tempSensorType");
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public static TempConnectionParams create(Context ctx) {
        SensorManager sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null)
            return null;

        // Yields null instead of params when the service or a default TYPE_TEMPERATURE sensor is
        // missing, so callers must check the result.
        Sensor tempSensor = sensorManager.getDefaultSensor(Sensor.TYPE_TEMPERATURE);
        if (tempSensor == null)
            return null;

        return new TempConnectionParams(Sensor.TYPE_TEMPERATURE, 3);
    }

    public static TempConnectionParams createAmbient(Context ctx) {
        SensorManager sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null)
            return null;

        // Same probe as create, but for the ambient sensor type, so the resulting params get a
        // different id.
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
        if (sensor == null) {
            return null;
        }

        return new TempConnectionParams(Sensor.TYPE_AMBIENT_TEMPERATURE, 3);
    }

    @Override
    public Collection<Capability.CapabilityType> getExpectedCapabilities() {
        return CAPS;
    }

    @Override
    public String getId() {
        // The sensor type is appended to a fixed prefix, so TYPE_TEMPERATURE (7) gives
        // INTERNAL_TEMPERATURE_7 and the two factories never share an id.
        return StringHelpers.newBuilderOf("INTERNAL_TEMPERATURE_").append(tempSensorType).toString();
    }

    @Override
    public ProductType getProductType() {
        return ProductType.INTERNAL_TEMPERATURE;
    }

    public int getTempSensorType() {
        return tempSensorType;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        // This key must match the one the JSON constructor reads, or restoring from JSON fails.
        json.put("tempSensorType", tempSensorType);
        return json;
    }

    @Override
    public String toString() {
        return StringHelpers.appendTwoStrings(StringHelpers.newBuilderOf("TempConnectionParams ["), super.toString(), "]");
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
