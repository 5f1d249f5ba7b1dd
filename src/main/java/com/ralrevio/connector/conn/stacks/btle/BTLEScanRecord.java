package com.ralrevio.connector.conn.stacks.btle;

import android.os.ParcelUuid;

import com.ralrevio.connector.HardwareConnectorTypes;
import com.ralrevio.connector.util.Features;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * Helps extract useful data from the raw data received in the scan record sent by the peripheral while advertising.
 * <p>
 * In particular a BTLEAdvData is extracted from the manufacturer specific data of the advertisement.
 */
public class BTLEScanRecord {

    /**
     * Type byte values of the advertising data structures; only MANUFACTURER_SPECIFIC_DATA is
     * matched below.
     */
    public static class AdvertisingDataType {

        /**
         * Bits of the field MUST indicate specific capabilities of the BR/EDR controller. If this field exists, there is at least 1 flag bit defined.
         */
        public static final int FLAGS = 0x01;

        /**
         * More 16-bit UUIDs available
         */
        public static final int INCOMPLETE_UUIDS_16 = 0x02;

        /**
         * Complete list of 16-bit UUIDs available
         */
        public static final int COMPLETE_UUIDS_16 = 0x03;

        /**
         * More 32-bit UUIDs available
         */
        public static final int INCOMPLETE_UUIDS_32 = 0x04;

        /**
         * Complete list of 32-bit UUIDs available
         */
        public static final int COMPLETE_UUIDS_32 = 0x05;

        /**
         * More 128-bit UUIDs available
         */
        public static final int INCOMPLETE_UUIDS_128 = 0x06;

        /**
         * Complete list of 128-bit UUIDs available
         */
        public static final int COMPLETE_UUIDS_128 = 0x07;

        /**
         * Short local device name
         */
        public static final int SHORT_LOCAL_NAME = 0x08;

        /**
         * Complete Local name
         */
        public static final int COMPLETE_LOCAL_NAME = 0x09;

        /**
         * Manufacturer Specific Data, the first two bytes hold the manufacturer id.
         */
        public static final int MANUFACTURER_SPECIFIC_DATA = 0xFF;

    }

    /**
     * @return The BTLEAdvData extracted from the data received in the advertisement data.
     */
    public static BTLEAdvData getAdvDataFromScanRecord(HardwareConnectorTypes.SensorType sensorType, byte[] scanRecord) {

        // Beacon records consist of the following elements: LENGTH: coded as one byte that states the length of the field not including the length byte itself TYPE: coded as one byte that specifies the
        // type of data to follow through DATA: information specified by, and formatted according to the specification corresponding to the type byte

        int i = 0;

        // Each structure is a length byte, then a type byte, then data. The length counts the type
        // and the data.
        while (i < scanRecord.length) {

            // Java bytes are signed, so lengths of 128 or more read as negative and stop the loop
            // like a zero length does.
            int length = scanRecord[i++];

            if (length > 0 && i < scanRecord.length) {

                // The 0xFF mask is needed because the signed byte for 0xFF would otherwise be -1
                // and never equal 255.
                int unsignedType = (int) scanRecord[i] & 0xFF;

                if (unsignedType == AdvertisingDataType.MANUFACTURER_SPECIFIC_DATA) {

                    // Copies up to 'length' bytes starting right after the type byte, within the scan record
                    int end = Math.min(i + 1 + length, scanRecord.length);
                    return BTLEAdvData.create(sensorType, Arrays.copyOfRange(scanRecord, i + 1, end));

                } else {
                    // i points at the type byte and length covers type plus data, so this lands on
                    // the next length byte. A length of 3 at index 0 moves i from 1 to 4.
                    i += length;
                }

            } else {
                break;
            }
        }

        // Returns null when no manufacturer specific data structure is found before the end or a
        // terminating length.
        return null;
    }

    /**
     * Takes characters 4-8 of the canonical UUID string, the 16-bit short code.
     * "0000180d-0000-1000-8000-00805f9b34fb" gives 0x180d.
     */
    public static int getUuidCode(UUID uuid) {
        return Integer.parseInt(uuid.toString().substring(4, 8), 16);
    }

    /**
     * @return The SensorType (if any) that can be identified by the service uuids obtained from the scan record.
     */
    public static HardwareConnectorTypes.SensorType getSensorTypeFromServiceUuids(Collection<ParcelUuid> uuids) {

        List<Integer> uuidCodes = new ArrayList<>();

        for (ParcelUuid puuid : uuids) {
            int uuidCode = getUuidCode(puuid.getUuid());
            uuidCodes.add(uuidCode);
        }

        return getSensorTypeFromServiceUuidCodes(uuidCodes);
    }

    /**
     * The first match wins, so a device advertising several services gets the earliest type in
     * this chain. If 0xee06 is present but neither feature is enabled, later codes are not checked
     * and the result is null. Both 0xee07 and 0x1826 map to FITNESS_EQUIP.
     */
    public static HardwareConnectorTypes.SensorType getSensorTypeFromServiceUuidCodes(Collection<Integer> uuidCodes) {
        if (uuidCodes.contains(0x180d)) {
            return HardwareConnectorTypes.SensorType.HEARTRATE;

        } else if (uuidCodes.contains(0x1816)) {
            return HardwareConnectorTypes.SensorType.BIKE_SPEED_CADENCE;

        } else if (uuidCodes.contains(0x1818)) {
            return HardwareConnectorTypes.SensorType.BIKE_POWER;

        } else if (uuidCodes.contains(0xee02)) {
            return HardwareConnectorTypes.SensorType.DISPLAY;

        } else if (uuidCodes.contains(0x1814)) {
            return HardwareConnectorTypes.SensorType.FOOTPOD;

        } else if (uuidCodes.contains(0xee06)) {
            if (Features.isEnabled(Features.Type.DEVICE_ELEMNT) || Features.isEnabled(Features.Type.BOLT_SPECIALIZED_ANGI)) {
                return HardwareConnectorTypes.SensorType.BOLT;
            }

        } else if (uuidCodes.contains(0xee07)) {
            return HardwareConnectorTypes.SensorType.FITNESS_EQUIP;

        } else if (uuidCodes.contains(0xee0a)) {
            return HardwareConnectorTypes.SensorType.DFU;

        } else if (uuidCodes.contains(0x1826)) {
            return HardwareConnectorTypes.SensorType.FITNESS_EQUIP;

        }

        return null;
    }

}
