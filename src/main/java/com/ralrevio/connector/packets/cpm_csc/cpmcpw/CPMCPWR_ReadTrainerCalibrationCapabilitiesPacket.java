/*
 * Requests a trainer's calibration capabilities and decodes the reply as two 16-bit masks, one for
 * supported types and one for required types. isRequired and isSupported both go through isBitSet.
 * isBitSet maps each CalibrationType to one FLAG_ bit and tests it against the chosen mask. A type
 * can therefore be supported but not required, or the reverse, depending only on what the trainer
 * sent.
 */
package com.ralrevio.connector.packets.cpm_csc.cpmcpw;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.CalibrationStatus;

public class CPMCPWR_ReadTrainerCalibrationCapabilitiesPacket extends CPMCPWR_Packet implements CalibrationStatus.Data {

    /**
     * Bit positions shared by both masks. Each calibration type owns one bit, from 0x1 to 0x40,
     * and mask bits above 0x40 are never examined.
     */
    public static final int FLAG_WHEEL_CIRCUMFERENCE = 0x1;
    public static final int FLAG_SYSTEM_DRAG_SPINDOWN = 0x2;
    public static final int FLAG_BRAKE_STRENGTH_SPINDOWN = 0x4;
    public static final int FLAG_MANUAL_ZERO = 0x8;
    public static final int FLAG_FACTORY_CALIBRATION = 0x10;
    public static final int FLAG_SLOPE = 0x20;
    public static final int FLAG_TEMPERATURE_SLOPE = 0x40;

    public static byte[] encodeRequest() {
        Encoder encoder = new Encoder();
        encoder.uint8(CPMCPW_Packet.CPMCPW_OpCode.TRAINER_READ_CALIBRATION_CAPABILITIES.getCode());
        return encoder.toByteArray();
    }

    public final int required;
    public final int supported;

    public CPMCPWR_ReadTrainerCalibrationCapabilitiesPacket(CPMCPWR_RspCode rspCode, Decoder decoder) {
        super(PacketType.CPMCPWR_ReadTrainerCalibrationCapabilitiesPacket, rspCode);
        // The supported mask comes first in the payload and the required mask second, which is the
        // reverse of the field declaration order.
        supported = decoder.uint16();
        required = decoder.uint16();
    }

    /**
     * Tests one type's bit in the given mask. For example, flags 0x28 give true for MANUAL_ZERO
     * (0x8) and SLOPE (0x20) and false for the other types. The masks are 16-bit values, so the >
     * 0 test behaves like != 0.
     */
    private boolean isBitSet(CalibrationStatus.CalibrationType calibrationType, int flags) {
        switch (calibrationType) {
        case FACTORY_CALIBRATION:
            return (flags & FLAG_FACTORY_CALIBRATION) > 0;
        case MANUAL_ZERO:
            return (flags & FLAG_MANUAL_ZERO) > 0;
        case SLOPE:
            return (flags & FLAG_SLOPE) > 0;
        case TEMPERATURE_SLOPE:
            return (flags & FLAG_TEMPERATURE_SLOPE) > 0;
        case BRAKE_STRENGTH_SPINDOWN:
            return (flags & FLAG_BRAKE_STRENGTH_SPINDOWN) > 0;
        case SYSTEM_DRAG_SPINDOWN:
            return (flags & FLAG_SYSTEM_DRAG_SPINDOWN) > 0;
        case WHEEL_CIRCUMFERENCE:
            return (flags & FLAG_WHEEL_CIRCUMFERENCE) > 0;
        }
        // Reached only for a CalibrationType that none of the cases above covers. That type is
        // passed to Logger.assert_, and the answer falls back to false.
        Logger.assert_(calibrationType);
        return false;
    }

    @Override
    public boolean isRequired(CalibrationStatus.CalibrationType calibrationType) {
        return isBitSet(calibrationType, required);
    }

    @Override
    public boolean isSupported(CalibrationStatus.CalibrationType calibrationType) {
        return isBitSet(calibrationType, supported);
    }

    @Override
    public String toString() {
        return "CPMCPWR_ReadTrainerCalibrationCapabilitiesPacket [" + getRspCode() + "]";
    }

}
