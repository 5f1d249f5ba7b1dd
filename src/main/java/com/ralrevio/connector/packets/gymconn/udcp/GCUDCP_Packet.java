package com.ralrevio.connector.packets.gymconn.udcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.packets.Packet;

/**
 * Packets of the gym-connect user data control point. A type byte (0xFD event, 0xFE response)
 * starts each; an event then has its event code (GCUDCPE_Packet), a response the op code it
 * answers, a response code and the op code's data (GCUDCPR_Packet).
 */
public abstract class GCUDCP_Packet extends Packet {

    public static final Logger L = new Logger("GCUDCP_Packet");

    public static final int TYPE_EVENT = 0xFD;
    public static final int TYPE_RESPONSE = 0xFE;

    public GCUDCP_Packet(int packetType) {
        super(packetType);
    }

    public static GCUDCP_Packet create(Decoder decoder) throws Packet.PacketDecodingError {
        int type = decoder.uint8();
        switch (type) {
            case TYPE_EVENT:
                return GCUDCPE_Packet.create(decoder);
            case TYPE_RESPONSE:
                return GCUDCPR_Packet.create(decoder);
            default:
                L.e("create unknown type", type);
                return null;
        }
    }
}
