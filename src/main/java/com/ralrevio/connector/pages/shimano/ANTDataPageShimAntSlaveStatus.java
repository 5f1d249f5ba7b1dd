/*
 * Encodes and decodes the ANT slave status page, whose 32-bit field in bytes 1–4 holds one
 * availability bit per bike data type. A cleared bit marks that type as stale: encodePayload
 * clears the bit of each type in the given set, and the constructor collects each type whose bit
 * is clear into mStaleBikeDataTypes. Encoding a set and decoding the result gives back the same
 * set, because bits without a type, such as 3 and 14, stay set and are ignored on decode.
 */
package com.ralrevio.connector.pages.shimano;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;

import java.util.EnumSet;
import java.util.Set;

public class ANTDataPageShimAntSlaveStatus extends ANTDataPageShim {
    /**
     * EnumSet keeps declaration order, so toString lists stale types in that order.
     */
    public final Set<BikeDataType> mStaleBikeDataTypes = EnumSet.noneOf(BikeDataType.class);

    /**
     * Each flag is the bit of that data type in the 32-bit availability field.
     */
    public enum BikeDataType {
        BATTERY_INDICATOR(1 << 0),
        SYSTEM_STATUS(1 << 1),
        NUMBER_OF_UNITS_CONNECTED_TO_A_SWITCH(1 << 2),
        FRONT_SPEEDS_CURRENT(1 << 4),
        REAR_SPEEDS_CURRENT(1 << 5),
        FRONT_SPEEDS_MAX(1 << 6),
        REAR_SPEEDS_MAX(1 << 7),
        FRONT_ADJUSTMENT_CURRENT(1 << 8),
        REAR_ADJUSTMENT_CURRENT(1 << 9),
        FRONT_ADJUSTMENT_MAX(1 << 10),
        REAR_ADJUSTMENT_MAX(1 << 11),
        FRONT_ADJUSTMENT_MIN(1 << 12),
        REAR_ADJUSTMENT_MIN(1 << 13),
        SUSPENSION_POSITION(1 << 15),
        SWITCH_COMMAND_NUMBER(1 << 16);

        public final int mFlag;

        BikeDataType(int flag) {
            mFlag = flag;
        }

        public int getFlag() {
            return mFlag;
        }
    }

    /**
     * Encodes an ANT slave status payload in which the given data types are marked as not
     * available.
     *
     * @param staleConnectorTypes the data types to mark as not available
     * @return the encoded payload
     */
    public static byte[] encodePayload(Set<BikeDataType> staleConnectorTypes) {
        Encoder encoder = new Encoder();

        // Starting from all ones means an empty set encodes every type as available.
        long dataUnitsAvailable = 0xFFFFFFFFL; // all 1's

        // Clearing a bit per stale type, e.g. BATTERY_INDICATOR and SYSTEM_STATUS clear bits 0 and
        // 1 and give 0xFFFFFFFC.
        for (BikeDataType connectorType : staleConnectorTypes) {
            dataUnitsAvailable &= ~connectorType.getFlag();
        }

        encoder.uint8(ANTDataPageShimType.ANT_SLAVE_STATUS.getPageNumber()); // byte[0]

        encoder.uint32(dataUnitsAvailable); // byte[1, 2, 3, 4]

        // Bytes 5–7 are filled with 0xFF; the decoder reads and discards them.
        encoder.uint8(0xFF); // byte[5]
        encoder.uint8(0xFF); // byte[6]
        encoder.uint8(0xFF); // byte[7]

        return encoder.toByteArray();
    }

    /**
     * ANT Slave status page #128
     */
    public ANTDataPageShimAntSlaveStatus(byte[] payload) {

        // Uses its own Decoder rather than a shared per-thread one, so no reset is needed.
        Decoder decoder = new Decoder(payload);

        decoder.uint8(); // page number

        long dataUnitsAvailable = decoder.uint32(); // byte[1, 2, 3, 4]

        // A type is stale when its bit is 0; bits without a type are never checked.
        for (BikeDataType connectorType : EnumSet.allOf(BikeDataType.class)) {
            if ((connectorType.getFlag() & dataUnitsAvailable) == 0) {
                mStaleBikeDataTypes.add(connectorType);
            }
        }

        decoder.uint8(); // byte[5]
        decoder.uint8(); // byte[6]
        decoder.uint8(); // byte[7]
    }

    @Override
    public ANTDataPageShimType getANTDataPageShimType() {
        return ANTDataPageShimType.ANT_SLAVE_STATUS;
    }

    /**
     * Each stale type is followed by a space, e.g. "ANTDataPageShimAntSlaveStatus
     * [BATTERY_INDICATOR ]", and an empty set gives "[]".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (BikeDataType connectorType : mStaleBikeDataTypes) {
            sb.append(connectorType).append(" ");
        }
        return new StringBuilder()
                .append("ANTDataPageShimAntSlaveStatus [").append(sb.toString()).append("]")
                .toString();
    }
}
