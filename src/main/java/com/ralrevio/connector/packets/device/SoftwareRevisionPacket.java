/*
 * Carries a software revision string, given directly or decoded from UTF-8 with surrounding
 * whitespace trimmed. Unlike the firmware packet, it keeps the text as is, with no zero stripping
 * or suffix parsing.
 */
package com.ralrevio.connector.packets.device;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.packets.Packet;

public class SoftwareRevisionPacket extends Packet {

    public final String softwareRevision;

    public SoftwareRevisionPacket(String softwareRevision) {
        super(PacketType.SoftwareRevisionPacket);
        this.softwareRevision = softwareRevision;
    }

    public String getSoftwareRevision() {
        return softwareRevision;
    }

    @Override
    public String toString() {
        return "SoftwareRevisionPacket [" + softwareRevision + "]";
    }

    public SoftwareRevisionPacket(Decoder decoder) {
        this(decoder.utf8().trim());
    }
}
