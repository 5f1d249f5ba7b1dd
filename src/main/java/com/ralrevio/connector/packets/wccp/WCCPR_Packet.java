/*
 * Base for responses to WCCP requests. create reads the answered opcode, a response code and, only
 * on success, a connection id, then picks the subclass for that opcode. The response code enum
 * maps wire bytes to values through a SparseArray that is filled once when the enum loads.
 */
package com.ralrevio.connector.packets.wccp;

import android.util.SparseArray;

import com.ralrevio.common.codecs.Decode;

public abstract class WCCPR_Packet extends WCCP_Packet {

	public enum WCCPR_RspCode {
		
		NOT_SUPPORTED        (0x03),
		RESERVED             (0x00),
		SUCCESS              (0x01),
		UNKNOWN_OPCODE       (0x02),
		UNSPECIFIED_ERROR    (0x04);
		
		public static final SparseArray<WCCPR_RspCode> CODE_LOOKUP = new SparseArray<WCCPR_RspCode>();

		static {
			for(WCCPR_RspCode s : WCCPR_RspCode.values()) {
				CODE_LOOKUP.put(s.getCode(), s);
			}
		}
		
		/**
		 * Any code outside 0x00 to 0x04 maps to UNSPECIFIED_ERROR rather than null, so create
		 * always gets a usable value.
		 */
		public static WCCPR_RspCode fromCode(int code) {
			WCCPR_RspCode result = CODE_LOOKUP.get(code);
			return result != null ? result : UNSPECIFIED_ERROR;
		}
		
		public final byte code;
		
		private WCCPR_RspCode(int code) {
			this.code = (byte)code;
		}
		
		public byte getCode() {
			return code;
		}

		public boolean success() {
			return this == SUCCESS;
		}
	}
	
	public final WCCPR_RspCode rspCode;
	
	public final int connectionId;
	
	public WCCPR_Packet(int packetType, WCCPR_RspCode rspCode, int connectionId) {
		super(packetType);
		this.rspCode      = rspCode;
		this.connectionId = connectionId;
	}
	
	public WCCPR_RspCode getRspCode() {
		return rspCode;
	}
	
	public int getConnectionId() {
		return connectionId;
	}

	/**
	 * @param payload Start at packetId.
	 */
	public static WCCPR_Packet create(byte[] payload) {

		final int opcodeId = Decode.uint8(payload[0]);
		final WCCPR_RspCode rspCode = WCCPR_RspCode.fromCode(Decode.uint8(payload[1]));
		// A failed response carries no id byte, so the id stays -1 and payload[2] is not read. A
		// two-byte failure response therefore decodes without reading past its end.
		int connId = -1;
		
		if (rspCode.success())  {
			connId = Decode.uint8(payload[2]);
		} 
 
		// An opcode with no response class, such as PING or SHUTDOWN, yields null.
		switch(opcodeId) {
			case WCCP_OpCode.CONNECTION_INIT: return new WCCPR_ConnectionInitPacket(rspCode, connId);
			case WCCP_OpCode.CONNECTION_APP_UUID: return new WCCPR_ConnectionAppUuidPacket(rspCode, connId);
			case WCCP_OpCode.CONNECTION_DEVICE_NAME: return new WCCPR_ConnectionDeviceNamePacket(rspCode, connId);
			case WCCP_OpCode.CONNECTION_APP_NAME: return new WCCPR_ConnectionAppNamePacket(rspCode, connId);
			case WCCP_OpCode.CONNECTION_CONFIRM: return new WCCPR_ConnectionConfirmPacket(rspCode, connId);
			default:
				return null;
		}
	}
}
