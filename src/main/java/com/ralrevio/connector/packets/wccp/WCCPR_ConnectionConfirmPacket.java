/*
 * Represents the response to a connection confirm request. encodeRequest builds the two-byte
 * request: the CONNECTION_CONFIRM opcode, then the connection id cut to one byte.
 * WCCPR_Packet.create produces this class when a response names that opcode.
 */
package com.ralrevio.connector.packets.wccp;

public class WCCPR_ConnectionConfirmPacket extends WCCPR_Packet {

	public WCCPR_ConnectionConfirmPacket(WCCPR_RspCode responseCode, int connectionId) {
		super(PacketType.WCCPR_ConnectionConfirmPacket, responseCode, connectionId);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("WCCPR_ConnectionConfirmPacket [getRspCode()=");
		sb.append(getRspCode());
		sb.append(", getConnectionId()=");
		sb.append(getConnectionId());
		sb.append("]");
		return sb.toString();
	}

	public static byte[] encodeRequest(int connectionId) {
    	return new byte[]{
        	(byte)WCCP_OpCode.CONNECTION_CONFIRM,
        	(byte)connectionId,
        	};
    }
}
