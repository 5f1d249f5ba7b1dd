/*
 * Handles start-discovery messages: encodeReq yields the single byte 0x00, and the response pairs
 * one result code for BTLE with one for ANT. decodeRsp reads the two codes in that order and wraps
 * them in a DiscoveryResult inside an Rsp. encodeRsp writes them in the same order, into the
 * encoder that StringHelpers.encodeUint8(0) returns.
 */
package com.ralrevio.connector.packets.bolt.sensors;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.HardwareConnectorTypes;
import com.ralrevio.connector.listeners.discovery.DiscoveryResult;

import unnamed.StringHelpers;

public abstract class BStartDiscoveryPacket extends BSensorPacket {

	public static final Logger L = new Logger("BStartDiscoveryPacket");

	public static class Rsp extends BStartDiscoveryPacket {
		public final DiscoveryResult result;

		public Rsp(DiscoveryResult result) {
			super();
			this.result = result;
		}

		public DiscoveryResult getResult() {
			return result;
		}

		@Override
		public String toString() {
			return StringHelpers.newBuilderOf("BStartDiscoveryPacket.Rsp [result=")
					.append(result).append("]").toString();
		}

	}

	public BStartDiscoveryPacket() {
		super(PacketType.BStartDiscoveryPacket);
	}

	/**
	 * Returns null when either code is unknown or the decoder throws. If the BTLE code is
	 * rejected, the ANT byte is never read.
	 */
	public static Rsp decodeRsp(Decoder decoder) {
		try {
			int btleResultCode = decoder.uint8();
			DiscoveryResult.DiscoveryResultCode btleResult = DiscoveryResult.DiscoveryResultCode.fromCode(btleResultCode);
			if (btleResult == null) {
				L.e("decodeRsp invalid btleResultCode", btleResultCode);
				return null;
			}

			int antResultCode = decoder.uint8();
			DiscoveryResult.DiscoveryResultCode antResult = DiscoveryResult.DiscoveryResultCode.fromCode(antResultCode);
			if (antResult == null) {
				L.e("decodeRsp invalid antResultCode", antResultCode);
				return null;
			}

			DiscoveryResult result = new DiscoveryResult(btleResult, antResult);

			return new Rsp(result);

		} catch (Exception e) {
			L.e("decodeRsp Exception", e);
			e.printStackTrace();
		}
		return null;
	}

	public static byte encodeReq() {
		return 0x00;
	}

	public static byte[] encodeRsp(DiscoveryResult result) {
		final Encoder encoder = StringHelpers.encodeUint8(0);

		// result.getResult must give a non-null code for both network types, since getCode is
		// called on each.
		encoder.uint8(result.getResult(HardwareConnectorTypes.NetworkType.BTLE).getCode()); // btleResult
		encoder.uint8(result.getResult(HardwareConnectorTypes.NetworkType.ANT).getCode()); // antResult

		// END OF BLOB

		return encoder.toByteArray();
	}

}
