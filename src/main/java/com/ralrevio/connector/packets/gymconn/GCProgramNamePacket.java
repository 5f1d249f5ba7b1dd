/*
 * Wraps a program name read from a Decoder as UTF-8 text. Unlike the device name packet, the text
 * is not trimmed, and getFEProgramName returns it unchanged.
 */
package com.ralrevio.connector.packets.gymconn;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.packets.Packet;

public class GCProgramNamePacket extends Packet {

	public final String programName;
	
	public GCProgramNamePacket(Decoder decoder) {
		super(PacketType.GCProgramNamePacket);
		programName = decoder.utf8();
	}
	
	public String getFEProgramName() {
		return programName;
	}

	@Override
	public String toString() {
		return new StringBuilder("GCProgramNamePacket")
				.append(" [")
				.append("programName=").append(programName)
				.append("]")
				.toString();
	}

}
