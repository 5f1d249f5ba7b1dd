/*
 * Wraps an Android GATT characteristic with a Type resolved from its UUID, and keeps the
 * descriptors that BTLEDescriptor recognises. The nested Type enum gives each known characteristic
 * a 16-bit code, builds code and UUID lookup tables once at class load, and says whether the
 * characteristic must be subscribed to by notification or by indication. create resolves the Type
 * through fromUuid and returns null for unknown characteristics; otherwise the constructor filters
 * the descriptors. Identity is the raw characteristic's UUID, so equals and hashCode agree with
 * each other and ignore the Type.
 */
package com.ralrevio.connector.conn.devices.btle;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.util.SparseArray;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.conn.connections.params.ProductType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class BTLECharacteristic {

    /**
     * A new Logger is made for each instance, so the prefix set in the constructor affects only
     * this characteristic's log lines.
     */
    public final Logger L = new Logger("BTLECharacteristic");

    /**
     * Each constant stores only a 16-bit code; its 128-bit UUIDs come from the lookup tables built
     * in the static block below.
     */
    public enum Type {

        GENERAL_APPEARANCE(0x2A01),
        GENERAL_PERIPHERAL_PRIVACY_FLAG(0x2A02),
        GENERAL_DEVICE_NAME(0x2A00),
        GENERAL_RECONNECTION_ADDRESS(0x2A03),
        GENERAL_PERIPHERAL_PREF_CONN_PARAMS(0x2A04),

        GENERIC_SERVICE_CHANGED(0x2A05),

        DEVICE_MODEL_NUMBER(0x2A24),
        DEVICE_SYSTEM_ID(0x2A23),
        DEVICE_FIRMWARE_REV(0x2A26),
        DEVICE_SERIAL_NUMBER(0x2A25),
        DEVICE_HARDWARE_REV(0x2A27),
        DEVICE_SOFTWARE_REV(0x2A28),
        DEVICE_MANUFACTURER_NAME(0x2A29),
        DEVICE_REGULATORY_CERT_DATA_LIST(0x2A2A),
        DEVICE_PNP_ID(0x2A50),

        BATTERY_LEVEL(0x2A19),
        BATTERY_POWER_STATE(0x2A1A),
        BATTERY_LEVEL_STATE(0x2A1B),

        HEARTRATE_MEASUREMENT(0x2A37),
        HEARTRATE_BODY_SENSOR_LOCATION(0x2A38),

        LINKLOSS_ALERT_LEVEL(0x2A06),

        TX_POWER_LEVEL(0x2A07),

        THERMOMETER_MEASUREMENT(0x2A1C),
        THERMOMETER_TYPE(0x2A1D),
        THERMOMETER_INTERMEDIATE_TEMP(0x2A1E),
        THERMOMETER_MEASUREMENT_INTERVAL(0x2A21),

        BLOOD_PRESSURE_MEASUREMENT(0x2A35),
        BLOOD_PRESSURE_FEATURE(0x2A49),
        BLOOD_PRESSURE_INTERMEDIATE_CUFF_PRESSURE(0x2A36),

        BLOOD_GLUCOSE_MEASUREMENT(0x2A18),
        BLOOD_GLUCOSE_MEASUREMENT_CONTEXT(0x2A34),
        BLOOD_GLUCOSE_FEATURE(0x2A51),
        BLOOD_GLUCOSE_RECORD_ACCESS_CONTROL_POINT(0x2A52),

        CYC_SPEED_CADENCE_MEASUREMENT(0x2A5B),
        CYC_SPEED_CADENCE_FEATURE(0x2A5C),
        CYC_SPEED_CADENCE_CONTROL_POINT(0x2A55),
        CYC_SPEED_CADENCE_WAHOO_CONTROL_POINT(0xEB8B),

        SENSOR_LOCATION(0x2A5D),

        CYC_POWER_METER_MEASUREMENT_DEPRECATED(0x2B00),

        CYC_POWER_METER_MEASUREMENT(0x2A63),
        CYC_POWER_METER_CONTROL_POINT(0x2A66),
        CYC_POWER_METER_FEATURE(0x2A65),
        CYC_POWER_METER_WAHOO_CONTROL_POINT(0xE005),

        WAHOO_ADVANCED_TRAINER_CONTROL_POINT(0xE037),

        ENVIRONMENTAL_PRESSURE(0x1902),
        ENVIRONMENTAL_TEMPERATURE(0x1903),

        RUN_SPEED_CADENCE_MEASUREMENT(0x2A53),
        RUN_SPEED_CADENCE_FEATURE(0x2A54),
        RUN_SPEED_CADENCE_WAHOO_TREADMILL_CONTROL_POINT(0xE008),

        FIRMWARE_CONTROL_POINT(0xE002),
        FIRMWARE_DEBUG(0xE004),

        WAHOO_CONNECTION_CONTROL_POINT(0xE009),

        DISPLAY_CONTROL_POINT(0xE006),
        DISPLAY_WAHOO_SERIAL_TRANSFER_CONTROL_POINT(0xE00A),
        DISPLAY_WAHOO_ENVIRONMENTAL(0xE00B),

        DATA_TRANSFER_CONTROL_POINT(0xE007),

        SCALE_MEASUREMENT(0x2B01),
        SCALE_CONTROL_POINT(0xE003),

        TICKRX_CONTROL_POINT_LEGACY(0xE00C),
        TICKRX_CONTROL_POINT(0xE011),
        TICKRX_MOTION_ANALYSIS(0xE00D),
        TICKRX_MOTION_ANALYSIS_CUMULATIVE(0xE00E),
        MOTION_ANALYSIS_MEASUREMENT(0xE010),

        /**
         * Constants built from a full UUID string keep only hex characters 4 to 8 of that string
         * as their code, through getUuidCode.
         */
        NORDIC_DFU_CONTROL_POINT("00001531-1212-efde-1523-785feabcd123"),
        NORDIC_DFU_PACKET("00001532-1212-efde-1523-785feabcd123"),

        WAHOO_DFU_CONTROL_POINT(0xE030),
        WAHOO_DFU_PACKET(0xE02F),
        WAHOO_DFU_STATUS_REPORT(0xE031),
        WAHOO_DFU_REVISION(0xE032),

        SUPPORTED_NEW_ALERT_CATEGORY(0x2A47),
        SUPPORTED_UNREAD_ALERT_CATEGORY(0x2A48),
        NEW_ALERT(0x2A46),
        ALERT_NOTIFICATION_CONTROL_POINT(0x2A44),

        CURRENT_TIME(0x2A2B),

        LOCAL_TIME_INFORMATION(0x2A0F),

        // BOLT
        BOLT_WIFI(0xE018),
        BOLT_CFG(0xE019),
        BOLT_SHARE(0xE01A),
        BOLT_WORKOUT(0xE01C),
        BOLT_NOTIF(0xE022),
        BOLT_SENSOR(0xE023),
        BOLT_FIT(0xE027),
        BOLT_FILE(0xE036),

        // GymConn
        GYMCONN_FE_SENSOR_MEASUREMENT_INPUT(0xE016),
        GYMCONN_FE_PROGRAM_NAME(0xE01B),
        GYMCONN_FE_MEASUREMENT(0xE01D),
        GYMCONN_FE_STATE(0xE01E),
        GYMCONN_FE_TYPE(0xE01F),
        GYMCONN_FE_STATE_NAME(0xE020),
        GYMCONN_FE_USER_DATA_CONTROL_POINT(0xE024),
        GYMCONN_FE_CONTROL_CONTROL_POINT(0xE028),

        WAHOO_HEADWIND_CONTROL_POINT(0xE038),
        WAHOO_BIKE_CONTROL_POINT(0xE039),

        WAHOO_SENSOR_DIAGNOSTIC(0xE03b),

        // ANCS characteristics
        ANCS_DATA("22eac6e9-24d6-4bb5-be44-b36ace7c7bfb"),
        ANCS_HEADER("9fbf120d-6301-42d9-8c58-25e699a21dbd"),
        ANCS_CP("69d1d8f3-45e1-49a8-9821-9bbdfdaad9d9"),

        ;


        /**
         * Keyed by code, so if two constants ever share a code, the one declared later replaces
         * the earlier, because put overwrites.
         */
        public final static SparseArray<Type> CODE_LOOKUP = new SparseArray<>();

        public final static Map<Type, UUID> BT_UUID_LOOKUP = new HashMap<>();

        public final static Map<Type, UUID> WF_UUID_LOOKUP = new HashMap<>();

        // Build UUID caches to give fast UUID based lookups.
        static {
            // Enum constants are constructed before this block runs, so all values() exist here,
            // but the constructors cannot use these maps.
            for (Type type : Type.values()) {
                int code = type.getCode();
                CODE_LOOKUP.put(code, type);

                // For example, code 0x2A37 gives "2A37", which becomes the standard Bluetooth base
                // UUID "00002A37-0000-1000-8000-00805f9b34fb"; UUID.fromString accepts either
                // letter case.
                String codeHex = (String.format("%04x", code)).toUpperCase(Locale.US);
                BT_UUID_LOOKUP.put(type, UUID.fromString("0000" + codeHex + "-0000-1000-8000-00805f9b34fb"));
                // Both tables are built from the code alone, so for constants created from a full
                // UUID string these UUIDs differ from that string.
                WF_UUID_LOOKUP.put(type, UUID.fromString("A026" + codeHex + "-0A7D-4AB3-97FA-F1500F9FEB8B")); // Derived from Wahoo Seed Value "A026FFFF-0A7D-4AB3-97FA-F1500F9FEB8B"
            }
        }

        public final int mCode;

        Type(int code) {
            mCode = code;
        }

        Type(String uuidString) {
            UUID uuid = UUID.fromString(uuidString);
            mCode = getUuidCode(uuid);
        }

        /**
         * Returns null when no constant has this code, which create relies on to reject unknown
         * characteristics.
         */
        public static Type fromCode(int code) {
            return CODE_LOOKUP.get(code);
        }

        /**
         * Only the four hex digits taken by getUuidCode are compared, so the standard-base UUID
         * and the vendor-base UUID with the same digits resolve to the same Type.
         */
        public static Type fromUuid(UUID uuid) {
            return fromCode(getUuidCode(uuid));
        }

        public static int getUuidCode(UUID uuid) {
            String strUUID = uuid.toString();
            // UUID.toString yields a lowercase "xxxxxxxx-xxxx-..." form; characters 4 to 7 are the
            // low 16 bits of the first group, e.g. "00002a37-..." gives "2a37", which parses to
            // 10807.
            String strCode = strUUID.substring(4, 8);
            int code = Integer.parseInt(strCode, 16);
            return code;
        }

        public int getCode() {
            return mCode;
        }

        /**
         * Gets the GATT Bluetooth SIG standard based UUID.
         *
         * @return the UUID for the Type.
         */
        public UUID getBluetoothBasedUuid() {
            return BT_UUID_LOOKUP.get(this);
        }

        /**
         * Gets the Wahoo specific standard based UUID.
         *
         * @return the UUID for the Type.
         */
        public UUID getWahooBasedUuid() {
            return WF_UUID_LOOKUP.get(this);
        }

        /**
         * The switch is on this constant, and productType is compared only in the connection
         * control point case, so a null productType is harmless and yields false there.
         */
        public boolean requiresNotification(ProductType productType) {
            switch (this) {
                case HEARTRATE_MEASUREMENT:
                case CYC_SPEED_CADENCE_MEASUREMENT:
                case CYC_POWER_METER_MEASUREMENT_DEPRECATED:
                case CYC_POWER_METER_MEASUREMENT:
                case WAHOO_ADVANCED_TRAINER_CONTROL_POINT:
                case RUN_SPEED_CADENCE_MEASUREMENT:
                case FIRMWARE_CONTROL_POINT:
                case DISPLAY_CONTROL_POINT:
                case DISPLAY_WAHOO_ENVIRONMENTAL:
                case DATA_TRANSFER_CONTROL_POINT:
                case TICKRX_CONTROL_POINT:
                case TICKRX_MOTION_ANALYSIS_CUMULATIVE:
                case MOTION_ANALYSIS_MEASUREMENT:
                case NORDIC_DFU_CONTROL_POINT:
                case NORDIC_DFU_PACKET:
                case WAHOO_DFU_CONTROL_POINT:
                case WAHOO_DFU_PACKET:
                case WAHOO_DFU_STATUS_REPORT:
                case WAHOO_DFU_REVISION:
                case BOLT_WIFI:
                case BOLT_CFG:
                case BOLT_SHARE:
                case BOLT_WORKOUT:
                case BOLT_NOTIF:
                case BOLT_SENSOR:
                case BOLT_FIT:
                case BOLT_FILE:
                case GYMCONN_FE_PROGRAM_NAME:
                case GYMCONN_FE_MEASUREMENT:
                case GYMCONN_FE_STATE:
                case GYMCONN_FE_TYPE:
                case GYMCONN_FE_STATE_NAME:
                case GYMCONN_FE_USER_DATA_CONTROL_POINT:
                case WAHOO_HEADWIND_CONTROL_POINT:
                case WAHOO_BIKE_CONTROL_POINT:
                case WAHOO_SENSOR_DIAGNOSTIC:
                    return true;
                // Comparison is by reference, so any other product type, including null, returns
                // false.
                case WAHOO_CONNECTION_CONTROL_POINT:
                    // Timex-M054 requires notifications
                    return productType == ProductType.TIMEX_M054;
                default:
                    return false;
            }
        }

        /**
         * Only the two power meter control points use indication; every other type returns false.
         */
        public boolean requiresIndicate() {
            switch (this) {
                case CYC_POWER_METER_CONTROL_POINT:
                case CYC_POWER_METER_WAHOO_CONTROL_POINT:
                    return true;
                default:
                    return false;
            }
        }

    }

    public final BluetoothGattCharacteristic mRawCharacteristic;

    public final Type mType;

    /**
     * Holds only descriptors that BTLEDescriptor.create could map; the wrapper prevents callers
     * from changing the list after construction.
     */
    public final Collection<BTLEDescriptor> mDescriptors;

    /**
     * Expects a type that matches rawCharacteristic; create guarantees this by deriving the type
     * from the raw UUID.
     */
    public BTLECharacteristic(BluetoothGattCharacteristic rawCharacteristic, Type type) {
        mRawCharacteristic = rawCharacteristic;
        mType = type;

        Collection<BTLEDescriptor> descriptors = new ArrayList<>();
        for (BluetoothGattDescriptor rawDescriptor : mRawCharacteristic.getDescriptors()) {
            BTLEDescriptor desc = BTLEDescriptor.create(rawDescriptor);
            if (desc != null) {
                descriptors.add(desc);
            } else {
                // Unrecognised descriptors are logged and skipped rather than failing
                // construction, so the characteristic stays usable without them.
                L.w("construct", mType, "unsupported descriptor " + rawDescriptor.getUuid());
            }
        }
        mDescriptors = Collections.unmodifiableCollection(descriptors);

        // Runs after the descriptor loop, which is why the warning above passes mType explicitly.
        L.setPrefix(mType.name());
    }

    /**
     * Returns null either when the UUID maps to no Type or when any exception is thrown, which is
     * printed rather than rethrown.
     */
    public static BTLECharacteristic create(BluetoothGattCharacteristic btc) {
        try {
            Type type = Type.fromUuid(btc.getUuid());
            if (type != null) {
                return new BTLECharacteristic(btc, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean containsDescriptor(BTLEDescriptor.Type type) {
        return getDescriptor(type) != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Requires the exact class, so an instance of a subclass is never equal to a
        // BTLECharacteristic.
        if (BTLECharacteristic.class != o.getClass()) return false;
        BTLECharacteristic other = (BTLECharacteristic) o;
        // Two wrappers of different raw characteristics that share a UUID compare equal, whatever
        // their descriptors.
        if (!this.getUuid().equals(other.getUuid())) return false;
        return true;
    }

    public BTLEDescriptor getDescriptor(BTLEDescriptor.Type type) {
        // Linear scan returning the first matching descriptor, or null if none matches;
        // containsDescriptor and supportsNotification build on this.
        for (BTLEDescriptor td : mDescriptors) {
            if (td.isType(type)) return td;
        }
        return null;
    }

    public Collection<BTLEDescriptor> getDescriptors() {
        return mDescriptors;
    }

    public BluetoothGattCharacteristic getRawCharacteristic() {
        return mRawCharacteristic;
    }

    public Type getType() {
        return mType;
    }

    /**
     * equals and hashCode both read this, so the raw characteristic's UUID must not be null.
     */
    public UUID getUuid() {
        return mRawCharacteristic.getUuid();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        UUID uuid = getUuid();
        // Gives 31 * 1 + uuid.hashCode(), i.e. 31 plus the UUID hash, matching equals, which also
        // uses only the UUID.
        result = prime * result + uuid.hashCode();
        return result;
    }

    public boolean isType(Type type) {
        // Enum equality is identity, and a null argument returns false.
        return getType().equals(type);
    }

    public boolean supportsNotification() {
        // Checks only for the client characteristic configuration descriptor, the one written to
        // enable updates, not the property bits.
        BTLEDescriptor d = getDescriptor(BTLEDescriptor.Type.CLIENT_CHARACTERISTIC_CONFIGURATION);
        return ((d != null) ? true : false);
    }

    public boolean supportsRead() {
        // 0x02 is the GATT read property bit; e.g. properties 0x12 (read plus notify) AND 0x02
        // gives 2, so read is supported.
        int propReadBit = 0x02;
        return ((mRawCharacteristic.getProperties() & propReadBit) > 0);
    }

    @Override
    public String toString() {
        // Prints only the Type name, so two characteristics of the same type on different services
        // look identical in logs.
        return new StringBuilder().append(mType).toString();
    }
}
