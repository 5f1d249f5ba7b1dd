/*
 * Represents the ERASE_ACTIVITIES exchange: the request is the single byte 0x21, and the response
 * carries only the TXCP response code held by the base class.
 */
package com.ralrevio.connector.packets.txcp;

import com.ralrevio.common.codecs.Decoder;

/**
 * TXCP ERASE_ACTIVITIES response packet.<br>
 * Request: [1Byte] 0x21
 */
public class TXCPR_EraseActivitiesPacket extends TXCPR_Packet {

    public static byte encodeRequest() {
        return (byte) 0x21;
    }

    /**
     * The response has no body beyond the response code, so nothing is read from the decoder.
     */
    public TXCPR_EraseActivitiesPacket(TXCP_RspCode rspCode, Decoder decoder) {
        super(PacketType.TXCPR_EraseActivitiesPacket, rspCode);
    }

    @Override
    public String toString() {
        return "TXCPR_EraseActivitiesPacket" + " [getRspCode()=" + getRspCode() + "]";
    }

}
