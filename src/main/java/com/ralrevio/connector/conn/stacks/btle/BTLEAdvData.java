/*
 * Decodes the manufacturer-specific bytes of an advertisement into a manufacturer ID plus values
 * keyed by type. The static create method reads a 16-bit ID and then, for fitness equipment only,
 * a type byte and a flags byte, turning the flags into QR and solicited-status values. The
 * constructor wraps the map read-only, and the getters look values up by type.
 */
package com.ralrevio.connector.conn.stacks.btle;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.HardwareConnectorTypes;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Data parsed from the manufacturer specific data of an advertisement.
 * <p>
 * <code>
 * <p>
 * 0 - 1 // 16bit manufacturer ID
 * <p>
 * Fitness equipment only: 2 // Fitness Equipment Type, 1 byte. 3 // Fitness Equipment Flags, 1 byte bit mask: bit 0 Supports QR code. bit 1
 * Advertisement reports the solicited status. bit 2 Solicited status (only valid if bit 1 in the mask == true)
 * <p>
 * </code>
 */
public class BTLEAdvData {
    public static final Logger L = new Logger("BTLEAdvData");

    /**
     * Bit masks tested against the fitness-equipment flags byte, the fourth byte of the data.
     */
    public static final int FE_CAP_FLAG_QR                    = 0x01;
    public static final int FE_CAP_FLAG_REPORTS_SOLICITED_STATUS = 0x02;
    public static final int FE_CAP_FLAG_SOLICITED_STATUS      = 0x04;

    public final int manufacturerId;

    public final Map<BTLEAdvDataValue.Type, BTLEAdvDataValue> advDataValues;

    public BTLEAdvData(int manufacturerId, Map<BTLEAdvDataValue.Type, BTLEAdvDataValue> advDataValues) {
        super();
        this.manufacturerId  = manufacturerId;
        // The map is wrapped read-only, so callers cannot add or remove entries through this
        // object.
        this.advDataValues   = Collections.unmodifiableMap(advDataValues);
    }

    /**
     * Returns null when the data held no value of the given type.
     */
    public BTLEAdvDataValue getAdvDataValue(BTLEAdvDataValue.Type type) {
        return advDataValues.get(type);
    }

    public BTLEAdvDataValue getBTLEAdvDataValue(BTLEAdvDataValue.Type type) {
        return advDataValues.get(type);
    }

    public boolean hasAdvDataType(BTLEAdvDataValue.Type type) {
        return advDataValues.containsKey(type);
    }

    public int getManufacturerId() {
        return manufacturerId;
    }

    public static BTLEAdvData create(HardwareConnectorTypes.SensorType sensorType, byte[] data) {
        try {
            Map<BTLEAdvDataValue.Type, BTLEAdvDataValue> advDataValues = new EnumMap<>(BTLEAdvDataValue.Type.class);

            // Stays 0 when data is null, giving a result with no values.
            int manufacturerId = 0;

            if (data != null) {
                Decoder decoder = new Decoder(data);

                // Read before the sensor check, so every sensor type gets its manufacturer ID.
                manufacturerId = decoder.uint16();

                // Only fitness equipment reads further bytes; any other type leaves the map empty.
                if (sensorType == HardwareConnectorTypes.SensorType.FITNESS_EQUIP) {
                    byte fitnessEquipType = (byte) decoder.uint8();
                    byte flags = (byte) decoder.uint8();

                    {
                        BTLEAdvDataValue value = new BTLEAdvDataValue(BTLEAdvDataValue.Type.FITNESS_EQUIP_TYPE, fitnessEquipType);
                        L.v("create", value);
                        advDataValues.put(BTLEAdvDataValue.Type.FITNESS_EQUIP_TYPE, value);
                    }

                    {
                        Boolean qrCodeCompatible = (flags & FE_CAP_FLAG_QR) > 0;
                        BTLEAdvDataValue value = new BTLEAdvDataValue(BTLEAdvDataValue.Type.FITNESS_EQUIP_QR_CODE_COMPATIBLE, qrCodeCompatible);
                        L.v("create", value);
                        advDataValues.put(BTLEAdvDataValue.Type.FITNESS_EQUIP_QR_CODE_COMPATIBLE, value);
                    }

                    {
                        Boolean solicitedAdvertise;

                        // Bit 2 means something only when bit 1 is set. For example, flags 0x06
                        // gives true, 0x02 gives false, and 0x04 gives null.
                        boolean reportsSolicitedAdvertising = (flags & FE_CAP_FLAG_REPORTS_SOLICITED_STATUS) > 0;
                        if (reportsSolicitedAdvertising) {
                            solicitedAdvertise = (flags & FE_CAP_FLAG_SOLICITED_STATUS) > 0;
                        } else {
                            // Null stands for "status not reported", as distinct from false.
                            solicitedAdvertise = null;
                        }

                        BTLEAdvDataValue value = new BTLEAdvDataValue(BTLEAdvDataValue.Type.FITNESS_EQUIP_SOLICITED_ADVERTISE, solicitedAdvertise);
                        L.v("create", value);
                        advDataValues.put(BTLEAdvDataValue.Type.FITNESS_EQUIP_SOLICITED_ADVERTISE, value);
                    }
                }
            }

            return new BTLEAdvData(manufacturerId, advDataValues);

        } catch (Exception e) {
            // If any step throws, the result is null rather than a partial object, so callers must
            // check for null.
            L.e("create Exception", e);
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String toString() {
        // Prints only how many values there are, not the values themselves.
        return "BTLEAdvData [ manufacturerId=" + manufacturerId
                + " advDataValues=" + advDataValues.size()
                + ']';
    }
}
