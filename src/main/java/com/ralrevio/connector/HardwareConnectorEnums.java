/*
 * Defines the kinds of sensor connection error, the connection state of a sensor and the
 * availability state of the radio hardware. Both state enums tie each constant to a numeric code
 * and offer fromCode to map a code back to its constant. SensorConnectionState does this through a
 * SparseArray built when the enum is initialised, while HardwareConnectorState scans its cached
 * values array.
 */
package com.ralrevio.connector;

import android.util.SparseArray;

import com.ralrevio.common.log.Log;

public class HardwareConnectorEnums {

    public enum SensorConnectionError {
        BTLE_CONFIGURE_CHARACTERISTICS_ERROR,
        BTLE_READ_CHARACTERISTICS_ERROR,
        BTLE_WRITE_DESCRIPTOR_ERROR,
        BTLE_DISCOVER_SERVICES_FAILURE,
        BTLE_CONNECT_GATT_TIMEOUT,
        BTLE_DISCOVER_SERVICES_TIMEOUT,
        BTLE_CONNECTION_LOST,
        BTLE_CONNECT_GATT_FAILURE,
        BTLE_CONNECT_GATT_EXCEPTION,
        BTLE_UNEXPECTED_DISCONNECT,
        BTLE_CONNECT_GATT_ENCRYPTED_NO_MITM,
        BTLE_CONNECT_GATT_UNKNOWN_ERROR,
        BTLE_DISABLED,
        BTLE_DESCRIPTOR_SET_VALUE_ERROR,
        BTLE_SET_CHARACTERISTIC_NOTIFICATION_ERROR,
        BTLE_CHARACTERISTIC_SET_VALUE_ERROR,
        BTLE_INTERUPTED,
        BTLE_UNEXPECTED_DFU_DEVICE,
        BTLE_WRITE_CHARACTERISTICS_ERROR,
        BTLE_REQUEST_MTU_TIMEOUT
    }

    public enum SensorConnectionState {
        DISCONNECTED(0x00), CONNECTING(0x01), CONNECTED(0x02), DISCONNECTING(0x03);

        public static final SensorConnectionState[] VALUES = values();

        /**
         * Filled once by the static block below, keyed by code, so fromCode is a single map lookup
         * instead of a loop over the constants.
         */
        public static SparseArray<SensorConnectionState> CODE_LOOKUP = new SparseArray<>();

        static {
            for (SensorConnectionState dcs : VALUES) {
                // The check runs before put, so it sees only the codes of constants already added
                // and flags a code that an earlier constant already holds.
                if (CODE_LOOKUP.indexOfKey(dcs.code) >= 0) Log.assert_("Non unique code " + dcs.code);
                CODE_LOOKUP.put(dcs.code, dcs);
            }
        }

        public final int code;

        SensorConnectionState(int code) {
            this.code = code;
        }

        /**
         * Gives null for any code that has no constant; for example, fromCode(4) returns null
         * because the codes run from 0 to 3.
         */
        public static SensorConnectionState fromCode(int code) {
            return CODE_LOOKUP.get(code);
        }

        public int getCode() {
            return code;
        }

        public boolean isConnected() {
            return this == CONNECTED;
        }

        public boolean isConnecting() {
            return this == CONNECTING;
        }

        public boolean isDisconnected() {
            return this == DISCONNECTED;
        }

        public boolean isDisconnecting() {
            return this == DISCONNECTING;
        }

    }

    public enum HardwareConnectorState {
        HARDWARE_READY(0x00), HARDWARE_NOT_SUPPORTED(0x01), HARDWARE_NOT_ENABLED(0x02);

        public static final HardwareConnectorState[] VALUES = HardwareConnectorState.values();
        /**
         * Held as a byte; the int constructor argument is narrowed, and this keeps the values
         * because every code here is between 0 and 2.
         */
        public final byte code;

        HardwareConnectorState(int code) {
            this.code = (byte) code;
        }

        public static HardwareConnectorState fromCode(int code) {
            // In the comparison the byte code is widened to int, so fromCode(2) finds
            // HARDWARE_NOT_ENABLED; null is returned when no constant has the code.
            for (HardwareConnectorState state : VALUES)
                if (state.code == code) return state;
            return null;
        }

        public byte getCode() {
            return code;
        }

        /**
         * True both for HARDWARE_READY and for HARDWARE_NOT_ENABLED, so hardware that is present
         * but switched off counts as supported even though ready() is false.
         */
        public boolean isSupported() {
            return this != HARDWARE_NOT_SUPPORTED;
        }

        public boolean ready() {
            return this == HARDWARE_READY;
        }
    }

}
