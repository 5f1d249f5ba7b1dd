/*
 * Describes each ANT sensor the connector handles and translates between it and the other
 * identifiers the code uses: raw device-type numbers per ANT network, the ANT+ plugin library's
 * DeviceType, the connector-wide SensorType, string keys, product types, short labels and
 * capability sets. Inbound lookups are static and return null for anything unmapped.
 * fromDeviceType picks a per-network table first, because the same number names different sensors
 * on different networks. Outbound properties are instance switches that cover every constant, each
 * followed by a logged fallback value. All capability queries derive from getExpectedCapabilities,
 * which builds a fresh set on every call.
 */
package com.ralrevio.connector.conn.connections.params;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;
import com.ralrevio.common.log.Log;
import com.ralrevio.connector.HardwareConnectorTypes.NetworkType;
import com.ralrevio.connector.HardwareConnectorTypes.SensorType;
import com.ralrevio.connector.capabilities.Capability.CapabilityType;
import com.ralrevio.connector.conn.stacks.ant.ANTNetworkType;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * Sensor Types supported by ANT
 */
public enum ANTSensorType {
    ANTPLUS_BIKE_CADENCE, // ANT+ bike cadence sensor
    ANTPLUS_BIKE_POWER, // ANT+ bike power sensor
    ANTPLUS_BIKE_SPEED, // ANT+ bike speed sensor
    ANTPLUS_COMBINED_BIKE_SPEED_CADENCE, // ANT+ combined speed and cadence
                                         // sensor
    ANTPLUS_HEART_RATE, // ANT+ heart rate sensor
    ANTPLUS_STRIDE, // ANT+ stride speed distance sensor
    ANTPLUS_FITNESS_EQUIPMENT, // ANT+ Fitness Equipment
    ANTPLUS_MUSCLE_OXYGEN, // ANT+ Muscle Oxygen
    ANTPLUS_SHIFTING, // ANT+ Shifting
    ANTPLUS_TYRE_PRESSURE, // ANT+ Tyre Pressure
    SHIMANO_DI2, // SHIMANO DI2
    ANT_PIONEER_PM_L, // Pioneer PM (LEFT)
    ANT_PIONEER_PM_R, // Pioneer PM (RIGHT)
    ANTPLUS_BIKE_RADAR, // Bike Radar
    ANTPLUS_LEV, // Light Electric Vehicle
    ;

    /**
     * Log tag used by the three raw-number lookups when they reject a value.
     */
    public static final String TAG = "ANTSensorType";

    /**
     * Cached once because values() returns a new array on each call; fromKey scans it in
     * declaration order.
     */
    public static final ANTSensorType[] VALUES = values();

    /**
     * Pioneer table: 65 gives the left unit and 64 the right, matching what getDeviceType returns
     * for them. 0xFF is logged as unknown and any other value as invalid, but both return null, so
     * a caller cannot tell the two apart from the result.
     */
    public static ANTSensorType fromANTDeviceTypeAntPioneer(int deviceType) {
        switch (deviceType) {
        case 65: // Pioneer PM (LEFT)
            return ANT_PIONEER_PM_L;
        case 64: // Pioneer PM (RIGHT)
            return ANT_PIONEER_PM_R;
        case 0xFF:
            Log.w(TAG, "fromANTDeviceTypeAntPioneer unknown", deviceType);
            return null;
        default:
            Log.w(TAG, "fromANTDeviceTypeAntPioneer invalid", deviceType);
            return null;
        }
    }

