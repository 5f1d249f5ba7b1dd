/*
 * Plain spindown response packet holding the response code. Its request is just the
 * TRAINER_INIT_SPINDOWN opcode byte, returned directly rather than through an Encoder, unlike the
 * brake-on variant.
 */
package com.ralrevio.connector.packets.cpm_csc.cpmcpw;

import unnamed.StringHelpers;

public class CPMCPWR_InitSpindownPacket extends CPMCPWR_Packet {

    public CPMCPWR_InitSpindownPacket(CPMCPWR_Packet.CPMCPWR_RspCode spindownRspCode) {
        super(PacketType.CPMCPWR_InitSpindownPacket, spindownRspCode);
    }

    public static byte encodeRequest() {
        return CPMCPW_Packet.CPMCPW_OpCode.TRAINER_INIT_SPINDOWN.getCode();
    }

    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("CPMCPWR_InitSpindownPacket [")
                .append(getRspCode())
                .append("]").toString();
    }
}
