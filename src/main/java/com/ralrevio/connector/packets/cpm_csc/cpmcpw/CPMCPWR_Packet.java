/*
 * Turns a trainer control-point response into a typed packet. decode reads an opcode byte and a
 * response code byte, and reads one more byte on success. It then picks a subclass by opcode and
 * passes it the decoder, so the subclass reads its own payload. OPCODE_NOT_SUPPORTED, or an opcode
 * with no case, yields null.
 */
package com.ralrevio.connector.packets.cpm_csc.cpmcpw;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.packets.Packet;

public abstract class CPMCPWR_Packet extends CPMCPW_Packet {
	
	public static final Logger L = new Logger("CPMCPWR_Packet");
	
	public final CPMCPWR_RspCode mResponseCode;

	public static CPMCPWR_Packet decode(Decoder decoder) throws Packet.PacketDecodingError {
		
		// The opcode byte comes first and the response code second; each uint8 call moves the
		// decoder forward.
		CPMCPW_OpCode myCode = CPMCPW_OpCode.fromCode(decoder.uint8());
		CPMCPWR_RspCode rspCode = CPMCPWR_RspCode.fromCode(decoder.uint8());
		
		// Returns before any payload is read, which leaves the decoder just past the response
		// code.
		if (rspCode == CPMCPWR_RspCode.OPCODE_NOT_SUPPORTED) {
			L.w("decode OPCODE_NOT_SUPPORTED");
			return null;
		}
		else if (rspCode.success()) {
			int	modeVal = decoder.uint8();
			CPMCPWR_RspCode.fromCode(modeVal & (byte)0x7F);		// Inner success
			int IA = modeVal & 0x80;
		}
		
		
		// Failure codes other than OPCODE_NOT_SUPPORTED still reach this switch, so decoder-taking
		// constructors run whatever the response code.
		switch (myCode) {
				
		case READ_DEVICE_INFO:			return new CPMCPWR_ReadDeviceInfoPacket(rspCode, decoder);

		// MODE
		case TRAINER_SET_SIM_MODE: 	return new CPMCPWR_SetModeSimPacket(rspCode);
		case TRAINER_READ_MODE: 		return new CPMCPWR_ReadModePacket(rspCode, decoder);  // returns mode packet
		case TRAINER_SET_CRR_ROLLING_RESISTANCE_COEF:	return new CPMCPWR_SetRollingResistancePacket(rspCode);
		case TRAINER_SET_C:		return new CPMCPWR_SetWindResistancePacket(rspCode);
		case TRAINER_SET_GRADE:					return new CPMCPWR_SetGradePacket(rspCode);
		case TRAINER_SET_WIND_SPEED:			return new CPMCPWR_SetWindSpeedPacket(rspCode);
		case TRAINER_SET_WHEEL_CIRCUMFERENCE:	return new CPMCPWR_SetWheelCircumferencePacket(rspCode);
		case TRAINER_INIT_BRAKE_ON_SPINDOWN:		return new CPMCPWR_InitSpindownBrakeOnPacket(rspCode);
		case TRAINER_READ_BRAKE_STRENGTH_FACTOR: return new CPMCPWR_ReadBrakeStrengthFactorPacket(rspCode, decoder);
		case TRAINER_SET_BRAKE_STRENGTH_FACTOR: return new CPMCPWR_SetBrakeStrengthFactorPacket(rspCode, decoder);
		case TRAINER_INIT_SPINDOWN:			return new CPMCPWR_InitSpindownPacket(rspCode);
		
		case TRAINER_SET_STANDARD_MODE: 		return new CPMCPWR_SetModeStdPacket(rspCode, decoder);
		case TRAINER_SET_ERG_MODE: 		return new CPMCPWR_SetModeErgPacket(rspCode, decoder);
		case TRAINER_SET_RESISTANCE_MODE:		return new CPMCPWR_SetModeResPacket(rspCode, decoder);
		case TRAINER_SET_FTP_MODE: 		return new CPMCPWR_SetModeFtpPacket(rspCode, decoder);

		case TRAINER_READ_CALIBRATION_CAPABILITIES:	return new CPMCPWR_ReadTrainerCalibrationCapabilitiesPacket(rspCode, decoder);
		case TRAINER_READ_MODEL_BRAKE_STRENGTH:	return new CPMCPWR_ReadModelBrakeStrengthPacket(rspCode, decoder);
		
				
		case TRAINER_READ_FEATURE_ENABLED_STATE:	return new CPMCPWR_ReadTrainerFeatureEnabledPacket(rspCode, decoder);
		case TRAINER_SET_FEATURE_ENABLED_STATE:	return new CPMCPWR_SetTrainerFeatureEnabledPacket(rspCode, decoder);
				
		default:
			L.e("create unexpected inner op code", myCode);
		}
		return null;
	}

	
	/**
	 * packetType goes to the base packet, and rspCode backs success and getRspCode.
	 */
	public CPMCPWR_Packet(int packetType, CPMCPWR_RspCode rspCode) {
		super(packetType);
		this.mResponseCode = rspCode;
	}

	public CPMCPWR_RspCode getRspCode() {
		return mResponseCode;
	}
	
	public boolean success() {
		return mResponseCode.success();
	}


 public enum CPMCPWR_RspCode {
		RESERVED(0x00),
		SUCCESS(0x01),
		OPCODE_NOT_SUPPORTED(0x02),
		UNSPECIFIED_ERROR(0x03),
		AUTHENTICATE_FAILED(0x04),
		CALIBRATION_ERROR(0x05),
		TRAINER_ERROR(0x40),
		;
		
		public final byte mCode;

		CPMCPWR_RspCode(int value) {
			this.mCode = (byte) value;
		}

		public byte getCode() {
			return this.mCode;
		}

		/**
		 * Does a linear search; the byte code widens to int, which matches here since every code
		 * is below 0x80. An unknown value is logged and becomes UNSPECIFIED_ERROR rather than
		 * throwing; for example, 0x07 gives UNSPECIFIED_ERROR.
		 */
		public static CPMCPWR_RspCode fromCode(int code) {
			for (CPMCPWR_RspCode opcode : CPMCPWR_RspCode.VALUES) {
				if (opcode.getCode() == code) {
					return opcode;
				}
			}
			
			L.e("Unrecognized code " + code);
			return UNSPECIFIED_ERROR;
		}
		
		public boolean success() {
			return this == SUCCESS;
		}
		
		/**
		 * Cached because values() returns a new array on each call.
		 */
		public static final CPMCPWR_RspCode VALUES[] = CPMCPWR_RspCode.values();

	}

}
