/*
 * Carries a hardware revision as text, built from an int, a string, or a trimmed UTF-8 decode.
 * Each constructor routes through the string one, which sets the packet type.
 */
package com.ralrevio.connector.packets.device;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.packets.Packet;

public class HardwareRevisionPacket extends Packet {

    public final String mHardwareRevision;

    public HardwareRevisionPacket(int hardwareRevision) {
        // A numeric revision is stored as decimal text, so 3 becomes "3".
        this(String.valueOf(hardwareRevision));
    }

    public HardwareRevisionPacket(String hardwareRevision) {
        super(PacketType.HardwareRevisionPacket);
        mHardwareRevision = hardwareRevision;
    }

    public String getHardwareRevision() {
        return mHardwareRevision;
    }

    @Override
    public String toString() {
        return "HardwareRevisionPacket [" + mHardwareRevision + "]";
    }

    public HardwareRevisionPacket(Decoder decoder) {
        this(decoder.utf8().trim());
    }
}