    /**
     * ANT+ table, the inverse of getDeviceType for every ANT_PLUS constant. For example, 121
     * yields ANTPLUS_COMBINED_BIKE_SPEED_CADENCE, and getDeviceType on that constant returns 0x79,
     * which is 121. Numbers outside the table are logged and give null.
     */
    public static ANTSensorType fromANTDeviceTypeAntPlus(int deviceType) {
        switch (deviceType) {
        case 11: // DeviceType.BIKE_POWER:
            return ANTPLUS_BIKE_POWER;
        case 17: // DeviceType.FITNESS_EQUIPMENT:
            return ANTPLUS_FITNESS_EQUIPMENT;
        case 31: // Muscle Oxygen
            return ANTPLUS_MUSCLE_OXYGEN;
        case 34: // Shifting
            return ANTPLUS_SHIFTING;
        case 40: // Bike Radar
            return ANTPLUS_BIKE_RADAR;
        case 48: // Tyre Pressure
            return ANTPLUS_TYRE_PRESSURE;
        case 120: // DeviceType.HEARTRATE:
            return ANTPLUS_HEART_RATE;
        case 121: // DeviceType.BIKE_SPDCAD:
            return ANTPLUS_COMBINED_BIKE_SPEED_CADENCE;
        case 122: // DeviceType.BIKE_CADENCE:
            return ANTPLUS_BIKE_CADENCE;
        case 123: // DeviceType.BIKE_SPD:
            return ANTPLUS_BIKE_SPEED;
        case 124: // DeviceType.STRIDE_SDM:
            return ANTPLUS_STRIDE;
        // Case order in a switch has no effect, so 20 sitting after 124 changes nothing.
        case 20: // LEV:
            return ANTPLUS_LEV;
        default:
            Log.w(TAG, "fromANTDeviceTypeAntPlus unexpected", deviceType);
            return null;
        }
    }

    /**
     * Shimano table with a single sensor, 0x01 for DI2. 0xFFFF is logged as unknown and anything
     * else as invalid, and both return null.
     */
    public static ANTSensorType fromANTDeviceTypeShim(int deviceType) {
        switch (deviceType) {
        case 0x01: // Shimano DI2
            return SHIMANO_DI2;
        case 0xFFFF:
            Log.w(TAG, "fromANTDeviceTypeShim unknown", deviceType);
            return null;
        default:
            Log.w(TAG, "fromANTDeviceTypeShim invalid", deviceType);
            return null;
        }
    }

    /**
     * Reaches only the seven sensors that have a named DeviceType case here. Muscle oxygen,
     * shifting, radar, tyre pressure, LEV and the Pioneer and Shimano sensors are never returned
     * from this path. The listed unsupported types return null quietly, while any other DeviceType
     * value goes to Log.assert_ before returning null.
     */
    @Nullable
    public static ANTSensorType fromAntPlusDeviceType(@NonNull DeviceType deviceType) {
        switch (deviceType) {
        case BIKE_CADENCE:
            return ANTPLUS_BIKE_CADENCE;
        case BIKE_POWER:
            return ANTPLUS_BIKE_POWER;
        case BIKE_SPD:
            return ANTPLUS_BIKE_SPEED;
        case BIKE_SPDCAD:
            return ANTPLUS_COMBINED_BIKE_SPEED_CADENCE;
        case FITNESS_EQUIPMENT:
            return ANTPLUS_FITNESS_EQUIPMENT;
        case HEARTRATE:
            return ANTPLUS_HEART_RATE;
        case STRIDE_SDM:
            return ANTPLUS_STRIDE;

        case BLOOD_PRESSURE:
        case CONTROLLABLE_DEVICE:
        case ENVIRONMENT:
        case GEOCACHE:
        case UNKNOWN:
        case WEIGHT_SCALE:
            return null;

        default:
            Log.assert_(deviceType);
            return null;
        }
    }

    @Nullable
    public static ANTSensorType fromDeviceType(@NonNull ANTNetworkType antNetworkType, int deviceType) {
        switch (antNetworkType) {
        case ANT_PLUS:
            return fromANTDeviceTypeAntPlus(deviceType);
        case PIONEER:
            return fromANTDeviceTypeAntPioneer(deviceType);
        case SHIMANO:
            return fromANTDeviceTypeShim(deviceType);
        default:
            // Reached only for an ANTNetworkType value without a case above.
            Log.assert_(antNetworkType);
            return null;
        }
    }

    /**
     * Reverses getKey, not name(). Several keys differ from the constant names, such as a _SENSOR
     * suffix or the longer stride key, so valueOf would not find them. Keys are distinct, so at
     * most one constant matches. A key matching nothing, including null, since String.equals(null)
     * is false, gives null.
     */
    @Nullable
    public static ANTSensorType fromKey(@NonNull String key) {
        for (ANTSensorType type : VALUES) {
            if (type.getKey().equals(key))
                return type;
        }
        return null;
    }

