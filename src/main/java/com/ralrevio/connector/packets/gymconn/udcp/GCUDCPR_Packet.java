/*
 * Decodes a user data control point response into the packet class for the op code it answers, and
 * keeps the response code that all of them share. create reads the op code and then the response
 * code, so the decoder it hands on already sits at that op code's data.
 */
package com.ralrevio.connector.packets.gymconn.udcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.packets.Packet;

/**
 * A response of the user data control point: the op code it answers (1 user data input, 11
 * supported workouts, 31 to 36 item upload, 51 and 52 upload issues), a response code, then data.
 */
public abstract class GCUDCPR_Packet extends GCUDCP_Packet {

    public static class GCUDCP_RspCode {

        public static final int SUCCESS = 0x01;
        public static final int OP_CODE_NOT_SUPPORTED = 0x02;
        public static final int INVALID_PARAMETER = 0x03;
        public static final int OPERATION_FAILED = 0x04;

        /**
         * Only 0x01 counts as success; every other value, listed here or not, is a failure.
         */
        public static boolean success(int rspCode) {
            return rspCode == SUCCESS;
        }
    }

    public static final int OP_USER_DATA_INPUT = 1;
    public static final int OP_REQUEST_SUPPORTED_WORKOUTS = 11;
    public static final int OP_GET_ALL_ISSUES = 51;
    public static final int OP_CANCEL_GET_ISSUES = 52;

    public final int mRspCode;

    public GCUDCPR_Packet(int packetType, int rspCode) {
        super(packetType);
        mRspCode = rspCode;
    }

    public static GCUDCPR_Packet create(Decoder decoder) throws Packet.PacketDecodingError {
        int opCode = decoder.uint8();
        int rspCode = decoder.uint8();
        switch (opCode) {
            case OP_USER_DATA_INPUT:
                return new GCUDCPR_UserDataInputPacket(rspCode, decoder);
            case OP_REQUEST_SUPPORTED_WORKOUTS:
                return new GCUDCPR_RequestSupportedWorkoutPacket(rspCode, decoder);
            case OP_GET_ALL_ISSUES:
            case OP_CANCEL_GET_ISSUES:
                return new GCUDCPR_UploadIssuesPacket(opCode, rspCode);
            // Every unlisted op code falls through to here, not only 31 to 36. The two issue op
            // codes are given no decoder, so any bytes after their response code stay unread.
            default:
                return new GCUDCPR_ItemUploadPacket(opCode, rspCode, decoder);
        }
    }

    public int getRspCode() {
        return mRspCode;
    }
}
