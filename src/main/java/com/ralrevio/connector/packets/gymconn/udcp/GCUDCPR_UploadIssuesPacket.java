package com.ralrevio.connector.packets.gymconn.udcp;

/**
 * Requests for the issues the machine found in the last upload; the issues come as events
 * (GCUDCPE_UploadIssuesPacket). The response only acknowledges.
 */
public class GCUDCPR_UploadIssuesPacket extends GCUDCPR_Packet {

    public static byte[] encodeGetAllIssuesReq() {
        return new byte[] {(byte) OP_GET_ALL_ISSUES};
    }

    public static byte[] encodeCancelReq() {
        return new byte[] {(byte) OP_CANCEL_GET_ISSUES};
    }

    public final int mOpCode;

    public GCUDCPR_UploadIssuesPacket(int opCode, int rspCode) {
        super(PacketType.GCUDCPR_UploadIssuesPacket, rspCode);
        mOpCode = opCode;
    }

    @Override
    public String toString() {
        return "GCUDCPR_UploadIssuesPacket [op=" + mOpCode + " rsp=" + mRspCode + "]";
    }
}
