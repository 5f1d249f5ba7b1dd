/*
 * Turns a firmware control point message into a typed packet: create reads one op code byte,
 * copies the rest as the payload and passes it to the subclass for that op code. Only RESPONSE,
 * PACKET_RESPONSE, READ_DEVICE_INFO and SELF_TEST_INFO produce packets; any other code is logged
 * and gives null. Unlike the FEC factory, exceptions from subclass constructors are not caught
 * here.
 */
package com.ralrevio.connector.packets.firmware;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.firmware.response.FCPR_Packet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class FCP_Packet extends Packet {
	
	public static final Logger L = new Logger("FCP_Packet");
	
	public FCP_Packet(int packetType) {
		super(packetType);
	}

	/**
	 * Plain int constants rather than an enum; FCP_OpCodeEnum has SOURCE retention, so it is not
	 * available at run time.
	 */
	public static class FCP_OpCode{
		public static final int NULL = 0;
		public static final int RESPONSE = 1;
		public static final int PACKET_RESPONSE = 2;
		public static final int INIT_DATA_TRANSFER = 3;
		public static final int DATA_BLOCK_START = 4;
		public static final int DATA_PACKET = 5;
		public static final int DATA_BLOCK_END = 6;
		public static final int END_TRANSFER = 7; 
		public static final int REBOOT = 8;
		public static final int ABORT_PROCEDURE = 9;
		public static final int ENABLE_DEBUG = 10;
		public static final int GET_BOOTLOAD_VERSION = 11;
		public static final int DISABLE_DEBUG = 12;
		public static final int ENABLE_JTAG = 16;
		public static final int DISABLE_JTAG = 17;
		public static final int READ_DEVICE_INFO = 32;
		public static final int READ_ID_INFO = 35;
		public static final int SELF_TEST_COMMAND = 48;
		public static final int SELF_TEST_INFO = 49;
		public static final int GOTO_DFU_MODE = 128;

		@Retention(RetentionPolicy.SOURCE)
		public @interface FCP_OpCodeEnum {}
	}
	
	public static final int WF_WFCP_MAX_PACKET_SIZE = 20;
	/**
	 * The payload limit is the packet size less 2, so 18 bytes.
	 */
	public static final int WF_WFCP_MAX_PACKET_PAYLOAD = (WF_WFCP_MAX_PACKET_SIZE - 2);
	public static final int WF_CONTROL_POINT_MAX_PACKET_SIZE = WF_WFCP_MAX_PACKET_SIZE;

	/**
     * Creates the FCP_Packet subclass matching the op code at the start of the decoder's data.
     *
     * @param decoder           The decoder holding the op code followed by the payload
     *
     * @return                  The packet, or null for an unexpected op code
     */
    public static FCP_Packet create(Decoder decoder) {
		int opCode = decoder.uint8();
		// Because the copy is taken after the op code is read, subclasses index the payload from
		// 0; e.g. bytes 02 07 yield a packet response with sequence 7.
		byte[] payload = decoder.copyRemaining();
		switch (opCode) {
		case FCP_OpCode.RESPONSE:				return FCPR_Packet.create(payload);
		case FCP_OpCode.PACKET_RESPONSE:		return new FCP_PacketResponsePacket(payload);
		case FCP_OpCode.READ_DEVICE_INFO:		return new FCP_ReadDeviceInfoPacket(payload);
		case FCP_OpCode.SELF_TEST_INFO:			return new FCP_SelfTestInfoPacket(payload);
		default:
			L.e("create unexpected FCP op code", opCode);
			return null;
		}
	}

}