    /**
     * Only partly inverts getSensorType. The Pioneer units report BIKE_POWER and DI2 reports
     * GEAR_SELECTION, yet those kinds map back to ANTPLUS_BIKE_POWER and ANTPLUS_SHIFTING. Listed
     * kinds with no ANT sensor return null without logging, and unlisted ones also go to
     * Log.assert_.
     */
    @Nullable
    public static ANTSensorType fromSensorType(@NonNull SensorType sensorType) {
        switch (sensorType) {
        case BIKE_CADENCE:
            return ANTPLUS_BIKE_CADENCE;
        case BIKE_POWER:
            return ANTPLUS_BIKE_POWER;
        case BIKE_SPEED:
            return ANTPLUS_BIKE_SPEED;
        case BIKE_SPEED_CADENCE:
            return ANTPLUS_COMBINED_BIKE_SPEED_CADENCE;
        case FITNESS_EQUIP:
            return ANTPLUS_FITNESS_EQUIPMENT;
        case FOOTPOD:
            return ANTPLUS_STRIDE;
        case HEARTRATE:
            return ANTPLUS_HEART_RATE;
        case MUSCLE_OXYGEN:
            return ANTPLUS_MUSCLE_OXYGEN;
        case GEAR_SELECTION:
            return ANTPLUS_SHIFTING;
        case TYRE_PRESSURE:
            return ANTPLUS_TYRE_PRESSURE;
        case BIKE_RADAR:
            return ANTPLUS_BIKE_RADAR;
        case LEV:
            return ANTPLUS_LEV;

        case ACCEL:
        case ANCS:
        case BAROM:
        case BOLT:
        case DFU:
        case DISPLAY:
        case GPS:
        case HEADWIND:
        case TEMP:
            return null;

        default:
            Log.assert_(sensorType);
            return null;
        }
    }

    @NonNull
    public ANTNetworkType getANTNetworkType() {
        // Three groups: the two Pioneer units, DI2, and all ANTPLUS_ constants. getNetworkType and
        // the table that fromDeviceType picks for this sensor's raw number both follow from this
        // grouping.
        switch (this) {
        case ANT_PIONEER_PM_L:
        case ANT_PIONEER_PM_R:
            return ANTNetworkType.PIONEER;

        case SHIMANO_DI2:
            return ANTNetworkType.SHIMANO;

        case ANTPLUS_BIKE_CADENCE:
        case ANTPLUS_BIKE_POWER:
        case ANTPLUS_BIKE_SPEED:
        case ANTPLUS_COMBINED_BIKE_SPEED_CADENCE:
        case ANTPLUS_FITNESS_EQUIPMENT:
        case ANTPLUS_HEART_RATE:
        case ANTPLUS_MUSCLE_OXYGEN:
        case ANTPLUS_SHIFTING:
        case ANTPLUS_TYRE_PRESSURE:
        case ANTPLUS_STRIDE:
        case ANTPLUS_BIKE_RADAR:
        case ANTPLUS_LEV:
            return ANTNetworkType.ANT_PLUS;
        }
        // A switch statement over an enum is not treated as exhaustive, so a return must follow
        // it. Only a constant with no case above reaches this point; it is logged and given
        // ANT_PLUS.
        Log.assert_(this);
        return ANTNetworkType.ANT_PLUS;
    }

    /**
     * Returns the byte this sensor transmits in its ANT message
     */
    public int getDeviceType() {
        // These numbers must agree with the cases in the matching from... table, or the round trip
        // through fromDeviceType breaks for that sensor.
        switch (this) {
        case ANTPLUS_BIKE_CADENCE:
            return 0x7A; // Device type 122
        case ANTPLUS_BIKE_POWER:
            return 0x0B; // Device type 11
        case ANTPLUS_BIKE_SPEED:
            return 0x7B; // Device type 123
        case ANTPLUS_COMBINED_BIKE_SPEED_CADENCE:
            return 0x79; // Device type 121
        case ANTPLUS_FITNESS_EQUIPMENT:
            return 0x11; // Device type 17
        case ANTPLUS_HEART_RATE:
            return 0x78; // Device type 120
        case ANTPLUS_MUSCLE_OXYGEN:
            return 0x1F; // Device type 31
        case ANTPLUS_SHIFTING:
            return 0x22; // Device type 34
        case ANTPLUS_TYRE_PRESSURE:
            return 0x30; // Device type 48
        case ANTPLUS_STRIDE:
            return 0x7c; // Device type 124
        case ANT_PIONEER_PM_L:
            return 0x41; // Device type 65
        case ANT_PIONEER_PM_R:
            return 0x40; // Device type 64
        case SHIMANO_DI2:
            return 0x01; // Device type 1
        case ANTPLUS_BIKE_RADAR:
            return 0x28; // Device type 40
        case ANTPLUS_LEV:
            return 0x14; // Device type 20
        }
        Log.assert_(this);
        // Fallback for a constant without a case; 0 appears in none of the three lookup tables, so
        // it would map back to null.
        return 0;
    }

