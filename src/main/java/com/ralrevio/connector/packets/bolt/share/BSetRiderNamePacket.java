/*
 * Carries a rider's name and ride count under an id, for both request and response. encodeReqRsp
 * writes the RIDER_NAME opcode, a 16-bit id, a one-byte ride count and the length-prefixed name.
 * decodeReqRsp reads id, count and name in that order, without the opcode.
 */
package com.ralrevio.connector.packets.bolt.share;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;

import unnamed.StringHelpers;

/**
 * Packet containing rider name and ride count.
 */
public class BSetRiderNamePacket extends BSharePacket {

	public static final Logger L = new Logger("BSetRiderLocationPacket");

	public final int id;

	public final String name;

	public final int count;

	public BSetRiderNamePacket(int id, String name, int count) {
		super(PacketType.BSetRiderNamePacket);
		this.id = id;
		this.name = name;
		this.count = count;
	}

	public static BSetRiderNamePacket decodeReqRsp(Decoder decoder) {
		try {
			int id = decoder.uint16();
			int count = decoder.uint8();
			String _name = decoder.stringWithLen();
			// The constructor takes name before count, unlike the order on the wire, so the
			// arguments are reordered here.
			return new BSetRiderNamePacket(id, _name, count);
		} catch (Exception e) {
			L.e("decodeReqRsp Exception", e);
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * _name must be non-null, since its length is read. A 20-character name keeps only its first
	 * 14 characters, while a name of 14 or fewer passes through unchanged.
	 */
	public static byte[] encodeReqRsp(int id, String _name, int rideCount) {
		// names are truncated to 14 characters
		String name = _name.length() > 14 ? _name.substring(0, 14) : _name;
		Encoder encoder = new Encoder();
		encoder.uint8(BSharePacket.OpCode.RIDER_NAME.getCode());
		encoder.uint16(id);
		// The ride count is written as a single byte, matching the uint8 that decodeReqRsp reads
		// before the name.
		encoder.uint8(rideCount);
		encoder.stringWithLen(name);
		return encoder.toByteArray();
	}

	public int getCount() {
		return count;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return StringHelpers.appendIntString(StringHelpers.newBuilderOf("BSetRiderNamePacket [id=")
				.append(id).append(", name=").append(name)
				.append(", count="), count, "]");
	}

}
