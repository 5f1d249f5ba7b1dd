/*
 * Asks the trainer for a model brake strength at a given address. It decodes the reply as a
 * fixed-point value scaled by one million.
 */
package com.ralrevio.connector.packets.cpm_csc.cpmcpw;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;

public class CPMCPWR_ReadModelBrakeStrengthPacket extends CPMCPWR_Packet { 
    
    public static final Logger L = new Logger("CPMCPWR_ReadModelBrakeStrengthPacket");
    
    /**
     * Logs the address, then writes a two-field request: the opcode, then the address as an 8-bit
     * field.
     */
    public static byte[] encodeRequest(int brakeStrengthAddr) {
        L.i("encodeRequest", brakeStrengthAddr);
        Encoder encoder = new Encoder();
        encoder.uint8(CPMCPW_Packet.CPMCPW_OpCode.TRAINER_READ_MODEL_BRAKE_STRENGTH.getCode());
        encoder.uint8(brakeStrengthAddr);
        return encoder.toByteArray();
    }

    public final double reportedModelBrakeStrength;

    public CPMCPWR_ReadModelBrakeStrengthPacket(CPMCPWR_RspCode rspCode, Decoder decoder) {
        super(PacketType.CPMCPWR_ReadModelBrakeStrengthPacket, rspCode);
        // The reply holds an unsigned 32-bit count of millionths, so a raw 2500000 becomes 2.5.
        reportedModelBrakeStrength = decoder.uint32() / 1E06;
    }

    public double getReportedModelBrakeStrength() {
        return reportedModelBrakeStrength;
    }

    @Override
    public String toString() {
        // Prints only the response code, not the decoded strength.
        return "CPMCPWR_ReadModelBrakeStrengthPacket [" + getRspCode() + "]";
    }
}
