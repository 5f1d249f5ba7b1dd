/*
 * Reads the first byte as a page number and builds the matching FEC packet from the rest of the
 * decoder's data. Pages 17 to 24, unlisted pages and any exception thrown while decoding all yield
 * null, so callers must check the result.
 */
package com.ralrevio.connector.packets.fec;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.packets.Packet;

public abstract class FECPacket extends Packet {
	
	public static final Logger L = new Logger("FECPacket");
	
	public FECPacket(int packetType) {
		super(packetType);
	}
	
	public static Packet create(Decoder decoder) {
		try {
			int page = decoder.uint8();
			switch (page) {
			case 1:		return new FECCalibrationRequestResponsePacket(decoder);
			case 2:		return new FECCalibrationInProgressPacket(decoder);
			case 16:	return new FECGeneralDataPacket(decoder);
			// Pages 17 to 24 are known but not decoded
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			// Known pages fall through to here and return null without the warning that unknown
			// pages log.
			case 24:	return null;
			case 25:	return new FECSpecificTrainerDataPacket(decoder);
			case 26:	return FECTrainerTorqueDataPacket2.create(decoder);
			case 54:	return new FECCapabilitiesPacket(decoder);
			case 55:	return new FECUserConfigurationPacket(decoder);
			default: 
				L.w("onANTDataPageDeviceSpecific unknown page", page);
				return null;
			}
		} catch (Exception e) {
			L.e("create Exception", e);
			e.printStackTrace();
			return null;
		}
	}
}
