/*
 * Holds the sequence byte at offset 0 of a packet response payload; an empty payload throws
 * ArrayIndexOutOfBoundsException, which FCP_Packet.create passes on.
 */
package com.ralrevio.connector.packets.firmware;

public class FCP_PacketResponsePacket extends FCP_Packet {

	public static final byte WF_WFCP_RESPONSE_SEQUENCE_OFFSET = 0;

	/**
	 * A signed byte, so sequences above 127 read as negative.
	 */
	public final byte sequence;

	public FCP_PacketResponsePacket(byte[] payload) {
		super(PacketType.FCP_PacketResponsePacket);
		sequence = payload[WF_WFCP_RESPONSE_SEQUENCE_OFFSET];
	}

	public byte getSequence() {
		return sequence;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("FCP_PacketResponsePacket [sequence=");
		sb.append(sequence);
		sb.append("]");
		return sb.toString();
	}
}
