/*
 * One packet class serves as both request and response for deleting a share site, and it carries
 * only the site type. encodeReqRsp writes the DELETE_SHARE_SITE opcode and then the site code.
 * decodeReqRsp reads the site code as its first byte, so the opcode must already be consumed from
 * the decoder.
 */
package com.ralrevio.connector.packets.bolt.share;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.bolt.BoltShare;

import unnamed.StringHelpers;

public class BDeleteShareSitePacket extends BSharePacket {

	public static final Logger L = new Logger("BDeleteShareSitePacket");

	public final BoltShare.BShareSiteType site;

	public BDeleteShareSitePacket(BoltShare.BShareSiteType site) {
		super(PacketType.BDeleteShareSitePacket);
		this.site = site;
	}

	/**
	 * Returns null, after logging, when the byte maps to no BShareSiteType or when the decoder
	 * throws.
	 */
	public static BDeleteShareSitePacket decodeReqRsp(Decoder decoder) {
		try {
			int typeCode = decoder.uint8();
			BoltShare.BShareSiteType type = BoltShare.BShareSiteType.fromCode(typeCode);
			if (type == null) {
				L.e("decodeReqRsp failed to decode BShareSiteType", typeCode);
				return null;
			}

			return new BDeleteShareSitePacket(type);
		} catch (Exception e) {
			L.e("decodeReqRsp Exception", e);
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The output is always two bytes: the opcode, then the site code.
	 */
	public static byte[] encodeReqRsp(BoltShare.BShareSiteType type) {
		Encoder encoder = new Encoder();
		encoder.uint8(BSharePacket.OpCode.DELETE_SHARE_SITE.getCode());
		encoder.uint8(type.getCode());
		return encoder.toByteArray();
	}

	public BoltShare.BShareSiteType getSiteType() {
		return site;
	}

	@Override
	public String toString() {
		return StringHelpers.newBuilderOf("BDeleteShareSitePacket [")
				.append(site)
				.append(']').toString();
	}

}
