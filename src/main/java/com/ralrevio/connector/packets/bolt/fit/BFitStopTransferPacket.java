/*
 * Encodes and decodes the stop-transfer exchange, where the request carries only a workout id and
 * the response adds a result code. As with start transfer, encoders prefix the opcode byte and
 * decoders read only the payload after it. Decode failures and unknown result codes give a logged
 * null.
 */
package com.ralrevio.connector.packets.bolt.fit;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.bolt.BoltFit.BStopFitTransferResult;

import unnamed.StringHelpers;

public abstract class BFitStopTransferPacket extends BFitPacket {

    public static final Logger L = new Logger("BFitStopTransferPacket");


    /**
     * Created only by decodeRsp, so result is never null on a decoded instance.
     */
    public static class Rsp extends BFitStopTransferPacket {

        public final BStopFitTransferResult result;
        public final int workoutId;

        private Rsp(int workoutId,
                    BStopFitTransferResult result) {
            this.workoutId = workoutId;
            this.result = result;
        }

        public BStopFitTransferResult getResult() {
            return result;
        }


        public int getWorkoutId() {
            return workoutId;
        }

        @Override
        public String toString() {
            return StringHelpers.newBuilderOf("BFitStopTransferPacket.Rsp [workoutId=")
                    .append(workoutId)
                    .append(", result=")
                    .append(result)
                    .append("]")
                    .toString();
        }
    }

    public static class Req extends BFitStopTransferPacket {

        public final int workoutId;

        private Req(int workoutId) {
            this.workoutId = workoutId;
        }

        public int getWorkoutId() {
            return workoutId;
        }

        @Override
        public String toString() {
            return StringHelpers.appendIntString(StringHelpers.newBuilderOf("BFitStopTransferPacket.Req [workoutId="), workoutId, "]");
        }
    }

    public static Req decodeReq(Decoder decoder) {
        try {
            // The request payload is just the 2-byte workout id, and the caller must already have
            // consumed the opcode.
            int workoutId = decoder.uint16();           // uint16
            return new Req(workoutId);

        } catch (Exception e) {
            L.e("decodeReq Exception", e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    public static Rsp decodeRsp(Decoder decoder) {
        try {
            // The response payload is 3 bytes: the workout id, then the result code.
            int workoutId = decoder.uint16();            // uint16
            int resultCode = decoder.uint8();           // uint8

            BStopFitTransferResult result =
                    BStopFitTransferResult.fromCode(resultCode);
            if (result == null) {
                L.e("decodeRsp invalid resultCode", resultCode);
                return null;
            }

            return new Rsp(workoutId, result);

        } catch (Exception e) {
            // Any exception thrown while reading is logged here and falls through to the return of
            // null below.
            L.e("decodeRsp Exception", e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Output is 3 bytes: the STOP_TRANSFER opcode, then the 16-bit workout id that decodeReq reads
     * once the opcode is consumed.
     */
    public static byte[] encodeReq(int workoutId) {
        Encoder encoder = new Encoder();

        encoder.uint8(OpCode.STOP_TRANSFER.getCode());     // uint8
        encoder.uint16(workoutId);                        // uint16

        return encoder.toByteArray();
    }

    /**
     * Output is 4 bytes, in the order decodeRsp reads them. result must be non-null because its
     * code is written.
     */
    public static byte[] encodeRsp(int workoutId, BStopFitTransferResult result) {
        Encoder encoder = new Encoder();

        encoder.uint8(OpCode.STOP_TRANSFER.getCode());      // uint8
        encoder.uint16(workoutId);                        // uint16
        encoder.uint8(result.getCode());                    // uint8

        return encoder.toByteArray();
    }

    private BFitStopTransferPacket() {
        super(PacketType.BFitStopTransferPacket);
    }
}
