/*
 * Handles the stop-transfer command for a workout. encodeReq writes opcode 4 and the workout id.
 * encodeRsp reuses those request bytes and appends a result code, matching the layout in which the
 * response echoes the request. decodeReq and decodeRsp read from the workout id onward, and the
 * response decoder maps the result byte through fromCode. Failures are logged and returned as
 * null. The private constructor limits subclasses to the nested Rsp.
 */
package com.ralrevio.connector.packets.bolt.workout;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.bolt.BoltWorkout;

import unnamed.StringHelpers;

/**
 * <pre>
 * {@code
 * T+ stopTransferReq(T=4)
 * T+2 workoutId(T=uint16_le)
 * 
 * T+ stopTransferRsp(T=161)
 * T+2 cmdReq(T=stopTransferReq)
 * T+3 cmdRspCode(T=uint8)
 * }
 * </pre>
 */
public abstract class BWorkoutStopTransferPacket extends BWorkoutPacket {

    public static final Logger L = new Logger("BWorkoutStopTransferPacket");

    /**
     * Decoded response pairing the echoed workout id with its result. Only decodeRsp creates it.
     */
    public static class Rsp extends BWorkoutStopTransferPacket {

        public final int workoutId;

        public final BoltWorkout.BStopTransferResult result;

        private Rsp(int workoutId, BoltWorkout.BStopTransferResult result) {
            super();
            this.workoutId = workoutId;
            this.result = result;
        }

        public BoltWorkout.BStopTransferResult getResult() {
            return result;
        }

        public int getWorkoutId() {
            return workoutId;
        }

        @Override
        public String toString() {
            return StringHelpers.newBuilderOf("BWorkoutStopTransferPacket.Rsp [workoutId=").append(workoutId)
                    .append(", result=")
                    .append(result).append("]").toString();
        }
    }

    /**
     * Returns the workout id boxed, so that a failed read can be signalled by null.
     */
    public static Integer decodeReq(Decoder decoder) {
        try {
            return decoder.uint16();
        } catch (Exception e) {
            L.e("decodeReq Exception", e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null, after logging, when the result byte has no matching result or a read fails.
     */
    public static Rsp decodeRsp(Decoder decoder) {
        try {
            int workoutId = decoder.uint16();
            int resultCode = decoder.uint8();
            BoltWorkout.BStopTransferResult result = BoltWorkout.BStopTransferResult.fromCode(resultCode);
            if (result == null) {
                L.e("decodeRsp invalid resultCode", resultCode);
                return null;
            }
            return new Rsp(workoutId, result);
        } catch (Exception e) {
            L.e("decodeRsp Exception", e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] encodeReq(int workoutId) {
        Encoder encoder = new Encoder();
        encoder.uint8(4);
        encoder.uint16(workoutId);
        return encoder.toByteArray();
    }

    /**
     * For workout 7, the output is opcode 4, then the two id bytes from encodeReq, then the result
     * code.
     */
    public static byte[] encodeRsp(int workoutId, BoltWorkout.BStopTransferResult result) {
        Encoder encoder = new Encoder();
        encoder.bytes(encodeReq(workoutId));
        encoder.uint8(result.getCode());
        return encoder.toByteArray();
    }

    private BWorkoutStopTransferPacket() {
        super(PacketType.BWorkoutStopTransferPacket);
    }
}