    @NonNull
    public Set<CapabilityType> getExpectedCapabilities() {
        // A new EnumSet is built per call, so a caller may modify the result without affecting
        // later calls. DeviceInfo is added for every constant, so the set is never empty.
        Set<CapabilityType> capabilityTypes = EnumSet.noneOf(CapabilityType.class);
        capabilityTypes.add(CapabilityType.DeviceInfo);

        switch (this) {
        case ANT_PIONEER_PM_L:
        case ANT_PIONEER_PM_R:
            capabilityTypes.add(CapabilityType.PioneerPedalMonitor);
            break;
        case ANTPLUS_BIKE_CADENCE:
            capabilityTypes.add(CapabilityType.CrankRevs);
            break;
        case ANTPLUS_BIKE_POWER:
            capabilityTypes.add(CapabilityType.BikePower);
            break;
        case ANTPLUS_BIKE_SPEED:
            capabilityTypes.add(CapabilityType.WheelRevs);
            break;
        case ANTPLUS_BIKE_RADAR:
            capabilityTypes.add(CapabilityType.BikeRadar);
            break;
        case ANTPLUS_COMBINED_BIKE_SPEED_CADENCE:
            capabilityTypes.add(CapabilityType.CrankRevs);
            capabilityTypes.add(CapabilityType.WheelRevs);
            break;
        // Fitness equipment expects nothing beyond DeviceInfo.
        case ANTPLUS_FITNESS_EQUIPMENT:
            break;
        case ANTPLUS_HEART_RATE:
            capabilityTypes.add(CapabilityType.Heartrate);
            break;
        case ANTPLUS_MUSCLE_OXYGEN:
            capabilityTypes.add(CapabilityType.SaturatedHemoglobin);
            capabilityTypes.add(CapabilityType.HemoglobinConcentration);
            capabilityTypes.add(CapabilityType.SessionStateControlPoint);
            break;
        case ANTPLUS_STRIDE:
            capabilityTypes.add(CapabilityType.RunSteps);
            break;
        // The ANT+ shifting sensor and DI2 share the same capabilities even though they sit on
        // different networks.
        case ANTPLUS_SHIFTING:
        case SHIMANO_DI2:
            capabilityTypes.add(CapabilityType.Battery);
            capabilityTypes.add(CapabilityType.GearSelection);
            break;
        case ANTPLUS_TYRE_PRESSURE:
            capabilityTypes.add(CapabilityType.TyrePressure);
            break;
        case ANTPLUS_LEV:
            capabilityTypes.add(CapabilityType.Lev);
            break;
        }

        return capabilityTypes;
    }

    @NonNull
    public ProductType getGenericProductType() {
        // Returns exactly what getProductType returns for every constant, including the
        // non-generic PIONEER_PM and SHIMANO_DI2.
        return getProductType();
    }

    @NonNull
    public String getKey() {
        // fromKey matches against these strings, so changing one stops any key string produced
        // earlier from resolving to its sensor.
        switch (this) {
        case ANTPLUS_BIKE_CADENCE:
            return "ANTPLUS_BIKE_CADENCE_SENSOR";
        case ANTPLUS_BIKE_POWER:
            return "ANTPLUS_BIKE_POWER_SENSOR";
        case ANTPLUS_BIKE_SPEED:
            return "ANTPLUS_BIKE_SPEED_SENSOR";
        case ANTPLUS_COMBINED_BIKE_SPEED_CADENCE:
            return "ANTPLUS_COMBINED_BIKE_SPEED_CADENCE_SENSOR";
        case ANTPLUS_FITNESS_EQUIPMENT:
            return "ANTPLUS_FITNESS_EQUIPMENT";
        case ANTPLUS_HEART_RATE:
            return "ANTPLUS_HEART_RATE_SENSOR";
        case ANTPLUS_MUSCLE_OXYGEN:
            return "ANTPLUS_MUSCLE_OXYGEN_SENSOR";
        case ANTPLUS_SHIFTING:
            return "ANTPLUS_SHIFTING_SENSOR";
        case ANTPLUS_TYRE_PRESSURE:
            return "ANTPLUS_TYRE_PRESSURE";
        case ANTPLUS_STRIDE:
            return "ANTPLUS_STRIDE_SPEED_DISTANCE_MONITOR";
        case ANT_PIONEER_PM_L:
            return "ANT_PIONEER_PM_L";
        case ANT_PIONEER_PM_R:
            return "ANT_PIONEER_PM_R";
        case SHIMANO_DI2:
            return "SHIMANO_DI2_SENSOR";
        case ANTPLUS_BIKE_RADAR:
            return "ANTPLUS_BIKE_RADAR";
        case ANTPLUS_LEV:
            return "ANTPLUS_LEV";
        }
        Log.assert_(this);
        // The empty fallback string matches no constant's key in fromKey.
        return "";
    }

