/*
 * Reports Wi-Fi status as an allowed flag, a scanning flag, hardware and connection state values
 * and a level. encodeReq gives the bare WIFI_STATE opcode as the request. decodeRsp reads flags,
 * hwState, connState and level after the opcode, and Rsp.encodeRsp writes them back in that same
 * order behind the opcode, so both must change together.
 */
package com.ralrevio.connector.packets.bolt.wifi;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;

import unnamed.StringHelpers;

/**
 * Packet definitions for the WifiStatus BLE interface. 
 */
abstract public class BWifiStatusPacket extends BWifiPacket {

    public static final Logger L = new Logger("BWifiStatusPacket");

	public static byte encodeReq() {
		return (byte) OpCode.WIFI_STATE.getCode();
	}

	// RSP
	
	public static BWifiStatusPacket decodeRsp(Decoder decoder) {
		try {
			int flags = decoder.uint8();
			int hwState = decoder.uint8();
			int connState = decoder.uint8();
			int level = decoder.uint8();
			// Only bits 0x1 and 0x2 of the flags are read, and other bits are dropped. For
			// example, flags 0x03 gives both allowed and scanning, and 0x06 gives allowed only.
			final boolean isAllowed = (flags & FLAG_ALLOWED) > 0;
			final boolean isScanning = (flags & FLAG_SCANNING) > 0;
			return new Rsp(isAllowed, hwState, connState, isScanning, level);
		} catch (Exception e) {
			// Any decoder exception is logged and gives null, the same convention as the other
			// packet decoders.
			L.e("decode Exception", e);
			e.printStackTrace();
			return null ;
		}
	}
	
	private BWifiStatusPacket() {
		super(PacketType.BWifiStatusPacket);
	}
	
	/**
	 * WifiState rsp.
	 */
	public static class Rsp extends BWifiStatusPacket {
		public final boolean isAllowed;
		public final int hwState;
		public final int connState;
		public final boolean isScanning;
		public final int level;
		
		/**
		 * Values are stored unchecked, but encodeRsp writes each int as one byte, so only 0 to
		 * 255, as decodeRsp produces, round-trips unchanged.
		 */
		public Rsp(boolean isAllowed, int hwState, int connState, boolean isScanning, int level) {
			this.isAllowed = isAllowed;
			this.hwState = hwState;
			this.connState = connState;
			this.isScanning = isScanning;
			this.level = level;
		}

		public byte[] encodeRsp() {
			// Flags are rebuilt from the two booleans, so any other bits in the decoded byte are
			// not re-sent.
			int flags = 0;
			if (isScanning) {
				flags |= FLAG_SCANNING;
			}
			if (isAllowed) {
				flags |= FLAG_ALLOWED;
			}
			
			Encoder encoder = new Encoder();
			encoder.uint8(OpCode.WIFI_STATE.getCode());
			encoder.uint8(flags);
			encoder.uint8(hwState);
			encoder.uint8(connState);
			encoder.uint8(level);
			return encoder.toByteArray();
		}
		
		/**
		 * @return the connection state
		 */
		public int getConnectionState() {
			// This goes through a private accessor that returns connState unchanged.
			return connConnStateGuard();
		}

		private int connConnStateGuard() {
			return connState;
		}
		
		/**
		 * @return the hardware state
		 */
		public int getState() {
			return hwState;
		}

		/**
		 * @return whether wifi is allowed
		 */
		public boolean isAllowed() {
			return isAllowed;
		}

		/**
		 * @return the scanning
		 */
		public boolean isScanning() {
			return isScanning;
		}
		
		public int signalLevel() {
			return level;
		}
		
		@Override
		public String toString() {
			return StringHelpers.appendIntAndBuild(StringHelpers.newBuilderOf("BWifiStatusPacket.Rsp [allowed=").append(isAllowed).append(" connState=")
					.append(connState).append(" hwState=").append(hwState).append(" scanning=")
					.append(isScanning).append(" level="), level, "]");
		}
	}
	
	/**
	 * Masks for the status flags byte. They are separate from the network-data flag values, where
	 * 0x1 and 0x2 have other meanings.
	 */
	public static final int FLAG_SCANNING = 0x1;
	public static final int FLAG_ALLOWED = 0x2;
}
