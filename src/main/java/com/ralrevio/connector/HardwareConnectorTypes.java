/*
 * Defines the sensor types and the network types, each tagged with an int code, and maps a code
 * back to its constant through a SparseArray that is filled when the enum is initialised.
 * NetworkType also gives a string key for each network and offers predicates that group the three
 * ANT variants apart from BTLE, GPS, SIM and INTERNAL.
 */
package com.ralrevio.connector;

import android.util.SparseArray;

import com.ralrevio.common.log.Log;

public class HardwareConnectorTypes {

    public enum SensorType {

        BIKE_POWER(1),
        BIKE_SPEED(2),
        BIKE_CADENCE(3),
        BIKE_SPEED_CADENCE(4),
        FOOTPOD(5),
        HEARTRATE(6),
        DISPLAY(7),
        GPS(8),
        BOLT(9),
        BAROM(10),
        TEMP(11),
        ACCEL(12),
        ANCS(13),
        FITNESS_EQUIP(14),
        MUSCLE_OXYGEN(15),
        GEAR_SELECTION(16),
        DFU(17),
        TYRE_PRESSURE(18),
        HEADWIND(19),
        BIKE_RADAR(20),
        LEV(21);

        /**
         * Cached because values() returns a new array on every call; the static blocks and any
         * callers can reuse this one.
         */
        public static final SensorType[] VALUES = SensorType.values();

        public static SparseArray<SensorType> CODE_LOOKUP = new SparseArray<>();

        static {
            for (SensorType st : VALUES) {
                // A repeated code throws AssertionError while the enum is being initialised, so
                // the class fails to load and its first use throws ExceptionInInitializerError.
                if (CODE_LOOKUP.indexOfKey(st.code) >= 0) throw new AssertionError("Non unique code " + st.code);
                CODE_LOOKUP.put(st.code, st);
            }
        }

        public final int code;

        SensorType(int code) {
            this.code = code;
        }

        /**
         * Gives null for any code outside 1 to 21; for example, fromCode(0) returns null.
         */
        public static SensorType fromCode(int code) {
            return CODE_LOOKUP.get(code);
        }

        public int getCode() {
            return code;
        }
    }

    public enum NetworkType {

        /**
         * These codes start at 0, whereas SensorType codes start at 1.
         */
        BTLE(0x00),
        ANT(0x01),
        GPS(0x02),
        SIM(0x03),
        INTERNAL(0x04),
        ANT_SHIMANO(0x05),
        ANT_PIONEER(0x06);

        public static final NetworkType[] VALUES = NetworkType.values();

        public static SparseArray<NetworkType> CODE_LOOKUP = new SparseArray<>();

        static {
            for (NetworkType nt : VALUES) {
                if (CODE_LOOKUP.indexOfKey(nt.code) >= 0) throw new AssertionError("Non unique code");
                CODE_LOOKUP.put(nt.code, nt);
            }
        }

        public final int code;

        NetworkType(int code) {
            this.code = code;
        }

        public static NetworkType fromCode(int code) {
            return CODE_LOOKUP.get(code);
        }

        public int getCode() {
            return code;
        }

        /**
         * Each key equals the constant's name except for ANT_PIONEER, which gives "PIONEER"; the
         * default branch runs only for a constant that has no case above.
         */
        public String getKey() {
            switch (this) {
                case BTLE:
                    return "BTLE";
                case ANT:
                    return "ANT";
                case GPS:
                    return "GPS";
                case SIM:
                    return "SIM";
                case INTERNAL:
                    return "INTERNAL";
                case ANT_SHIMANO:
                    return "ANT_SHIMANO";
                case ANT_PIONEER:
                    return "PIONEER";
                default:
                    Log.assert_(this);
                    return "UNKNOWN_" + this;
            }
        }

        /**
         * @return ANT+/Shimano/Pioneer
         */
        public boolean isAnt() {
            // Groups the three ANT variants, whereas isAntPlus matches only plain ANT, so
            // ANT_SHIMANO counts as ANT but not as ANT+.
            return this == ANT || this == ANT_SHIMANO || this == ANT_PIONEER;
        }

        public boolean isAntPlus() {
            return this == ANT;
        }

        public boolean isAntShimano() {
            return this == ANT_SHIMANO;
        }

        public boolean isBtle() {
            return this == BTLE;
        }

        public boolean isGps() {
            return this == GPS;
        }

        public boolean isInternal() {
            return this == INTERNAL;
        }

        public boolean isSim() {
            return this == SIM;
        }

    }
}
