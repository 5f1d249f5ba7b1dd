/*
 * Represents an incoming ping, which carries no payload, and supplies the fixed reply to it.
 */
package com.ralrevio.connector.packets.wccp;

public class WCCP_PingPacket extends WCCP_Packet {
	
	public static final byte [] PING_RSP = new byte[]{ 
			(byte)WCCP_Packet.WCCP_OpCode.RESPONSE,
			(byte)WCCP_OpCode.PING,
			WCCPR_Packet.WCCPR_RspCode.SUCCESS.getCode(),
	        };
	
    public WCCP_PingPacket() {
        super(PacketType.WCCP_PingPacket);
    }
    
	/**
	 * The reply is RESPONSE, then PING as the answered opcode, then SUCCESS, which is the order
	 * WCCPR_Packet.create reads.
	 */
	public static byte[] encodePingRsp() {
		return PING_RSP;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("WCCP_PingPacket []");
		return sb.toString();
	}
}
