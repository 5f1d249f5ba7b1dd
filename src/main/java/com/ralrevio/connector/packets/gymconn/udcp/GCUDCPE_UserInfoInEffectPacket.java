package com.ralrevio.connector.packets.gymconn.udcp;

import com.ralrevio.common.codecs.Decoder;

/**
 * The machine tells that the rider data it was sent is now in effect; it carries no data.
 */
public class GCUDCPE_UserInfoInEffectPacket extends GCUDCPE_Packet {

    public GCUDCPE_UserInfoInEffectPacket(Decoder decoder) {
        super(PacketType.GCUDCPE_UserInfoInEffectPacket);
    }

    @Override
    public String toString() {
        return "GCUDCPE_UserInfoInEffectPacket []";
    }
}
