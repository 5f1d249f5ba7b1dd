/*
 * Carries the manufacturer name as a string, given directly or decoded from UTF-8 with surrounding
 * whitespace trimmed. The decoding constructor delegates to the string one, so the packet type is
 * set in one place.
 */
package com.ralrevio.connector.packets.device;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.packets.Packet;

public class ManufacturerNamePacket extends Packet {

    public final String mManufacturerName;

    public ManufacturerNamePacket(String manufacturerName) {
        super(PacketType.ManufacturerNamePacket);
        mManufacturerName = manufacturerName;
    }

    public String getManufacturerName() {
        return mManufacturerName;
    }

    @Override
    public String toString() {
        return "ManufacturerNamePacket [manufacturerName=" + mManufacturerName + "]";
    }

    public ManufacturerNamePacket(Decoder decoder) {
        this(decoder.utf8().trim());
    }
}
