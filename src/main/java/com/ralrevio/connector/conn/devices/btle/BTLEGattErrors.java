/*
 * Holds numeric GATT status constants and maps a status code to a sensor connection error; only
 * two codes have their own mapping and every other code falls to the unknown error.
 */
package com.ralrevio.connector.conn.devices.btle;

import com.ralrevio.connector.HardwareConnectorEnums;

/**
 * BTLE Gatt Error Codes
 *
 */
public class BTLEGattErrors {

    /**
     * The codes 128 to 142 run consecutively; of all these constants only GATT_ENCRYPTED_NO_MITM
     * is matched by getSensorConnectionError.
     */
    public final static int GATT_ENCRYPTED_MITM = 0;
    public final static int GATT_NO_RESOURCES = 128;
    public final static int GATT_INTERNAL_ERROR = 129;
    public final static int GATT_WRONG_STATE = 130;
    public final static int GATT_DB_FULL = 131;
    public final static int GATT_BUSY = 132;
    public final static int GATT_ERROR = 133;
    public final static int GATT_CMD_STARTED = 134;
    public final static int GATT_ILLEGAL_PARAMETER = 135;
    public final static int GATT_PENDING = 136;
    public final static int GATT_AUTH_FAIL = 137;
    public final static int GATT_MORE = 138;
    public final static int GATT_INVALID_CFG = 139;
    public final static int GATT_SERVICE_STARTED = 140;
    public final static int GATT_ENCRYPTED_NO_MITM = 141;
    public final static int GATT_NOT_ENCRYPTED = 142;

    /**
     * Maps a GATT status code to a sensor connection error.
     * 
     * @param errorCode the GATT status code
     * @return the matching connection error, BTLE_CONNECT_GATT_UNKNOWN_ERROR if none matches
     */
    public static HardwareConnectorEnums.SensorConnectionError getSensorConnectionError(int errorCode) {
        // Apart from 141, only the literal 257 is matched; for example 133 (GATT_ERROR) or 0
        // returns BTLE_CONNECT_GATT_UNKNOWN_ERROR.
        switch (errorCode) {
            case GATT_ENCRYPTED_NO_MITM:
                return HardwareConnectorEnums.SensorConnectionError.BTLE_CONNECT_GATT_ENCRYPTED_NO_MITM;
            case 257: // GATT failure
                return HardwareConnectorEnums.SensorConnectionError.BTLE_CONNECT_GATT_FAILURE;
        }
        return HardwareConnectorEnums.SensorConnectionError.BTLE_CONNECT_GATT_UNKNOWN_ERROR;
    }
}
