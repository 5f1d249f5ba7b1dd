/*
 * Dispatches an incoming WCCP message by its leading operation code to a decoded packet class. It
 * also defines the opcode constants used by both the request encoders and the response decoders.
 */
package com.ralrevio.connector.packets.wccp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Log;
import com.ralrevio.connector.packets.Packet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class WCCP_Packet extends Packet {
	
    public static class WCCP_OpCode {

        public static final int NULL = 0x00;
        public static final int RESPONSE = 0x01;
        public static final int CONNECTION_INIT = 0x02;
        public static final int CONNECTION_APP_UUID = 0x03;
        public static final int CONNECTION_DEVICE_NAME = 0x04;
        public static final int CONNECTION_APP_NAME = 0x05;
        public static final int CONNECTION_CONFIRM = 0x06;
        public static final int SHUTDOWN = 0x07;
        public static final int SW_RESET = 0x08;
        public static final int PING = 0x09;

        @Retention(RetentionPolicy.SOURCE)
        public @interface WCCP_OpCodeEnum {}
    }

	public static final String TAG = "WCCP_Packet";
	
	public WCCP_Packet(int packetType) {
		super(packetType);
	}
	
	/**
	 * Reads one opcode byte, copies every remaining byte as the payload, and hands that payload to
	 * the class for the opcode. RESPONSE goes to WCCPR_Packet.create, which can itself return
	 * null.
	 */
	public static Packet create(Decoder in) {
		
		final int operationCode = in.uint8();
		
		byte[] payload = in.copyRemaining();

		switch(operationCode) {
		case WCCP_OpCode.RESPONSE:
			return WCCPR_Packet.create(payload);
		case WCCP_OpCode.CONNECTION_CONFIRM:
			return new WCCP_ConnectionConfirmPacket(payload);
		case WCCP_OpCode.SHUTDOWN:
			return new WCCP_ShutdownPacket();
		case WCCP_OpCode.PING:
			return new WCCP_PingPacket();
		// Any other opcode, including CONNECTION_INIT, is logged as a warning and yields null.
		default:
			Log.w(TAG, "create opCode not supported", Integer.valueOf(operationCode));
			return null;
		}
	}
}
