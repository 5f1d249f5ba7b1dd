/*
 * Describes the device's built-in barometer as a connection whose only expected capability is
 * pressure. create returns an instance only when the system reports a default pressure sensor, and
 * otherwise null, so callers can skip devices without one.
 */
package com.ralrevio.connector.conn.connections.params;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.connector.HardwareConnectorTypes.SensorType;
import com.ralrevio.connector.capabilities.Capability.CapabilityType;

import java.util.Arrays;
import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringHelpers;

public class BaromConnectionParams extends InternalConnectionParams {

    /**
     * Fixed-size list from Arrays.asList; getCapabilities copies it into a new set before stored
     * capabilities are added.
     */
    public static final Collection<CapabilityType> CAPS = Arrays.asList(CapabilityType.PressureCapability);

    public BaromConnectionParams(@NonNull JSONObject json) {
        super(json);
    }

    public BaromConnectionParams(int centralDeviceId) {
        super(SensorType.BAROM, "BAROMETER", centralDeviceId);
    }

    @Nullable
    public static BaromConnectionParams create(@NonNull Context context, int centralDeviceId) {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sm != null && sm.getDefaultSensor(Sensor.TYPE_PRESSURE) != null) {
            // Pressure sensor available
            return new BaromConnectionParams(centralDeviceId);
        } else {
            return null;
        }
    }

    @NonNull
    @Override
    public Collection<CapabilityType> getExpectedCapabilities() {
        return CAPS;
    }

    @NonNull
    @Override
    public String getId() {
        // Constant id, so every barometer instance shares one CapabilityStore preferences file
        // whatever its centralDeviceId.
        return "INTERNAL_BAROMETER";
    }

    @NonNull
    @Override
    public ProductType getProductType() {
        return ProductType.INTERNAL_BAROMETER;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return super.toJson();
    }

    @Override
    public String toString() {
        return StringHelpers.appendTwoStrings(StringHelpers.newBuilderOf("BaromConnectionParams ["), super.toString(), "]");
    }
}
