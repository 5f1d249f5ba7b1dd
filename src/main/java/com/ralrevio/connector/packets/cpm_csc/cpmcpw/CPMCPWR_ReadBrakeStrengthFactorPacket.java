/*
 * Holds the trainer's reply to a brake strength factor read and supplies the single opcode byte
 * that requests it.
 */
package com.ralrevio.connector.packets.cpm_csc.cpmcpw;

import com.ralrevio.common.codecs.Decoder;

public class CPMCPWR_ReadBrakeStrengthFactorPacket extends CPMCPWR_Packet {

	public final double reportedBrakeStrengthFactor;

	public CPMCPWR_ReadBrakeStrengthFactorPacket(CPMCPWR_RspCode rspCode, Decoder decoder) {
		super(PacketType.CPMCPWR_ReadBrakeStrengthFactorPacket, rspCode);
		// Reads an unsigned 16-bit value in thousandths, just after the bytes consumed by decode;
		// for example, raw 1500 gives 1.5.
		reportedBrakeStrengthFactor = decoder.uint16() / 1000.0;
	}

	public static byte encodeRequest() {
		return CPMCPW_OpCode.TRAINER_READ_BRAKE_STRENGTH_FACTOR.getCode();
	}
	
	public double getReportedBrakeStrengthFactor() {
		return reportedBrakeStrengthFactor;
	}

	@Override
	public String toString() {
		return "CPMCPWR_ReadBrakeStrengthFactorPacket [getRspCode()=" + getRspCode() + ": " + reportedBrakeStrengthFactor + "]";
	}


}
