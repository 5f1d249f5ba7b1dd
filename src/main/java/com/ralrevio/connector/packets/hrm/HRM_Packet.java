/*
 * Builds a heart-rate packet either by parsing a raw payload, where bit 0 of the first byte picks
 * an 8- or 16-bit rate, or directly from a known rate, optionally with a timestamp and sequence.
 */
package com.ralrevio.connector.packets.hrm;

import com.ralrevio.common.codecs.Decode;
import com.ralrevio.connector.packets.Packet;

import unnamed.StringHelpers;

public class HRM_Packet extends Packet {

    public final int mHeartrateBpm;

    public HRM_Packet(byte[] payload) {
        super(PacketType.HRM_Packet);
        // Only bit 0 is read. With payload {0x01, a, b} the rate comes from bytes 1 and 2, and
        // with {0x00, 72} it is 72.
        final boolean hasUINT16hr = (payload[0] & 1) > 0;
        if (hasUINT16hr) {
            mHeartrateBpm = Decode.uint16(payload[1], payload[2]);
        } else {
            mHeartrateBpm = Decode.uint8(payload[1]);
        }
    }

    public int getHeartrate() {
        return mHeartrateBpm;
    }

    @Override
    public String toString() {
        return StringHelpers.appendIntString(StringHelpers.newBuilderOf("HRM_Packet ["), mHeartrateBpm, "]");
    }

    public HRM_Packet(long timestamp, long sequence, int mHeartrateBpm) {
        super(PacketType.HRM_Packet, timestamp, sequence);
        this.mHeartrateBpm = mHeartrateBpm;
    }

    public HRM_Packet(int mHeartrateBpm) {
        super(PacketType.HRM_Packet);
        this.mHeartrateBpm = mHeartrateBpm;
    }

}
