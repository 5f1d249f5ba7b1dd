/*
 * Decodes the reply to a reset-app-config request, which has no body, and supplies the one-byte
 * request (op code 53).
 */
package com.ralrevio.connector.packets.txcp;

import com.ralrevio.common.codecs.Decoder;

public class TXCPR_ResetAppConfigPacket extends TXCPR_Packet {

    /**
     * The decoder is not read; only the response code is kept.
     */
    public TXCPR_ResetAppConfigPacket(TXCP_RspCode rspCode, Decoder decoder) {
        super(PacketType.TXCPR_ResetAppConfigPacket, rspCode);
    }

    public static byte encodeRequest() {
        return 53;
    }

    @Override
    public String toString() {
        return "TXCPR_ResetAppConfigPacket [getRspCode()=" + getRspCode() + "]";
    }
}
