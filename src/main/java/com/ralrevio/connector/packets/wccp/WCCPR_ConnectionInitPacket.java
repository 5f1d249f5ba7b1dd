/*
 * Represents the response to a connection init request. The request itself is two bytes, the
 * CONNECTION_INIT opcode and the role code, and carries no connection id. The id arrives only in a
 * successful response, where WCCPR_Packet.create reads it from the third payload byte.
 */
package com.ralrevio.connector.packets.wccp;

import com.ralrevio.connector.capabilities.ConfirmConnection;

public class WCCPR_ConnectionInitPacket extends WCCPR_Packet {

	public WCCPR_ConnectionInitPacket(WCCPR_RspCode rspCode, int connectionId) {
		super(PacketType.WCCPR_ConnectionInitPacket, rspCode, connectionId);
	}

	public static byte[] encodeRequest(ConfirmConnection.Role role) {
    	return new byte[]{
        	(byte)WCCP_OpCode.CONNECTION_INIT, 
        	role.getCode(),
        	};
    }
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("WCCPR_ConnectionInitPacket [getRspCode()=");
		sb.append(getRspCode());
		sb.append(", getConnectionId()=");
		sb.append(getConnectionId());
		sb.append("]");
		return sb.toString();
	}
}
