/*
 * Turns Android Bluetooth integer codes into names for log lines: scan-failure codes, GATT
 * statuses, profile connection states and characteristic property masks. The first three methods
 * map each known value to one name, and any other value falls back to a prefix plus the raw
 * number, so none of them returns null. gattCharacteristicProperties instead tests eight flags in
 * turn through append and joins the names of those that are set.
 */
package com.ralrevio.connector.conn.devices.btle;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;

/**
 * Readable names of the Android Bluetooth codes, for the logs.
 */
public class BTLEStrings {

    public static String scanCallbackErrorCode(int errorCode) {
        switch (errorCode) {
            case ScanCallback.SCAN_FAILED_ALREADY_STARTED:
                return "SCAN_FAILED_ALREADY_STARTED";
            case ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED:
                return "SCAN_FAILED_APPLICATION_REGISTRATION_FAILED";
            case ScanCallback.SCAN_FAILED_INTERNAL_ERROR:
                return "SCAN_FAILED_INTERNAL_ERROR";
            case ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED:
                return "SCAN_FAILED_FEATURE_UNSUPPORTED";
            default:
                // Unlisted codes keep their number, e.g. code 9 gives "SCAN_FAILED_9".
                return "SCAN_FAILED_" + errorCode;
        }
    }

    public static String gattStatus(int status) {
        switch (status) {
            case BluetoothGatt.GATT_SUCCESS:
                return "GATT_SUCCESS";
            case BluetoothGatt.GATT_READ_NOT_PERMITTED:
                return "GATT_READ_NOT_PERMITTED";
            case BluetoothGatt.GATT_WRITE_NOT_PERMITTED:
                return "GATT_WRITE_NOT_PERMITTED";
            case BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION:
                return "GATT_INSUFFICIENT_AUTHENTICATION";
            case BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED:
                return "GATT_REQUEST_NOT_SUPPORTED";
            case BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION:
                return "GATT_INSUFFICIENT_ENCRYPTION";
            case BluetoothGatt.GATT_INVALID_OFFSET:
                return "GATT_INVALID_OFFSET";
            case BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH:
                return "GATT_INVALID_ATTRIBUTE_LENGTH";
            case BluetoothGatt.GATT_CONNECTION_CONGESTED:
                return "GATT_CONNECTION_CONGESTED";
            case BluetoothGatt.GATT_FAILURE:
                return "GATT_FAILURE";
            default:
                // A status outside this list, say 200, gives "GATT_STATUS_200", so the raw value
                // still reaches the log.
                return "GATT_STATUS_" + status;
        }
    }

    public static String gattConnectionState(int state) {
        switch (state) {
            case BluetoothProfile.STATE_DISCONNECTED:
                return "STATE_DISCONNECTED";
            case BluetoothProfile.STATE_CONNECTING:
                return "STATE_CONNECTING";
            case BluetoothProfile.STATE_CONNECTED:
                return "STATE_CONNECTED";
            case BluetoothProfile.STATE_DISCONNECTING:
                return "STATE_DISCONNECTING";
            default:
                // Example: an unlisted state 9 gives "STATE_9".
                return "STATE_" + state;
        }
    }

    /** The property flags set in properties, such as "READ|NOTIFY". */
    public static String gattCharacteristicProperties(int properties) {
        // Names come out in the order of the calls below, lowest bit first. Bits outside these
        // eight are not shown. A mask of 0 gives an empty string. Example: 0x0A, which is READ
        // (0x02) plus WRITE (0x08), gives "READ|WRITE".
        StringBuilder sb = new StringBuilder();
        append(sb, properties, BluetoothGattCharacteristic.PROPERTY_BROADCAST, "BROADCAST");
        append(sb, properties, BluetoothGattCharacteristic.PROPERTY_READ, "READ");
        append(sb, properties, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, "WRITE_NO_RESPONSE");
        append(sb, properties, BluetoothGattCharacteristic.PROPERTY_WRITE, "WRITE");
        append(sb, properties, BluetoothGattCharacteristic.PROPERTY_NOTIFY, "NOTIFY");
        append(sb, properties, BluetoothGattCharacteristic.PROPERTY_INDICATE, "INDICATE");
        append(sb, properties, BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE, "SIGNED_WRITE");
        append(sb, properties, BluetoothGattCharacteristic.PROPERTY_EXTENDED_PROPS, "EXTENDED_PROPS");
        return sb.toString();
    }

    private static void append(StringBuilder sb, int properties, int flag, String name) {
        // Adds the separator only before the second and later names, so the result never starts or
        // ends with '|'.
        if ((properties & flag) != 0) {
            if (sb.length() > 0) {
                sb.append('|');
            }
            sb.append(name);
        }
    }
}
