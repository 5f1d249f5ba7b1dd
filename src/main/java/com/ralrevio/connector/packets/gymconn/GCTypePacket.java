/*
 * Maps one unsigned byte to an FETypeModelCode. create is the decoding entry point, while the
 * constructor takes a code that is already known.
 */
package com.ralrevio.connector.packets.gymconn;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.capabilities.fitequip.FEType;
import com.ralrevio.connector.packets.Packet;

public class GCTypePacket extends Packet {

	public final FEType.FETypeModelCode typeCode;
	
	public GCTypePacket(FEType.FETypeModelCode typeCode) {
		super(PacketType.GCTypePacket);
		this.typeCode = typeCode;
	}
	
	public static GCTypePacket create(Decoder decoder) {
		final FEType.FETypeModelCode code = FEType.FETypeModelCode.fromCode(decoder.uint8());
		// An unknown byte, for which fromCode gives null, yields no packet at all, so callers of
		// create must check for null.
		return code == null ? null : new GCTypePacket(code);
	}

	public FEType.FETypeModelCode getFEType() {
		return typeCode;
	}

	@Override
	public String toString() {
		return new StringBuilder("GCTypePacket")
				.append(" [")
				.append("typeCode=").append(typeCode.toString())
				.append("]")
				.toString();
	}

}
