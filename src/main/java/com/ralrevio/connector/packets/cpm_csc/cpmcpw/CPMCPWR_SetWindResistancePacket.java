/*
 * Builds the three-byte set-wind-resistance command (opcode TRAINER_SET_C) and represents its
 * response, which carries only a response code.
 */
package com.ralrevio.connector.packets.cpm_csc.cpmcpw;

import com.ralrevio.connector.util.WFUtility;

import unnamed.StringHelpers;

public class CPMCPWR_SetWindResistancePacket extends CPMCPWR_Packet {

    public CPMCPWR_SetWindResistancePacket(CPMCPWR_RspCode rspCode) {
        super(PacketType.CPMCPWR_SetWindResistancePacket, rspCode);
    }

    public static byte[] encodeRequest(float windResistanceFactorKNsm2) {
        // Scaled by 1000 and truncated, so 0.5 gives 500. The value follows the opcode, low byte
        // first.
        int value = (int) (windResistanceFactorKNsm2 * 1000.0f);
        int circ = WFUtility.USHORT(value);
        return new byte[] { CPMCPW_OpCode.TRAINER_SET_C.getCode(), (byte) circ, (byte) (circ >> 8) };
    }

    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("CPMCPWR_SetWindResistancePacket [").append(getRspCode()).append("]")
                .toString();
    }
}
