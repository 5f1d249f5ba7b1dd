/*
 * Decodes an incoming connection confirm message into a connection id and a result. The result
 * enum maps wire bytes to values through a SparseArray built once when the enum loads.
 */
package com.ralrevio.connector.packets.wccp;

import android.util.SparseArray;

import com.ralrevio.common.codecs.Decode;
import com.ralrevio.connector.packets.Packet;

public class WCCP_ConnectionConfirmPacket extends Packet {
	
	public enum Result {
		
		UNKNOWN			(0x00),
		SUCCESS         (0x01),
		USER_REJECT     (0x02),
		APP_CONNECTED   (0x03),	
		;
		public static final SparseArray<Result> CODE_LOOKUP = new SparseArray<Result>();

		static {
			for(Result s : Result.values()) {
				CODE_LOOKUP.put(s.getCode(), s);
			}
		}
		
		/**
		 * Codes other than 0x00 to 0x03 fall back to UNKNOWN, the same value as code 0x00.
		 */
		public static Result fromCode(int code) {
			Result result = CODE_LOOKUP.get(code);
			return result != null ? result : UNKNOWN;
		}
		
		public final byte code;
		
		private Result(int code) {
			this.code = (byte)code;
		}
		
		public byte getCode() {
			return code;
		}

		public boolean success() {
			return this == SUCCESS;
		}
	}
	
	public final int connectionId;
	public final Result result;
	
	/**
	 * The payload holds the connection id first and the result second, unlike a WCCPR response,
	 * where the code comes before the id. Payload 0x05 0x01 gives connection 5 with SUCCESS.
	 */
	public WCCP_ConnectionConfirmPacket(byte[] payload) {
		super(PacketType.WCCP_ConnectionConfirmPacket);
		
		this.connectionId = Decode.uint8(payload[0]);
		this.result = Result.fromCode(Decode.uint8(payload[1]));
	}	

	public int getConnectionId() {
		return connectionId;
	}

	public Result getResult() {
		return result;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("WCCP_ConnectionConfirmPacket [connectionId=");
		sb.append(connectionId);
		sb.append(", result=");
		sb.append(result);
		sb.append("]");
		return sb.toString();
	}
}
