/*
 * Builds a one-packet request for a single workout value and parses the unit's reply. encodeReq
 * writes the OP_DATA_V1 op code itself and returns one byte array, which is not split into blob
 * parts. decodeRsp runs after BWorkoutPacket.create has read that op code. It maps NO_LAP back to
 * a null lap and a missing value to null, so Rsp mirrors the arguments of encodeReq.
 */
package com.ralrevio.connector.packets.bolt.workout;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.crux.track.CruxAvgType;
import com.ralrevio.crux.track.CruxDataType;

/**
 * One value of a workout: the request names the workout (uint16), the data type and average type
 * (their codes, uint16 and uint8) and the lap (uint16, 0xFFFF for the whole workout); the
 * response repeats them and adds the value (float4, absent when the unit has none).
 */
public class BWorkoutDataV1Codec {

    /**
     * This is the whole-workout marker, so a real lap with index 0xFFFF cannot be requested.
     */
    public static final int NO_LAP = 0xFFFF;

    /**
     * The layout is op code, workout, data type code, average type code and lap: 8 bytes in all.
     */
    public static byte[] encodeReq(int workoutNum, CruxDataType cruxDataType, CruxAvgType cruxAvgType, Integer lapIndexOrNull) {
        Encoder encoder = new Encoder();
        encoder.uint8(BWorkoutPacket.OP_DATA_V1);
        encoder.uint16(workoutNum);
        encoder.uint16(cruxDataType.getCode());
        encoder.uint8(cruxAvgType.getCode());
        // A null lap becomes 0xFFFF, which asks for the whole workout.
        encoder.uint16(lapIndexOrNull != null ? lapIndexOrNull : NO_LAP);
        return encoder.toByteArray();
    }

    public static Rsp decodeRsp(Decoder decoder) {
        int workoutNum = decoder.uint16();
        CruxDataType cruxDataType = CruxDataType.fromCode(decoder.uint16());
        CruxAvgType cruxAvgType = CruxAvgType.fromCode(decoder.uint8());
        int lap = decoder.uint16();
        // The value is read only when at least 4 bytes remain. With, for example, 2 trailing bytes
        // the value is null and those bytes stay unread. The float is widened to double.
        Double value = decoder.remaining() >= 4 ? (double) decoder.float4() : null;
        // A lap of 0xFFFF becomes null, and any other lap, such as 3, is kept as given.
        return new Rsp(workoutNum, cruxDataType, cruxAvgType, lap == NO_LAP ? null : lap, value);
    }

    /**
     * A null lapIndex means the whole workout, and a null value means the unit sent none.
     */
    public static class Rsp extends BWorkoutPacket {

        public final int workoutNum;
        public final CruxDataType cruxDataType;
        public final CruxAvgType cruxAvgType;
        public final Integer lapIndex;
        public final Double value;

        public Rsp(int workoutNum, CruxDataType cruxDataType, CruxAvgType cruxAvgType, Integer lapIndex, Double value) {
            super(PacketType.BWorkoutDataV1Packet);
            this.workoutNum = workoutNum;
            this.cruxDataType = cruxDataType;
            this.cruxAvgType = cruxAvgType;
            this.lapIndex = lapIndex;
            this.value = value;
        }

        public int getWorkoutNum() {
            return workoutNum;
        }

        public CruxDataType getCruxDataType() {
            return cruxDataType;
        }

        public CruxAvgType getCruxAvgType() {
            return cruxAvgType;
        }

        public Integer getLapIndex() {
            return lapIndex;
        }

        public Double getValue() {
            return value;
        }

        @Override
        public String toString() {
            return "BWorkoutDataV1Codec.Rsp [" + workoutNum + " " + cruxDataType + " " + cruxAvgType + " lap=" + lapIndex + " " + value + "]";
        }
    }
}
