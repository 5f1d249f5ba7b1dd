/*
 * Builds the outgoing app-name request for a connection and represents the matching response,
 * whose code and connection id come from WCCPR_Packet.
 */
package com.ralrevio.connector.packets.wccp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WCCPR_ConnectionAppNamePacket extends WCCPR_Packet {

	public WCCPR_ConnectionAppNamePacket(WCCPR_RspCode responseCode, int connectionId) {
		super(PacketType.WCCPR_ConnectionAppNamePacket, responseCode, connectionId);
	}

	/**
	 * Names longer than 18 characters are cut to their first 17 characters.
	 */
	public static byte [] encodeRequest(int connectionId, String appName) {
		
		// Request layout: the CONNECTION_APP_NAME opcode, the low 8 bits of the connection id,
		// then the name bytes with no length prefix or terminator.
		ByteArrayOutputStream sb = new ByteArrayOutputStream();

		sb.write(WCCP_OpCode.CONNECTION_APP_NAME);
		sb.write((byte)connectionId);
		
		String capped = appName.length() > 18 
				? appName.substring(0, 17) : appName;
		
		// The checked IOException declared by write(byte[]) is rethrown as an AssertionError.
		try {
			sb.write(capped.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
			throw new AssertionError(e.getMessage());
		}

		return sb.toByteArray();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("WCCPR_ConnectionAppNamePacket [getRspCode()=");
		sb.append(getRspCode());
		sb.append(", getConnectionId()=");
		sb.append(getConnectionId());
		sb.append("]");
		return sb.toString();
	}
}
