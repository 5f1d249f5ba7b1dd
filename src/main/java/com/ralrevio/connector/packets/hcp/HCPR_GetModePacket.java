/*
 * Builds the get-mode request and decodes the one mode byte in the response.
 */
package com.ralrevio.connector.packets.hcp;

import com.ralrevio.common.codecs.Decoder;

/**
 * The fan mode.
 */
public class HCPR_GetModePacket extends HCPR_Packet {

    public static byte[] encode() {
        return encodeOpCode(OP_GET_MODE);
    }

    public final Integer mMode;

    public HCPR_GetModePacket(int rspCode, Decoder decoder) {
        super(PacketType.HCPR_GetModePacket, rspCode);
        boolean hasData = success() && decoder.remaining() > 0;
        // Null when the response code is not success or no byte follows it; otherwise the raw
        // byte, kept uninterpreted.
        mMode = hasData ? (Integer) decoder.uint8() : null;
    }

    public Integer getMode() {
        return mMode;
    }

    @Override
    public String toString() {
        return "HCPR_GetModePacket [" + mRspCode + " " + mMode + "]";
    }
}
