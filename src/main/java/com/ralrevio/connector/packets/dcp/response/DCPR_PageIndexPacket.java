/*
 * Encodes the requests that read or set the device's current page and decodes the page index from
 * the reply. Both set overloads build a three-byte request of opcode, page index and activity
 * type, and the one-argument form sends 0 as the activity type.
 */
package com.ralrevio.connector.packets.dcp.response;

import com.ralrevio.common.codecs.Decode;

import unnamed.StringHelpers;

public class DCPR_PageIndexPacket extends DCPR_Packet {

    public static byte[] encodeGetRequest() {
        byte[] buffer = new byte[1];
        buffer[0] = DCP_OpCode.GET_PAGE.getCode();
        return buffer;
    }

    public static byte[] encodeSetRequest(int pageIndex) {
        byte[] buffer = new byte[3];
        buffer[0] = DCP_OpCode.SET_PAGE.getCode();
        // The cast keeps only the low 8 bits, so an index of 256 is sent as 0.
        buffer[1] = (byte) pageIndex;
        buffer[2] = 0x00;
        return buffer;
    }

    public static byte[] encodeSetRequest(int pageIndex, int activityType) {
        byte[] buffer = new byte[3];
        buffer[0] = DCP_OpCode.SET_PAGE.getCode();
        buffer[1] = (byte) pageIndex;
        buffer[2] = (byte) activityType;
        return buffer;
    }

    public final int pageIndex;

    /**
     * paramsOffset is the index of the page byte; create passes RESPONSE_PARAMS_OFFSET, which is
     * 2.
     */
    public DCPR_PageIndexPacket(byte[] buffer, int paramsOffset, DCPR_RspCode rspCode) {
        super(PacketType.DCPR_PageIndexPacket, rspCode);

        if (successfull()) {
            pageIndex = Decode.uint8(buffer[paramsOffset]);

        } else {
            // A failed reply reports page 0, the same value as a real first page, so callers
            // should check getRspCode() or successfull() first.
            pageIndex = 0;
        }
    }

    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("DCPR_PageIndexPacket [pageIndex=").append(pageIndex) //
                .append(", getRspCode()=").append(getRspCode()) //
                .append("]").toString();
    }

}
