package com.ralrevio.connector.packets.bolt;

import com.ralrevio.connector.packets.Packet;

/**
 * Base of the packets exchanged with an ELEMNT BOLT head unit.
 */
public abstract class BPacket extends Packet {

    public BPacket(int packetType) {
        super(packetType);
    }
}
