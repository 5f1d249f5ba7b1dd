package com.ralrevio.connector.packets.cpm_csc.cpmm;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.capabilities.BikeTorque;

/**
 * Cycling Power Measurement in the standard Bluetooth layout: a uint16 flags field, the
 * instantaneous power (sint16 W), then the optional fields the flags announce, in flag order.
 */
public class CPMMS_Packet extends CPMM_Packet {

    public static final int FLAG_PEDAL_POWER_BALANCE = 0x0001;
    public static final int FLAG_PEDAL_POWER_BALANCE_LEFT = 0x0002;
    public static final int FLAG_ACCUM_TORQUE = 0x0004;
    public static final int FLAG_ACCUM_TORQUE_CRANK = 0x0008;
    public static final int FLAG_WHEEL_REVS = 0x0010;
    public static final int FLAG_CRANK_REVS = 0x0020;
    public static final int FLAG_EXTREME_FORCE = 0x0040;
    public static final int FLAG_EXTREME_TORQUE = 0x0080;
    public static final int FLAG_EXTREME_ANGLES = 0x0100;
    public static final int FLAG_TOP_DEAD_SPOT = 0x0200;
    public static final int FLAG_BOTTOM_DEAD_SPOT = 0x0400;
    public static final int FLAG_ACCUM_ENERGY = 0x0800;

    /** Wheel event time is in 1/2048 s, crank event time in 1/1024 s; both are uint16. */
    public static final int WHEEL_TICKS_PER_SEC = 2048;
    public static final int CRANK_TICKS_PER_SEC = 1024;

    public static CPMM_Packet create(Decoder decoder) {
        CPMMS_Packet packet = new CPMMS_Packet();
        decode(decoder, packet);
        return packet;
    }

    /** Fills packet with the fields of one measurement; a short payload throws. */
    public static void decode(Decoder decoder, CPMM_Packet packet) {
        int flags = decoder.uint16();

        packet.setPower(decoder.sint16());

        if ((flags & FLAG_PEDAL_POWER_BALANCE) != 0) {
            // Resolution 1/2 %
            packet.setPedalPowerBalance((flags & FLAG_PEDAL_POWER_BALANCE_LEFT) != 0, decoder.uint8() / 2.0f);
        }
        if ((flags & FLAG_ACCUM_TORQUE) != 0) {
            BikeTorque.TorqueSource source = (flags & FLAG_ACCUM_TORQUE_CRANK) != 0
                    ? BikeTorque.TorqueSource.CRANK
                    : BikeTorque.TorqueSource.WHEEL;
            packet.setAccumTorque(decoder.uint16(), source);
        }
        if ((flags & FLAG_WHEEL_REVS) != 0) {
            long wheelRevs = decoder.uint32();
            int wheelTicks = decoder.uint16();
            packet.setWheelRevs(wheelRevs, wheelTicks, 65536 * 1000 / WHEEL_TICKS_PER_SEC, WHEEL_TICKS_PER_SEC);
        }
        if ((flags & FLAG_CRANK_REVS) != 0) {
            int crankRevs = decoder.uint16();
            int crankTicks = decoder.uint16();
            packet.setCrankRevs(crankRevs, crankTicks, 65536 * 1000 / CRANK_TICKS_PER_SEC, CRANK_TICKS_PER_SEC);
        }
        if ((flags & FLAG_EXTREME_FORCE) != 0) {
            int maxN = decoder.sint16();
            int minN = decoder.sint16();
            packet.setExtremeForceMagnitudes(maxN, minN);
        }
        if ((flags & FLAG_EXTREME_TORQUE) != 0) {
            // Resolution 1/32 Nm
            double maxNm = decoder.sint16() / 32.0;
            double minNm = decoder.sint16() / 32.0;
            packet.setExtremeTorqueMagnitudes(maxNm, minNm);
        }
        if ((flags & FLAG_EXTREME_ANGLES) != 0) {
            // Two 12-bit angles in 3 bytes: max in the low 12 bits, min in the high 12 bits
            int angles = decoder.uint24();
            packet.setExtremeAngles(angles & 0xFFF, (angles >> 12) & 0xFFF);
        }
        if ((flags & FLAG_TOP_DEAD_SPOT) != 0) {
            packet.setDeadSpotAngleTop(decoder.uint16());
        }
        if ((flags & FLAG_BOTTOM_DEAD_SPOT) != 0) {
            packet.setDeadSpotAngleBottom(decoder.uint16());
        }
        if ((flags & FLAG_ACCUM_ENERGY) != 0) {
            packet.setAccumEnergy(decoder.uint16());
        }
    }
}
