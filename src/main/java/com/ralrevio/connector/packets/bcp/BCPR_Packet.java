/*
 * Keeps the response code of a bike control point response for its subclasses. success() is true
 * only for RSP_SUCCESS, and getRspCodeStr names the four known codes for the logs.
 */
package com.ralrevio.connector.packets.bcp;

/**
 * A response of the bike control point; see BCP_Packet for the layout.
 */
public abstract class BCPR_Packet extends BCP_Packet {

    public static final int RSP_SUCCESS = 0x01;
    public static final int RSP_OP_CODE_NOT_SUPPORTED = 0x02;
    public static final int RSP_INVALID_PARAMETER = 0x03;
    public static final int RSP_OPERATION_FAILED = 0x04;

    public final int mRspCode;

    public BCPR_Packet(int packetType, int rspCode) {
        super(packetType);
        mRspCode = rspCode;
    }

    public static String getRspCodeStr(int rspCode) {
        switch (rspCode) {
            case RSP_SUCCESS:
                return "SUCCESS";
            case RSP_OP_CODE_NOT_SUPPORTED:
                return "OP_CODE_NOT_SUPPORTED";
            case RSP_INVALID_PARAMETER:
                return "INVALID_PARAMETER";
            case RSP_OPERATION_FAILED:
                return "OPERATION_FAILED";
            default:
                // Unknown codes keep their number, e.g. 0x05 gives "UNKNOWN_5".
                return "UNKNOWN_" + rspCode;
        }
    }

    public int getRspCode() {
        return mRspCode;
    }

    public boolean success() {
        // Any code other than 0x01 counts as failure, including unknown ones.
        return mRspCode == RSP_SUCCESS;
    }
}
