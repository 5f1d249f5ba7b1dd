/*
 * Builds and parses the workout-status messages laid out in the class comment. Encoders write the
 * opcode, 0 for get and 15 for set, and then the fields. The two decoders start reading at the
 * field after the opcode. A decoded get response becomes a BWorkoutStatusImplem value wrapped in
 * GetRsp, which exposes it through the same status interface by delegation. A set response decodes
 * to a SetRsp holding SUCCESS or FAIL. Both decoders report bad codes or read failures by logging
 * and returning null instead of throwing, so callers must check for null.
 */
package com.ralrevio.connector.packets.bolt.workout;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Log;
import com.ralrevio.connector.capabilities.bolt.BoltWorkout;

import unnamed.StringHelpers;

/**
 * <pre>
 * {@code
 * 
 * Get
 * 
 * T+ workoutStatusGetReq(T=0)
 * T+2 latestWorkoutNum(T=uint16_le)
 * T+3 workoutState(T=uint8)
 * T+4 currentLapIndex(T=uint16_le,optional, 0xFFFF = none)
 * 
 * Set
 * 
 * T+ workoutStatusSetReq(T=15)
 * T+2 latestWorkoutNum(T=uint16_le)
 * T+3 workoutState(T=uint8)
 *
 * T+ workoutStatusSetRsp(T=158)
 * T+2 cmdRspCode(T=uint8, 0 = SUCCESS, 1 = FAIL)
 *  
 * }
 * </pre>
 */
public abstract class BWorkoutStatusCodec {

    public static final String TAG = "BWorkoutStatusCodec";

    /**
     * Immutable status value built by decodeGetRsp. currentLapIndex is null when the message had
     * no lap field or carried 0xFFFF there.
     */
    public static class BWorkoutStatusImplem implements BoltWorkout.BWorkoutStatus {

        public final Integer currentLapIndex;

        public final int latestWorkoutNum;

        public final BoltWorkout.BWorkoutState workoutState;

        public BWorkoutStatusImplem(int latestWorkoutNum, BoltWorkout.BWorkoutState workoutState,
                Integer currentLapIndex) {
            super();
            this.latestWorkoutNum = latestWorkoutNum;
            this.workoutState = workoutState;
            this.currentLapIndex = currentLapIndex;
        }

        @Override
        public Integer getCurrentLapIndex() {
            return currentLapIndex;
        }

        @Override
        public int getLatestWorkoutNum() {
            return latestWorkoutNum;
        }

        @Override
        public BoltWorkout.BWorkoutState getWorkoutState() {
            return workoutState;
        }

        @Override
        public String toString() {
            return StringHelpers.newBuilderOf("BWorkoutStatusImplem [latestWorkoutNum=").append(latestWorkoutNum)
                    .append(" ")
                    .append(workoutState)
                    .append(" lap=").append(currentLapIndex).append(']').toString();
        }
    }

    /**
     * Get response packet that forwards each status getter to the wrapped value, so it can be
     * passed wherever a status is expected. If the wrapped status is null, those getters throw
     * NullPointerException.
     */
    public static class GetRsp extends BWorkoutPacket implements BoltWorkout.BWorkoutStatus {

        public final BoltWorkout.BWorkoutStatus workoutStatus;

        public GetRsp(BoltWorkout.BWorkoutStatus workoutStatus) {
            super(PacketType.BGetWorkoutStatusPacket);
            this.workoutStatus = workoutStatus;
        }

        @Override
        public Integer getCurrentLapIndex() {
            return workoutStatus.getCurrentLapIndex();
        }

        @Override
        public int getLatestWorkoutNum() {
            return workoutStatus.getLatestWorkoutNum();
        }

        @Override
        public BoltWorkout.BWorkoutState getWorkoutState() {
            return workoutStatus.getWorkoutState();
        }

        @Override
        public String toString() {
            return StringHelpers.newBuilderOf("BWorkoutStatusCodec.GetRsp [").append(workoutStatus).append(']')
                    .toString();
        }
    }

    /**
     * Set response packet. The constructor is private, so instances come only from decodeSetRsp.
     */
    public static class SetRsp extends BWorkoutPacket {

        public final BoltWorkout.BSetWorkoutStatusResult rspCode;

