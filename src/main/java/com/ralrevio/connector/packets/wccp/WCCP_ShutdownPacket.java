/*
 * Represents an incoming shutdown message, which carries no payload. encodeRequest gives the
 * single SHUTDOWN opcode byte for sending one.
 */
package com.ralrevio.connector.packets.wccp;

public class WCCP_ShutdownPacket extends WCCP_Packet {

	public WCCP_ShutdownPacket() {
		super(PacketType.WCCP_ShutdownPacket);
	}

	public static byte encodeRequest() {
		return (byte) WCCP_Packet.WCCP_OpCode.SHUTDOWN;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("WCCPR_ShutdownPacket []");
		return sb.toString();
	}
}
