/*
 * Sends a new brake strength factor as fixed-point thousandths. It decodes the factor the trainer
 * reports back on the same scale.
 */
package com.ralrevio.connector.packets.cpm_csc.cpmcpw;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;

public class CPMCPWR_SetBrakeStrengthFactorPacket extends CPMCPWR_Packet {

    public static byte[] encodeReq(double brakeStengthFactor) {
        Encoder encoder = new Encoder();
        encoder.uint8(CPMCPW_Packet.CPMCPW_OpCode.TRAINER_SET_BRAKE_STRENGTH_FACTOR.getCode());
        // Scaled by 1000 and truncated toward zero, so 1.25 becomes 1250 and 0.0015 becomes 1.
        encoder.uint16((int) (brakeStengthFactor * 1000.0));
        return encoder.toByteArray();
    }

    public final double reportedBrakeStrengthFactor;

    public CPMCPWR_SetBrakeStrengthFactorPacket(CPMCPWR_RspCode rspCode, Decoder decoder) {
        super(PacketType.CPMCPWR_SetBrakeStrengthFactorPacket, rspCode);
        // Reverses the request scaling, so a raw 1250 reads back as 1.25.
        reportedBrakeStrengthFactor = decoder.uint16() / 1000.0;
    }

    public double getReportedBrakeStrengthFactor() {
        return reportedBrakeStrengthFactor;
    }

    @Override
    public String toString() {
        return "CPMCPWR_SetBrakeStrengthFactorPacket [getRspCode()=" + getRspCode() + ": " + reportedBrakeStrengthFactor + "]";
    }
}
