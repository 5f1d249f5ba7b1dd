/*
 * Holds the raw system ID bytes, taking everything left in the decoder, so its length follows the
 * payload.
 */
package com.ralrevio.connector.packets.device;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.packets.Packet;

import java.util.Arrays;

public class SystemIdPacket extends Packet {

    public final byte[] systemId;

    public SystemIdPacket(Decoder decoder) {
        super(PacketType.SystemIdPacket);

        this.systemId = decoder.copyRemaining();
    }

    public byte[] getSystemId() {
        // Returns a copy, so changing the returned array leaves this packet's stored bytes as they
        // were.
        return Arrays.copyOf(this.systemId, this.systemId.length);
    }

    @Override
    public String toString() {
        return "SystemIdPacket [systemId=" + Arrays.toString(systemId) + "]";
    }
}
