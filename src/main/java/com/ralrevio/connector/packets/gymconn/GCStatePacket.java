/*
 * Reads one unsigned byte from a Decoder and maps it to an FEStateCode through fromCode, keeping
 * that code for getFEState and toString.
 */
package com.ralrevio.connector.packets.gymconn;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.capabilities.fitequip.FEState;
import com.ralrevio.connector.packets.Packet;

public class GCStatePacket extends Packet {
	
	public final FEState.FEStateCode stateCode;
	
	public GCStatePacket(Decoder decoder) {
		super(PacketType.GCStatePacket);
		stateCode = FEState.FEStateCode.fromCode(decoder.uint8());
	}

	public FEState.FEStateCode getFEState() {
		return stateCode;
	}

	@Override
	public String toString() {
		return new StringBuilder("GCStatePacket")
				.append(" [")
				.append("stateCode=").append(stateCode.toString())
				.append("]")
				.toString();
	}

}
