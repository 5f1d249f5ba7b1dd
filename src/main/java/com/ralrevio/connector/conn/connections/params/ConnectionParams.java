/*
 * Base description of a sensor connection: network type, sensor type, name, and two product types
 * derived from the name and from the sensor type. Instances round-trip through JSON: toJson and
 * serialize write the three base keys plus subclass fields, and deserialize reads the network
 * type, and for INTERNAL also the sensor type, to pick the subclass constructor that parses the
 * rest. Capabilities combine the subclass's expected set with those kept in CapabilityStore under
 * the params id. Signal strength lives in two static maps keyed by the params object rather than
 * in fields.
 */
package com.ralrevio.connector.conn.connections.params;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.HardwareConnectorTypes.NetworkType;
import com.ralrevio.connector.HardwareConnectorTypes.SensorType;
import com.ralrevio.connector.capabilities.Capability.CapabilityType;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ConnectionParams {

    public static final Logger L = new Logger(ConnectionParams.class.getSimpleName());

    @Nullable
    public static ConnectionParams deserialize(@NonNull String value) {
        try {
            JSONObject json = new JSONObject(value);
            ConnectionParams cp = deserialize(json);
            return cp;
        } catch (JSONException e) {
            L.es("deserialize", e.getMessage());
        }
        return null;
    }

    @Nullable
    public static ConnectionParams deserialize(@NonNull JSONObject json) {

        // Any exception, including an unknown enum name or a failing subclass constructor, is
        // logged and becomes null rather than propagating.
        try {
            NetworkType networkType = NetworkType.valueOf(json.getString(KEY_NETWORK_TYPE));
            if (networkType == null) {
                Log.e(TAG, "networkType is null");
                return null;
            }
            switch (networkType) {
                case BTLE:
                    return new BTLEConnectionParams(json);
                // All three ANT network types share one params class.
                case ANT:
                case ANT_SHIMANO:
                case ANT_PIONEER:
                    return new ANTConnectionParams(json);
                case GPS:
                    return new GPSConnectionParams(json);
                case SIM:
                    return new SIMConnectionParams(json);
                // Internal sensors share one network type, so the sensor type chooses the class.
                case INTERNAL:
                    SensorType sensorType = SensorType.valueOf(json.getString(KEY_SENSOR_TYPE));
                    if (sensorType == null) {
                        Log.e(TAG, "sensorType is null");
                        return null;
                    }
                    switch (sensorType) {
                        case BAROM:
                            return new BaromConnectionParams(json);
                        case TEMP:
                            return new TempConnectionParams(json);
                        case ACCEL:
                            return new AccelConnectionParams(json);
                        default:
                            Log.assert_(sensorType);
                            return null;
                    }
                default:
                    Log.assert_(networkType);
                    return null;
            }

        } catch (Exception e) {
            L.es("deserialize", e.getMessage());
            return null;
        }
    }

    public static final int RSSI_UNKNOWN = 0;

    /*
     * RSSI values and times are kept per params, so equal instances share them
     */

    public static final ConcurrentHashMap<ConnectionParams, Integer> RSSI_DBM = new ConcurrentHashMap<>();

    /**
     * Uptime in ms of the last setRssi for each params object, read by getRssiAgeMs.
     */
    public static final ConcurrentHashMap<ConnectionParams, Long> RSSI_TIMES_MS = new ConcurrentHashMap<>();

    public static final String TAG = "ConnectionParams";

    public static final String KEY_NETWORK_TYPE = "networkType";

    public static final String KEY_SENSOR_TYPE = "sensorType";

    public static final String KEY_DEVICE_NAME = "deviceName";

    /**
     * Overrides the sensor type for some known products.
     *
     * @return the fixed {@link SensorType}
     */
    public static SensorType fixSensorType(@NonNull SensorType cpSensorType, @Nullable ProductType productType) {
        if (productType == null) {
            return cpSensorType;
        }
        switch (productType) {

            case WAHOO_KICKR:
            case WAHOO_KICKR_SNAP:
            case TACX_NEO:
                return SensorType.FITNESS_EQUIP;

            case WAHOO_RPM_SPEED:
                return SensorType.BIKE_SPEED;

            case WAHOO_RPM:
                return SensorType.BIKE_CADENCE;

            default:
                return cpSensorType;
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    //***********************************************************************************************
    // Instance Members
    //***********************************************************************************************

    @NonNull
    public final NetworkType mNetworkType;

    @NonNull
    public final SensorType mSensorType;

    @NonNull
    public final String mName;

    @Nullable
    public final ProductType mProductTypeFromName;

    @NonNull
    public final ProductType mProductTypeFromSensorType;

    public boolean mCruxBased = false;

    /**
     * Throws a JSONException if the JSON cannot be read.
     */
    public ConnectionParams(@NonNull JSONObject json) {
        // The sensor type is read as stored without fixSensorType; toJson writes the already-fixed
        // value, so a round trip keeps it. Any failure, such as a missing key or an unknown enum
        // name, is rethrown as an unchecked JSONException.
        try {
            mNetworkType = NetworkType.valueOf(json.getString(KEY_NETWORK_TYPE));
            mSensorType = SensorType.valueOf(json.getString(KEY_SENSOR_TYPE));
            mProductTypeFromSensorType = ProductType.fromSensorType(mSensorType);
            mName = json.getString(KEY_DEVICE_NAME);
            mProductTypeFromName = ProductType.fromName(mName);
        } catch (Exception e) {
            L.e("construct", e);
            e.printStackTrace();
            throw sneakyThrow(new JSONException(e.getMessage()));
        }
    }

    public ConnectionParams(@NonNull NetworkType networkType, @NonNull SensorType sensorType, @Nullable String name) {
        super();

        mNetworkType = networkType;

        // A null name is stored as an empty string and yields no product type from the name.
        if (name != null) {
            mName = name;
            mProductTypeFromName = ProductType.fromName(mName);
        } else {
            mName = "";
            mProductTypeFromName = null;
        }

        // Fixing needs the name-based product first, and the sensor-derived product is then
        // computed from the fixed type.
        mSensorType = fixSensorType(sensorType, mProductTypeFromName);
        mProductTypeFromSensorType = ProductType.fromSensorType(mSensorType);
    }

    public abstract int getAntId();

    public abstract Collection<CapabilityType> getExpectedCapabilities();

    @NonNull
    public Collection<CapabilityType> getCapabilities(@NonNull Context context) {
        // A new set is needed because populate adds to it and the expected collection may be
        // fixed-size or shared.
        Set<CapabilityType> caps = new HashSet<>(getExpectedCapabilities());
        CapabilityStore.populate(context, this, caps);
        return caps;
    }

    @NonNull
    public abstract String getId();

    @NonNull
    public final String getName() {
        return mName;
    }

    @NonNull
    public final NetworkType getNetworkType() {
        return mNetworkType;
    }

    @NonNull
    public abstract ProductType getProductType();

    @Nullable
    public final ProductType getProductTypeFromName() {
        return mProductTypeFromName;
    }

    @NonNull
    public ProductType getProductTypeFromSensorType() {
        return mProductTypeFromSensorType;
    }

    /**
     * @return the RSSI in dBm or 0 if unknown
     */
    public final int getRssi() {
        Integer rssiDbm = RSSI_DBM.get(this);
        return rssiDbm != null ? rssiDbm : RSSI_UNKNOWN;
    }

    /**
     * @return the RSSI age in ms or Long.MAX_VALUE if unknown
     */
    public final long getRssiAgeMs() {
        // Long.MAX_VALUE means no reading was ever stored; otherwise the elapsed uptime since the
        // last setRssi.
        Long lastTimeMs = RSSI_TIMES_MS.get(this);
        if (lastTimeMs == null) {
            return Long.MAX_VALUE;
        } else {
            return TimePeriod.upTimeElapsedMs(lastTimeMs);
        }
    }

    @NonNull
    public final SensorType getSensorType() {
        return mSensorType;
    }

    public final boolean hasCapability(@NonNull Context context, @NonNull CapabilityType ct) {
        Collection<CapabilityType> caps = getCapabilities(context);
        return caps.contains(ct);
    }

    @Override
    public int hashCode() {
        // Only network and sensor type are hashed here; the name is left out, and subclasses mix
        // in their own fields.
        final int prime = 31;
        int result = 1;
        result = prime * result + mNetworkType.hashCode();
        result = prime * result + mSensorType.hashCode();
        return result;
    }

    public boolean isCruxBased() {
        return mCruxBased;
    }

    /**
     * Logs and returns null if toJson fails.
     */
    public final String serialize() {
        try {
            JSONObject json = toJson();
            String value = json.toString();
            L.i("serialize", value);
            return value;
        } catch (JSONException e) {
            L.es("serialize", e.getMessage());
        }
        return null;
    }

    /**
     * 
     * @return TRUE if there was a change
     */
    public boolean setCruxBased() {
        // One-way flag: returns true only on the call that first sets it.
        boolean changed = !mCruxBased;
        mCruxBased = true;
        return changed;
    }

    /**
     * Sets the RSSI for this
     * 
     * @return TRUE if RSSI has changed
     */
    public final boolean setRssi(int rssiDbm) {
        L.v("setRssi", rssiDbm);
        // Compared with the previous value before overwriting; the timestamp is refreshed even
        // when the value is unchanged, so the age restarts on every call.
        boolean changed = getRssi() != rssiDbm;
        RSSI_DBM.put(this, rssiDbm);
        RSSI_TIMES_MS.put(this, TimePeriod.upTimeMs());
        return changed;
    }

    /**
     * Subclasses extend this with their own keys; deserialize relies on networkType and sensorType
     * being present.
     */
    @NonNull
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(KEY_NETWORK_TYPE, getNetworkType().name());
        json.put(KEY_SENSOR_TYPE, getSensorType().name());
        json.put(KEY_DEVICE_NAME, getName());
        return json;
    }

    @Override
    public String toString() {
        return getName() + " " + mSensorType;
    }

}
