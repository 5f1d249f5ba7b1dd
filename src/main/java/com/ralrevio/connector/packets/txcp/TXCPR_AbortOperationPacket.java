/*
 * Represents the ABORT_OPERATION exchange: the request is the single byte 0xFC, and the response
 * carries only the TXCP response code held by the base class.
 */
package com.ralrevio.connector.packets.txcp;

import com.ralrevio.common.codecs.Decoder;

/**
 * TXCP ABORT_OPERATION response packet.<br>
 * Request: [1Byte] 0xFC
 */
public class TXCPR_AbortOperationPacket extends TXCPR_Packet {

    public static byte encodeRequest() {
        return (byte) 0xFC;
    }

    /**
     * The response has no body beyond the response code, so nothing is read from the decoder.
     */
    public TXCPR_AbortOperationPacket(TXCP_RspCode rspCode, Decoder decoder) {
        super(PacketType.TXCPR_AbortOperationPacket, rspCode);
    }

    @Override
    public String toString() {
        return "TXCPR_AbortOperationPacket" + " [getRspCode()=" + getRspCode() + "]";
    }

}
