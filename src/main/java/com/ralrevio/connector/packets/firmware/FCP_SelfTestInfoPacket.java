package com.ralrevio.connector.packets.firmware;

/**
 * The results a device reports after its self test, kept as the bytes it sent.
 */
public class FCP_SelfTestInfoPacket extends FCP_Packet {

    public final byte[] mPayload;

    public FCP_SelfTestInfoPacket(byte[] payload) {
        super(PacketType.FCP_SelfTestInfoPacket);
        mPayload = payload;
    }

    @Override
    public String toString() {
        return "FCP_SelfTestInfoPacket [" + mPayload.length + " bytes]";
    }
}
