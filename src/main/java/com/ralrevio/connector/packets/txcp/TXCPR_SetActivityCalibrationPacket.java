/*
 * Builds a set-activity-calibration request and decodes the reply. The request is op code 22, the
 * activity type code, a part number and 1 to 15 data bytes. The reply echoes the activity type and
 * part, so a caller can match it to the part it sent.
 */
package com.ralrevio.connector.packets.txcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.ActivityType;

import unnamed.StringHelpers;

public class TXCPR_SetActivityCalibrationPacket extends TXCPR_Packet {
	
    public static final Logger L = new Logger("TXCPR_SetActivityCalibrationPacket");

	/**
	 * Throws IllegalArgumentException for data that is empty or longer than 15 bytes, e.g. a
	 * 16-byte array. The check runs before anything is encoded.
	 */
	public static byte[] encodeReq(ActivityType activityType, int part, byte[] data) {
		if (data.length < 1 || data.length > 15) {
			throw new IllegalArgumentException("TXCPR_SetActivityCalibrationPacket.encodeRequest() data must be between 1-15 bytes long (inclusive)");
		}
		
		Encoder encoder = StringHelpers.encoderWithOpCode(22);
		encoder.uint8(activityType.getCode());
		encoder.uint8(part);
		encoder.bytes(data);
		return encoder.toByteArray();
	}

	/**
	 * Both echoed bytes are read regardless of rspCode.
	 */
	public static TXCPR_SetActivityCalibrationPacket decodeRsp(TXCP_RspCode rspCode, Decoder decoder) {
		int activityTypeCode = decoder.uint8();
		final ActivityType activityType = ActivityType.fromCode(activityTypeCode);
		if (activityType == null) {
			L.e("decodeRsp invalid activityTypeCode", activityTypeCode);
			return null;
		}
		
		// Part is read only after the type check passes, so a rejected type leaves this byte
		// unread.
		int part = decoder.uint8();

		return new TXCPR_SetActivityCalibrationPacket(rspCode, activityType, part);
	}

	public final ActivityType activityType;
	public final int part;

	public TXCPR_SetActivityCalibrationPacket(TXCP_RspCode rspCode, ActivityType activityType, int part) {
		super(PacketType.TXCPR_SetActivityCalibrationPacket, rspCode);
		this.activityType = activityType;
		this.part = part;
	}

	public ActivityType getActivityType() {
		return activityType;
	}

	public int getPart() {
		return part;
	}

	@Override
	public String toString() {
		return "TXCPR_SetActivityCalibrationPacket [" + activityType + " " + part + " " + getRspCode() + "]";
	}
}
