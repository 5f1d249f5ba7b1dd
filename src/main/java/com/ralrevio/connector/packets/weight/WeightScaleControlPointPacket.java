package com.ralrevio.connector.packets.weight;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.packets.Packet;

/**
 * A response on a weight scale's control point: the op code it answers and the bytes that follow.
 */
public class WeightScaleControlPointPacket extends Packet {

    public final int mOpCode;

    public final byte[] mData;

    public WeightScaleControlPointPacket(Decoder decoder) {
        super(PacketType.WeightScaleControlPointPacket);
        mOpCode = decoder.uint8();
        mData = decoder.copyRemaining();
    }

    @Override
    public String toString() {
        return "WeightScaleControlPointPacket [op=" + mOpCode + " " + mData.length + " bytes]";
    }
}
