/*
 * Dispatches an incoming Wi-Fi packet. create reads the first unsigned byte as an opcode, maps it
 * with OpCode.fromCode, and passes the same decoder to the matching packet type, so each decode
 * method starts just after the opcode. Unmapped codes, the two hidden-connect request opcodes and
 * UNKNOWN_OP_CODE are logged and give null. OpCode keeps the code-to-constant lookup that create
 * relies on.
 */
package com.ralrevio.connector.packets.bolt.wifi;

import android.util.SparseArray;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.packets.bolt.BPacket;

abstract public class BWifiPacket extends BPacket {

	public static final Logger L = new Logger("BWifiPacket");

	static public BWifiPacket create(Decoder decoder) {
		final int opCodeI = decoder.uint8();

		final OpCode opCode = OpCode.fromCode(opCodeI);

		if (opCode == null) {
			L.e("Unrecognized opcode", opCodeI);
			return null;
		}

		switch (opCode) {
		case CONNECT:
			return BConnectWifiCodec.decodeRsp(decoder);

		// Receiving either hidden-connect request opcode is treated as an error and the packet is
		// dropped.
		case CONNECT_HIDDEN:
			L.e("create unexpected opcode received", opCode);
			return null;
		case CONNECT_HIDDEN_LAST:
			L.e("create unexpected opcode received", opCode);
			return null;
		case CONNECT_HIDDEN_RSP:
			return BConnectHiddenWifiCodec.decodeRsp(decoder);

		case FORGET:
			return BForgetWifiPacket.decodeRsp(decoder);

		case START_SCAN:
			return BStartWifiScanPacket.decodeRsp(decoder);

		case STOP_SCAN:
			return BStopWifiScanPacket.decodeRsp(decoder);

		case WIFI_NETWORK_DATA:
			return BWifiNetworkDataPacket.decodeRsp(decoder);

		case WIFI_NETWORK_NAME:
			return BWifiNetworkNamePacket.decodeRsp(decoder);

		case WIFI_STATE:
			return BWifiStatusPacket.decodeRsp(decoder);

		case ALLOW:
			// ALLOW goes to decodeReqRsp rather than decodeRsp like the other cases.
			return BAllowWifiPacket.decodeReqRsp(decoder);

		case UNKNOWN_OP_CODE:
			L.e("create UNKNOWN_OP_CODE received");
			return null;

		// This is reached only if an OpCode constant has no case above.
		default:
			throw new AssertionError(opCode.name());
		}
	}

	public BWifiPacket(int packetType) {
		super(packetType);
	}

	public static enum OpCode {
		CONNECT(5),
		CONNECT_HIDDEN(0x0B),
		CONNECT_HIDDEN_LAST(0x0C),
		CONNECT_HIDDEN_RSP(0x0D),
		FORGET(6),
		START_SCAN(2),
		STOP_SCAN(3),
		WIFI_NETWORK_DATA(7),
		WIFI_NETWORK_NAME(8),
		WIFI_STATE(4),
		ALLOW(9),
		UNKNOWN_OP_CODE(10);

		/**
		 * Filled once in the static block from every constant's code. A repeated code fails class
		 * initialization with AssertionError, so each code maps to one constant.
		 */
		public static SparseArray<OpCode> CODE_LOOKUP = new SparseArray<OpCode>();

		static {
			OpCode[] values = values();
			for (OpCode opCode : values) {
				if (CODE_LOOKUP.indexOfKey(opCode.code) >= 0) {
					throw new AssertionError("Non unique code");
				}
				CODE_LOOKUP.put(opCode.code, opCode);
			}
		}

		public final int code;

		private OpCode(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}

		/**
		 * Returns null for any code without a constant, such as 1 or 0xFF, which create logs as
		 * unrecognized.
		 */
		public static OpCode fromCode(int code) {
			return CODE_LOOKUP.get(code);
		}
	}
}
