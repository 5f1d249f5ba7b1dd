/*
 * Builds the outgoing app-UUID request for a connection and represents its response, whose fields
 * come from WCCPR_Packet.
 */
package com.ralrevio.connector.packets.wccp;

import com.ralrevio.common.codecs.Encode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.UUID;

public class WCCPR_ConnectionAppUuidPacket extends WCCPR_Packet {
	

	public WCCPR_ConnectionAppUuidPacket(WCCPR_RspCode responseCode, int connectionId) {
		super(PacketType.WCCPR_ConnectionAppUuidPacket, responseCode, connectionId);
	}
	
	/**
	 * Request layout: the CONNECTION_APP_UUID opcode, the low 8 bits of the connection id (300
	 * becomes 44), then the bytes Encode.uuid produces for the UUID.
	 */
	public static byte [] encodeRequest(int connectionId, UUID uuid) {
		
		ByteArrayOutputStream sb = new ByteArrayOutputStream();

		sb.write(WCCP_OpCode.CONNECTION_APP_UUID);
		sb.write((byte)connectionId);
		// The checked IOException declared by write(byte[]) surfaces as an AssertionError.
		try {
			sb.write(Encode.uuid(uuid));
		} catch (IOException e) {
			e.printStackTrace();
			throw new AssertionError(e.getMessage());
		}

		return sb.toByteArray();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("WCCPR_ConnectionAppUuidPacket [getRspCode()=");
		sb.append(getRspCode());
		sb.append(", getConnectionId()=");
		sb.append(getConnectionId());
		sb.append("]");
		return sb.toString();
	}
	
}
