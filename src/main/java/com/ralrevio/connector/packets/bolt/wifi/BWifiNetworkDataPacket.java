/*
 * Describes one network's state as a flags byte, an id, a six-byte BSSID and a level. decodeRsp
 * reads these fields after the opcode and unpacks the flags into booleans and a security type.
 * Rsp.encodeRsp packs them back behind the WIFI_NETWORK_DATA opcode, so the two methods must keep
 * the same field order and the flag masks defined at the end of the class.
 */
package com.ralrevio.connector.packets.bolt.wifi;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.bolt.BoltWifi;

import java.util.Arrays;

import unnamed.StringHelpers;

/**
 * Packet definitions for the WifiNetworkData BLE interface. 
 */
abstract public class BWifiNetworkDataPacket extends BWifiPacket {

	public static final Logger L = new Logger("BWifiNetworkDataPacket");

	// RSP
	
	public static BWifiNetworkDataPacket decodeRsp(Decoder decoder) {
		try {
			// Fields are read in wire order (flags, id, six BSSID bytes, level), and each
			// single-byte field is unsigned, 0 to 255.
			int flags = decoder.uint8();
			int id = decoder.uint8();
			byte[] bssid = decoder.bytes(6);
			int level = decoder.uint8();
			
			final boolean isConnected = (flags & FLAG_CONNECTED) > 0;
			final boolean isSaved = (flags & FLAG_SAVED) > 0;
			final boolean isAvailable = (flags & FLAG_AVAILABLE) > 0;
			final boolean hasAuthError = (flags & FLAG_AUTH_ERROR) > 0;
			
			final BoltWifi.BSecurityType securityType;
			// The WEP bit counts only when FLAG_SECURE is set, and a secure network without it is
			// WPA. For example, 0x30 gives WEP, 0x10 gives WPA, and 0x20 alone gives OPEN.
			if ((flags & FLAG_SECURE) > 0) {
				if ((flags & FLAG_SECURE_TYPE_WEP) > 0) {
					securityType = BoltWifi.BSecurityType.WEP;
				} else {
					securityType = BoltWifi.BSecurityType.WPA;
				}
			} else {
				securityType = BoltWifi.BSecurityType.OPEN;
			}
			
			// This checks the array the decoder returned. Passing a wrong length on would make the
			// constructor throw AssertionError, which is an Error and so is not caught by the
			// catch of Exception below.
			if (bssid.length != 6) {
				L.e("decodeRsp bssid must be length 6");
				return null;
			}
			
			return new Rsp(id, isConnected, isSaved, isAvailable, hasAuthError, securityType, bssid, level);
		} catch (Exception e) {
			L.e("decodeRsp Exception", e);
			e.printStackTrace();
			return null;
		}
	}
	
	private BWifiNetworkDataPacket() {
		super(PacketType.BWifiNetworkDataPacket);
	}
	
	/**
	 * WifiNetworkData rsp.
	 */
	public static class Rsp extends BWifiNetworkDataPacket {
		
		public final int id;
		
		public final boolean isConnected;
		
		public final boolean isSaved;

		public final boolean isAvailable;
		
		public final boolean hasAuthError;

		public final BoltWifi.BSecurityType securityType;
		
		public final byte[] bssid;

		public final int level;
		
		public Rsp(int id, boolean isConnected, boolean isSaved, boolean isAvailable, 
				boolean hasAuthError, BoltWifi.BSecurityType securityType, byte[] bssid, int level) {
			// A wrong BSSID length is fatal here, whereas decodeRsp returns null for it.
			if (bssid.length != 6) {
				throw new AssertionError("bssid must be length 6");
			}
			
			// An out-of-range id is logged and replaced with 0xFF rather than rejected, so
			// encodeRsp always has a value that fits one byte. For example, 300 or -1 becomes 255.
			if (id < 0 || id > 0xFF) {
				L.e("BWifiNetworkDataPacket.Rsp id must be between 0 & 0xFF", id);
				id = 0xFF;
			}
			this.id = id;
			
			this.isConnected = isConnected;
			this.isSaved = isSaved;
			this.isAvailable = isAvailable;
			this.securityType = securityType;
			// The array reference is kept as passed, so later writes to the caller's array show
			// through bssid and getBssid.
			this.bssid = bssid;
			this.level = level;
			this.hasAuthError = hasAuthError;
		}
		
		public byte[] encodeRsp() {
			int flags = 0;
			if (isConnected) {
				flags |= FLAG_CONNECTED;
			}
			if (isSaved) {
				flags |= FLAG_SAVED;
			}
			if (isAvailable) {
				flags |= FLAG_AVAILABLE;
			}
			// The secure and WEP bits are set from isOpen and isWep separately, matching the
			// nesting that decodeRsp uses to rebuild the type.
			if (!securityType.isOpen()) {
				flags |= FLAG_SECURE;
			}
			if (securityType.isWep()) {
				flags |= FLAG_SECURE_TYPE_WEP;
			}
			if (hasAuthError) {
				flags |= FLAG_AUTH_ERROR;
			}

			// The layout is opcode, flags, id, the BSSID bytes and level, in the same order
			// decodeRsp reads after the opcode.
			Encoder encoder = new Encoder();
			encoder.uint8(OpCode.WIFI_NETWORK_DATA.getCode());
			encoder.uint8(flags);
			encoder.uint8(id);
			encoder.bytes(bssid);
			encoder.uint8(level);
			return encoder.toByteArray();
		}
		
		public byte[] getBssid() {
			return bssid;
		}


		public int getId() {
			return id;
		}


		public int getLevel() {
			return level;
		}


		public BoltWifi.BSecurityType getSecurityType() {
			return securityType;
		}


		public boolean hasAuthError() {
			return hasAuthError;
		}


		public boolean isAvailable() {
			return isAvailable;
		}


		public boolean isConnected() {
			return isConnected;
		}


		public boolean isSaved() {
			return isSaved;
		}


		@Override
		public String toString() {
			return StringHelpers.appendIntAndBuild(StringHelpers.newBuilderOf("BWifiNetworkDataPacket.Rsp [id=").append(id)
					.append(", bssid=").append(Arrays.toString(bssid))
					.append(", isConnected=").append(isConnected)
					.append(", isSaved=").append(isSaved)
					.append(", isAvailable=").append(isAvailable)
					.append(", hasAuthError=").append(hasAuthError)
					.append(", securityType=").append(securityType)
					.append(", level="), level, "]");
		}
	}

	/**
	 * Bit masks for the flags byte, shared by decodeRsp and encodeRsp, each on a different bit.
	 */
	public static final byte FLAG_CONNECTED = 0x1;

	public static final byte FLAG_SAVED = 0x2;
	
	public static final byte FLAG_AVAILABLE = 0x4;

	public static final byte FLAG_AUTH_ERROR = 0x8;

	public static final byte FLAG_SECURE = 0x10;

	public static final byte FLAG_SECURE_TYPE_WEP = 0x20;
}