        private SetRsp(BoltWorkout.BSetWorkoutStatusResult rspCode) {
            super(PacketType.BSetWorkoutStatusPacket);
            this.rspCode = rspCode;
        }

        public BoltWorkout.BSetWorkoutStatusResult getResult() {
            return rspCode;
        }

        @Override
        public String toString() {
            return StringHelpers.newBuilderOf("BWorkoutStatusCodec.SetRsp [").append(rspCode).append(']').toString();
        }
    }

    /**
     * Reads the workout number (uint16) and the state (uint8), then maps the state through
     * fromCode. When no state matches, it logs and returns null.
     */
    public static GetRsp decodeGetRsp(Decoder decoder) {
        try {
            int latestWorkoutNum = decoder.uint16();
            int stateCode = decoder.uint8();
            BoltWorkout.BWorkoutState workoutState = BoltWorkout.BWorkoutState.fromCode(stateCode);
            if (workoutState == null) {
                Log.e(TAG, "decodeRsp unrecognized stateCode", stateCode);
                return null;
            }

            // The lap index is optional and is read only when bytes remain. A read value of 3
            // gives lap 3, while 65535 (0xFFFF) leaves it null.
            Integer currentLapIndex = null;
            if (decoder.remaining() > 0) {
                int tmp = decoder.uint16();
                if (tmp != 0xFFFF) {
                    currentLapIndex = tmp;
                }
            }

            BWorkoutStatusImplem implem = new BWorkoutStatusImplem(latestWorkoutNum, workoutState, currentLapIndex);
            return new GetRsp(implem);
        } catch (Exception e) {
            Log.e(TAG, "decodeRsp Exception", e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Maps result byte 0 to SUCCESS and 1 to FAIL. Any other value, such as 2, leaves result null,
     * is logged, and yields null.
     */
    public static SetRsp decodeSetRsp(Decoder decoder) {
        try {
            int resultCode = decoder.uint8();
            BoltWorkout.BSetWorkoutStatusResult result = null;
            switch (resultCode) {
                case 0:
                    result = BoltWorkout.BSetWorkoutStatusResult.SUCCESS;
                    break;
                case 1:
                    result = BoltWorkout.BSetWorkoutStatusResult.FAIL;
                    break;
            }
            if (result == null) {
                Log.e(TAG, "decodeSetRsp invalid resultCode", resultCode);
                return null;
            }
            return new SetRsp(result);
        } catch (Exception e) {
            Log.e(TAG, "decodeSetRsp Exception", e);
            return null;
        }
    }

    /**
     * The get request is the single opcode byte 0.
     */
    public static byte[] encodeGetReq() {
        Encoder encoder = new Encoder();
        encoder.uint8(0);
        return encoder.toByteArray();
    }

    /**
     * Writes the workout number and state code after an encoder obtained from the helper with 0.
     * No lap index is written, so decoding this output yields a null lap.
     */
    public static byte[] encodeGetRsp(BoltWorkout.BWorkoutStatus workoutStatus) {
        Encoder encoder = StringHelpers.encodeUint8(0);
        encoder.uint16(workoutStatus.getLatestWorkoutNum());
        encoder.uint8(workoutStatus.getWorkoutState().getCode());
        return encoder.toByteArray();
    }

    /**
     * Clamps the workout number into the uint16 range before writing and logs when it does: -5
     * becomes 0 and 70000 becomes 65535. A null workout state throws at the getCode call.
     */
    public static byte[] encodeSetReq(BoltWorkout.BWorkoutStatus workoutStatus) {
        int latestWorkoutNum = workoutStatus.getLatestWorkoutNum();
        if (latestWorkoutNum < 0) {
            Log.e(TAG, "encodeSetReq invalid latestWorkoutNum", latestWorkoutNum, "in", workoutStatus);
            latestWorkoutNum = 0x0000;
        } else if (latestWorkoutNum > 0xFFFF) {
            Log.e(TAG, "encodeSetReq invalid latestWorkoutNum", latestWorkoutNum, "in", workoutStatus);
            latestWorkoutNum = 0xFFFF;
        }
        Encoder encoder = new Encoder();
        encoder.uint8(15);
        encoder.uint16(latestWorkoutNum);
        encoder.uint8(workoutStatus.getWorkoutState().getCode());
        return encoder.toByteArray();
    }
}
