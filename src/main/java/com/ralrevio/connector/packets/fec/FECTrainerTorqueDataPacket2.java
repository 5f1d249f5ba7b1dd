package com.ralrevio.connector.packets.fec;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.packets.Packet;

/**
 * ANT+ FE-C page 26, Specific Trainer Torque Data: update event count, wheel ticks, wheel period
 * (1/2048 s) and accumulated torque (1/32 Nm), then the FE state.
 */
public class FECTrainerTorqueDataPacket2 extends FECPacket {

    /** Packet type: the next free number after those Packet.PacketType lists. */
    public static final int PACKET_TYPE = 323;

    public final int mUpdateEventCount;
    public final int mWheelTicks;
    public final int mWheelPeriod_1_2048s;
    public final int mAccumTorque_1_32Nm;
    public final FECState mFECState;

    public FECTrainerTorqueDataPacket2(Decoder decoder) {
        super(PACKET_TYPE);
        mUpdateEventCount = decoder.uint8();
        mWheelTicks = decoder.uint8();
        mWheelPeriod_1_2048s = decoder.uint16();
        mAccumTorque_1_32Nm = decoder.uint16();
        mFECState = FECState.fromCode(decoder.uint8() >> 4);
    }

    public static Packet create(Decoder decoder) {
        return new FECTrainerTorqueDataPacket2(decoder);
    }

    @Override
    public String toString() {
        return "FECTrainerTorqueDataPacket2 [" + mUpdateEventCount + " ticks=" + mWheelTicks + " period=" + mWheelPeriod_1_2048s
                + " torque32=" + mAccumTorque_1_32Nm + " " + mFECState + "]";
    }
}