    @NonNull
    public NetworkType getNetworkType() {
        // The network kind comes from the ANTNetworkType chosen by getANTNetworkType.
        return getANTNetworkType().getNetworkType();
    }

    @NonNull
    public Set<CapabilityType> getOptionalCapabilityTypes() {
        // Always empty and newly allocated; isOptionalCapability agrees by always returning false.
        return new HashSet<CapabilityType>();
    }

    @NonNull
    public Set<CapabilityType> getPossibleCapabilityTypes() {
        // Same set as getExpectedCapabilities, so possible, required and expected capabilities are
        // identical for every sensor.
        return getExpectedCapabilities();
    }

    @NonNull
    public ProductType getProductType() {
        // Left and right Pioneer units share PIONEER_PM; every other constant has its own product
        // type.
        switch (this) {
        case ANTPLUS_BIKE_CADENCE:
            return ProductType.GENERIC_BIKE_CADENCE;
        case ANTPLUS_BIKE_POWER:
            return ProductType.GENERIC_BIKE_POWER;
        case ANTPLUS_BIKE_SPEED:
            return ProductType.GENERIC_BIKE_SPEED;
        case ANTPLUS_COMBINED_BIKE_SPEED_CADENCE:
            return ProductType.GENERIC_BIKE_SPEED_CADENCE;
        case ANTPLUS_FITNESS_EQUIPMENT:
            return ProductType.GENERIC_FITNESS_EQUIPMENT;
        case ANTPLUS_HEART_RATE:
            return ProductType.GENERIC_HEARTRATE;
        case ANTPLUS_MUSCLE_OXYGEN:
            return ProductType.GENERIC_MUSCLE_OXYGEN;
        case ANTPLUS_SHIFTING:
            return ProductType.GENERIC_GEAR_SELECTION;
        case ANTPLUS_STRIDE:
            return ProductType.GENERIC_FOOTPOD;
        case ANTPLUS_TYRE_PRESSURE:
            return ProductType.GENERIC_TYRE_PRESSURE;
        case ANT_PIONEER_PM_L:
        case ANT_PIONEER_PM_R:
            return ProductType.PIONEER_PM;
        case SHIMANO_DI2:
            return ProductType.SHIMANO_DI2;
        case ANTPLUS_BIKE_RADAR:
            return ProductType.GENERIC_BIKE_RADAR;
        case ANTPLUS_LEV:
            return ProductType.GENERIC_LEV;
        }
        // Fallback for a constant without a case, logged and defaulted to GENERIC_HEARTRATE.
        Log.assert_(this);
        return ProductType.GENERIC_HEARTRATE;
    }

    @NonNull
    public Set<CapabilityType> getRequiredCapabilityTypes() {
        // Identical to getPossibleCapabilityTypes; both return the expected set.
        return getExpectedCapabilities();
    }

