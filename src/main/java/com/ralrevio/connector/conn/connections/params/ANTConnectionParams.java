/*
 * Identifies one ANT sensor by its sensor type and device number, carries a transmission type
 * alongside, and converts to and from JSON. Objects are built either directly or from the JSON
 * that toJson writes, which adds the sensor type key, device number and transmission type to the
 * parent's fields. None of equals, hashCode or getId reads the transmission type, so two parameter
 * sets that differ only there count as the same device. The sensor type also decides the product
 * type, device type, expected capabilities, Crux use and pre-discovery.
 */
package com.ralrevio.connector.conn.connections.params;

import android.annotation.SuppressLint;

import com.ralrevio.common.io.FileHelper;
import com.ralrevio.common.log.Log;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.conn.stacks.ant.ANTNetworkType;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

public class ANTConnectionParams extends ConnectionParams {

    public static final String KEY_TRANSMISSION_TYPE = "transmissionType";
    public static final String KEY_DEVICE_NUMBER = "deviceNumber";
    public static final String KEY_ANT_SENSOR_TYPE_ID = "antSensorTypeSerialized";

    /**
     * Transmission type used when none is stored.
     */
    public static final int TRANSMISSION_TYPE_WILDCARD = 0x00;

    public final ANTSensorType mANTSensorType;

    /**
     * ANT Device number.
     */
    public final int mDeviceNumber;

    /**
     * ANT Transmission type.
     */
    public final int mTransmissionType;

    public ANTConnectionParams(ANTSensorType antSensorType,
                               int antDeviceNumber,
                               int antTransmissionType) {
        // The parent receives the network and sensor type derived from the ANT sensor type, plus a
        // short name such as "<short name>:1234" for device 1234.
        super(antSensorType.getNetworkType(),
                antSensorType.getSensorType(),
                getShortName(antSensorType, antDeviceNumber));
        mANTSensorType = antSensorType;
        mDeviceNumber = antDeviceNumber;
        mTransmissionType = antTransmissionType;
    }

    public ANTConnectionParams(JSONObject jo) throws JSONException {
        super(jo);
        // A missing key or a key that ANTSensorType.fromKey does not recognise throws
        // JSONException, as does a missing or non-integer device number below.
        String typeSerialized = jo.getString(KEY_ANT_SENSOR_TYPE_ID);
        ANTSensorType type = ANTSensorType.fromKey(typeSerialized);

        if (type != null) {
            mANTSensorType = type;
        } else {
            throw new JSONException("Invalid antSensorTypeKey " + typeSerialized);
        }

        mDeviceNumber = jo.getInt(KEY_DEVICE_NUMBER);
        // The transmission type may be absent; fall back to the wildcard
        int transType;
        // getInt throws for a value that cannot be read as an int as well as for a missing key, so
        // a non-numeric transmission type is also replaced by the wildcard.
        try {
            transType = jo.getInt(KEY_TRANSMISSION_TYPE);
        } catch (JSONException e) {
            transType = TRANSMISSION_TYPE_WILDCARD;
        }
        mTransmissionType = transType;
    }

    public static String getShortName(ANTSensorType antSensorType, int deviceNumber) {
        return antSensorType.getShortName() + ":" + deviceNumber;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        // Compares exact classes rather than using instanceof, so an ANTSensorConnectionParams
        // never equals a plain ANTConnectionParams with the same fields; the sensor type is an
        // enum and is compared by reference.
        if (getClass() != obj.getClass()) {
            return false;
        }
        ANTConnectionParams other = (ANTConnectionParams) obj;
        if (mANTSensorType != other.mANTSensorType) {
            return false;
        }
        if (mDeviceNumber != other.mDeviceNumber) {
            return false;
        }
        return true;
    }

    public ANTNetworkType getANTNetworkType() {
        return getANTSensorType().getANTNetworkType();
    }

    public ANTSensorType getANTSensorType() {
        return mANTSensorType;
    }

    /**
     * @return {@link #getDeviceNumber()}.
     */
    @Override
    public int getAntId() {
        return getDeviceNumber();
    }

    /**
     * @return the device number.
     */
    public int getDeviceNumber() {
        return mDeviceNumber;
    }

    public int getDeviceType() {
        return mANTSensorType.getDeviceType();
    }

    @Override
    public Collection<Capability.CapabilityType> getExpectedCapabilities() {
        return mANTSensorType.getExpectedCapabilities();
    }

