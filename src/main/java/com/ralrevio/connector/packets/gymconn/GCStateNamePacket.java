/*
 * Wraps a state name read from a Decoder as UTF-8 text. The text is not trimmed, and
 * getFEStateName returns it as it is.
 */
package com.ralrevio.connector.packets.gymconn;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.packets.Packet;

public class GCStateNamePacket extends Packet {

	public final String stateName;
	
	public GCStateNamePacket(Decoder decoder) {
		super(PacketType.GCStateNamePacket);
		stateName = decoder.utf8();
	}
	
	public String getFEStateName() {
		return stateName;
	}

	@Override
	public String toString() {
		return new StringBuilder("GCStateNamePacket")
				.append(" [")
				.append("stateName=").append(stateName)
				.append("]")
				.toString();
	}

}