    @NonNull
    public SensorType getSensorType() {
        // Several constants collapse onto one SensorType: both Pioneer units give BIKE_POWER, and
        // DI2 and ANT+ shifting both give GEAR_SELECTION. fromSensorType therefore cannot recover
        // the Pioneer or DI2 constants.
        switch (this) {
        case ANTPLUS_BIKE_CADENCE:
            return SensorType.BIKE_CADENCE;
        case ANTPLUS_BIKE_POWER:
            return SensorType.BIKE_POWER;
        case ANTPLUS_BIKE_SPEED:
            return SensorType.BIKE_SPEED;
        case ANTPLUS_COMBINED_BIKE_SPEED_CADENCE:
            return SensorType.BIKE_SPEED_CADENCE;
        case ANTPLUS_FITNESS_EQUIPMENT:
            return SensorType.FITNESS_EQUIP;
        case ANTPLUS_HEART_RATE:
            return SensorType.HEARTRATE;
        case ANTPLUS_MUSCLE_OXYGEN:
            return SensorType.MUSCLE_OXYGEN;
        case ANTPLUS_SHIFTING:
            return SensorType.GEAR_SELECTION;
        case ANTPLUS_STRIDE:
            return SensorType.FOOTPOD;
        case ANTPLUS_TYRE_PRESSURE:
            return SensorType.TYRE_PRESSURE;
        case ANT_PIONEER_PM_L:
        case ANT_PIONEER_PM_R:
            return SensorType.BIKE_POWER;
        case SHIMANO_DI2:
            return SensorType.GEAR_SELECTION;
        case ANTPLUS_BIKE_RADAR:
            return SensorType.BIKE_RADAR;
        case ANTPLUS_LEV:
            return SensorType.LEV;
        }
        // Fallback for a constant without a case, logged and defaulted to HEARTRATE.
        Log.assert_(this);
        return SensorType.HEARTRATE;
    }

    /**
     * @return eg "PM"
     */
    @NonNull
    public String getShortName() {
        // Labels stay distinct per constant, so the two Pioneer sides can be told apart here even
        // though they share SensorType and ProductType.
        switch (this) {
        case ANTPLUS_BIKE_CADENCE:
            return "CAD";
        case ANTPLUS_BIKE_POWER:
            return "PM";
        case ANTPLUS_BIKE_SPEED:
            return "SPD";
        case ANTPLUS_COMBINED_BIKE_SPEED_CADENCE:
            return "SPD_CAD";
        case ANTPLUS_FITNESS_EQUIPMENT:
            return "FE";
        case ANTPLUS_HEART_RATE:
            return "HRM";
        case ANTPLUS_MUSCLE_OXYGEN:
            return "MOXY";
        case ANTPLUS_SHIFTING:
            return "SHIFT";
        case ANTPLUS_STRIDE:
            return "FOOT";
        case ANTPLUS_TYRE_PRESSURE:
            return "TYRE";
        case ANT_PIONEER_PM_L:
            return "PIONEER-L";
        case ANT_PIONEER_PM_R:
            return "PIONEER-R";
        case SHIMANO_DI2:
            return "DI2";
        case ANTPLUS_BIKE_RADAR:
            return "RADAR";
        case ANTPLUS_LEV:
            return "LEV";
        }

        // Fallback label for a constant without a case, after logging.
        Log.assert_(this);
        return "ERR";
    }

    public boolean isBikeSpeedOrCadenceSensor() {
        // Passes this, which is never null, to the null-tolerant static check.
        return isBikeSpeedOrCadenceSensor(this);
    }

    public boolean isExpectedCapability(@NonNull CapabilityType capabilityType) {
        // Builds the whole expected set on each call just to test membership.
        return getExpectedCapabilities().contains(capabilityType);
    }

    public boolean isPossibleCapability(@NonNull CapabilityType capabilityType) {
        // Same answer as isExpectedCapability, since the possible set is the expected set.
        return isExpectedCapability(capabilityType);
    }

    public boolean isRequiredCapability(@NonNull CapabilityType capabilityType) {
        // Same membership test as isExpectedCapability, because the required set is the expected
        // set.
        return getExpectedCapabilities().contains(capabilityType);
    }

    public boolean isSupported() {
        // True for every constant, FITNESS_EQUIPMENT included, because getExpectedCapabilities
        // always adds DeviceInfo.
        return !getExpectedCapabilities().isEmpty();
    }

    /**
     * @return true if Speed and/or Cadence Capability is possible.
     */
    public static boolean isBikeSpeedOrCadenceSensor(@Nullable ANTSensorType antSensorType) {
        // Null gives false, so a caller can pass the result of a lookup such as fromKey directly,
        // even when no sensor matched.
        if (antSensorType == null)
            return false;

        // Only the three constants whose expected capabilities include CrankRevs or WheelRevs
        // return true.
        switch (antSensorType) {
        case ANTPLUS_BIKE_CADENCE:
        case ANTPLUS_BIKE_SPEED:
        case ANTPLUS_COMBINED_BIKE_SPEED_CADENCE:
            return true;
        default:
            return false;
        }
    }

    public boolean isOptionalCapability(@NonNull CapabilityType capabilityType) {
        // Always false, consistent with getOptionalCapabilityTypes returning an empty set.
        return false;
    }

}