    @Override
    public String getId() {
        // Joins the network key, sensor type key and device number with dashes, for example
        // "<net>-<type>-1234"; the transmission type is left out, in line with equals.
        String networkTypeKey = getNetworkType().getKey();
        String deviceTypeKey = mANTSensorType.getKey();
        String id = networkTypeKey + "-" + deviceTypeKey + "-" + getDeviceNumber();
        return id;
    }

    @Override
    public ProductType getProductType() {
        return mANTSensorType.getProductType();
    }

    /**
     * @return the ANT transmission type.
     */
    public int getTransmissionType() {
        return mTransmissionType;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // Uses the same fields as equals and leaves out the transmission type, so equal objects
        // hash equally; for example, device 42 with transmission types 0 and 5 gives the same hash
        // when the parent state matches.
        result = prime * result + mANTSensorType.hashCode();
        result = prime * result + mDeviceNumber;
        return result;
    }

    @SuppressLint("SdCardPath")
    @Override
    public boolean isCruxBased() {
        // A true from the parent wins; otherwise the sensor type decides.
        if (super.isCruxBased()) {
            return true;

        } else {
            switch (mANTSensorType) {

                case ANTPLUS_BIKE_CADENCE:
                case ANTPLUS_BIKE_SPEED:
                case ANTPLUS_COMBINED_BIKE_SPEED_CADENCE:
                case ANTPLUS_HEART_RATE:
                case ANTPLUS_STRIDE:
                case ANTPLUS_FITNESS_EQUIPMENT:
                case ANTPLUS_MUSCLE_OXYGEN:
                case ANTPLUS_SHIFTING:
                case ANTPLUS_TYRE_PRESSURE:
                case SHIMANO_DI2:
                    // Note: cfg file to only include certain Crux based ANT+ devices
                    String cfgPath = "/sdcard/cfg_ANTConnectionParams_Crux_" + mANTSensorType.getShortName();
                    // The file is checked on every call, so creating or deleting it changes the
                    // result of later calls; when there is no such file, these types are not Crux
                    // based.
                    if (FileHelper.isFile(cfgPath)) {
                        return true;
                    } else {
                        return false;
                    }

                case ANTPLUS_BIKE_POWER:
                case ANT_PIONEER_PM_L:
                case ANT_PIONEER_PM_R:
                case ANTPLUS_BIKE_RADAR:
                case ANTPLUS_LEV:
                    return true;
            }
        }

        // Reached only by sensor types listed in neither group of the switch.
        return false;
    }

    /**
     * @return true if this device should be pre-discovered by this ANT lowlevel instance.
     */
    public boolean isPreDiscoveryEnabled() {
        switch (mANTSensorType) {
            case ANTPLUS_BIKE_CADENCE:
            case ANTPLUS_BIKE_POWER:
            case ANTPLUS_BIKE_SPEED:
            case ANTPLUS_COMBINED_BIKE_SPEED_CADENCE:
            case ANTPLUS_HEART_RATE:
            case ANTPLUS_STRIDE:
            case ANTPLUS_FITNESS_EQUIPMENT:
            case ANTPLUS_MUSCLE_OXYGEN:
            case ANTPLUS_SHIFTING:
            case ANTPLUS_TYRE_PRESSURE:
            case ANTPLUS_BIKE_RADAR:
            case ANTPLUS_LEV:
                return true;

            case SHIMANO_DI2:
            case ANT_PIONEER_PM_L:
            case ANT_PIONEER_PM_R:
                return false;
        }

        // Sensor types absent from both groups reach this assertion and are reported as not
        // pre-discovered.
        Log.assert_(mANTSensorType);
        return false;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // Each put returns the same JSONObject, so the keys chain onto the parent's output; the
        // transmission type is stored here even though equality ignores it, so it survives a round
        // trip through the JSON constructor.
        return super.toJson().put(KEY_ANT_SENSOR_TYPE_ID, mANTSensorType.getKey()).
                put(KEY_DEVICE_NUMBER, mDeviceNumber).
                put(KEY_TRANSMISSION_TYPE, mTransmissionType);
    }

    @Override
    public String toString() {
        return "ANTConnectionParams [" + mANTSensorType.getShortName() + ":" + mDeviceNumber + ":" + mTransmissionType + "]";
    }
}
