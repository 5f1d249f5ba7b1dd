/*
 * Decodes a spindown result from the bytes after the opcode into time, temperature and offset,
 * exposed through final fields and getters.
 */
package com.ralrevio.connector.packets.cpm_csc.cpmcpw;

import com.ralrevio.common.codecs.Decode;

import unnamed.StringHelpers;

public class CPMCPW_SpindownResultPacket extends CPMCPW_Packet {
    public final float time;
    public final float temp;
    public final int offset;

    /**
     * Needs at least six bytes; fewer throws ArrayIndexOutOfBoundsException.
     */
    public CPMCPW_SpindownResultPacket(byte[] bytes) {
        super(PacketType.CPMCPW_SpindownResultPacket);
        int timeRaw = Decode.uint16(bytes[0], bytes[1]);
        int tempRaw = Decode.uint16(bytes[2], bytes[3]);
        int offsetRaw = Decode.uint16(bytes[4], bytes[5]);

        // Time is the raw value over 1000, so 12345 gives 12.345. Temperature is the raw value
        // over 100 minus 300, so 32000 gives 20.0.
        time = (float) (timeRaw / 1000.0);
        temp = (float) (((float) (tempRaw / 100.0)) - 300f);
        offset = offsetRaw;
    }

    public int getResultOffset() {
        return offset;
    }

    public float getResultTemp() {
        return temp;
    }

    public float getResultTime() {
        return time;
    }

    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("CPMCPW_SpindownResultPacket [offset=").append(offset).append(", temp=")
                .append(temp).append(", time=").append(time).append("]").toString();
    }
}
