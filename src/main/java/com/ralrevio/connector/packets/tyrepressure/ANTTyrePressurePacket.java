package com.ralrevio.connector.packets.tyrepressure;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.packets.Packet;

public abstract class ANTTyrePressurePacket extends Packet {

	/**
	 * Instantiate an ANTTyrePressureMainPacket if the packet subtype is 1, otherwise return null.
	 */
	public static Packet create(Decoder in) {
		// This consumes the subtype byte, so the main packet's decoder starts at the status byte.
		final int subtype = in.uint8();

		switch (subtype) {
		case 1:
			return ANTTyrePressureMainPacket.create(in);
		default:
			return null;
		}
	}

	public ANTTyrePressurePacket(int packetType) {
		super(packetType);
	}
}
