/*
 * Builds the reset-configuration request. Its response carries only the response code, so
 * HCP_Packet.create builds it without a decoder and any further bytes stay unread.
 */
package com.ralrevio.connector.packets.hcp;

/**
 * Resets the configuration to the fan's defaults.
 */
public class HCPR_ResetConfigPacket extends HCPR_Packet {

    public static byte[] encode() {
        return encodeOpCode(OP_RESET_CONFIG);
    }

    public HCPR_ResetConfigPacket(int rspCode) {
        super(PacketType.HCPR_ResetConfigPacket, rspCode);
    }

    @Override
    public String toString() {
        return "HCPR_ResetConfigPacket [" + mRspCode + "]";
    }
}
