/*
 * Carries a rider location for both request and response, made of an id, a time in milliseconds, a
 * latitude and a longitude. encodeReqRsp writes the RIDER_LOC opcode, a 16-bit id, the time
 * through timeMsAsSec32 and two float4 values. decodeReqRsp reads the same fields in the same
 * order, but without the opcode.
 */
package com.ralrevio.connector.packets.bolt.share;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;

import unnamed.StringHelpers;

public class BSetRiderLocationPacket extends BSharePacket {

	public static final Logger L = new Logger("BSetRiderLocationPacket");

	public final int id;

	public final long timeMs;

	public final float lat;

	public final float lon;

	public BSetRiderLocationPacket(int id, long timeMs, float lat, float lon) {
		super(PacketType.BSetRiderLocationPacket);
		this.id = id;
		this.timeMs = timeMs;
		this.lat = lat;
		this.lon = lon;

	}

	/**
	 * Returns null, after logging, if the decoder throws, for example on a payload shorter than
	 * the four fields.
	 */
	public static BSetRiderLocationPacket decodeReqRsp(Decoder decoder) {
		try {
			int id = decoder.uint16();
			// The time goes through the paired timeMsAsSec32 calls on each side, so any change to
			// one must be matched in the other.
			long timeMs = decoder.timeMsAsSec32();
			float lat = decoder.float4();
			float lon = decoder.float4();
			return new BSetRiderLocationPacket(id, timeMs, lat, lon);
		} catch (Exception e) {
			L.e("decodeReqRsp Exception", e);
			e.printStackTrace();
		}
		return null;
	}

	public static byte[] encodeReqRsp(int id, long timeMs, float lat, float lon) {
		Encoder encoder = new Encoder();
		encoder.uint8(BSharePacket.OpCode.RIDER_LOC.getCode());
		encoder.uint16(id);
		encoder.timeMsAsSec32(timeMs);
		encoder.float4(lat);
		encoder.float4(lon);
		return encoder.toByteArray();
	}

	public int getId() {
		return id;
	}

	public float getLat() {
		return lat;
	}

	public long getLocationTimeMs() {
		return timeMs;
	}

	public float getLon() {
		return lon;
	}

	@Override
	public String toString() {
		return StringHelpers.newBuilderOf("BSetRiderLocationPacket [")
				.append(id).append(" ")
				.append(timeMs).append(" ")
				.append(lat).append(" ")
				.append(lon)
				.append(']').toString();
	}

}
