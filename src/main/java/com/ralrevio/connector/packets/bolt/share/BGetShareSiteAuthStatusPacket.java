/*
 * Handles the auth-status query for a share site. The request is the GET_AUTH_STATUS opcode plus a
 * site code, and decodeReq returns just the BShareSiteType rather than a packet. The response adds
 * a status code after the site code, and decodeRsp reads site then status into an Rsp. Both
 * decoders start at the site code, so the opcode must already be consumed.
 */
package com.ralrevio.connector.packets.bolt.share;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.bolt.BoltShare;

import unnamed.StringHelpers;

public abstract class BGetShareSiteAuthStatusPacket extends BSharePacket {

	public static final Logger L = new Logger("BGetShareSiteAuthStatusPacket");

	public static class Rsp extends BGetShareSiteAuthStatusPacket {
		public final BoltShare.BShareSiteType siteType;

		public final BoltShare.BAuthStatus status;

		public Rsp(BoltShare.BShareSiteType _siteType, BoltShare.BAuthStatus _status) {
			super();
			siteType = _siteType;
			status = _status;
		}

		public BoltShare.BShareSiteType getSiteType() {
			return siteType;
		}

		public BoltShare.BAuthStatus getStatus() {
			return status;
		}

		@Override
		public String toString() {
			return StringHelpers.newBuilderOf("BGetShareSiteAuthStatusPacket.Rsp [siteType=")
					.append(siteType).append(", status=").append(status).append("]")
					.toString();
		}
	}

	/**
	 * The private constructor means an instance can be created only as an Rsp.
	 */
	private BGetShareSiteAuthStatusPacket() {
		super(PacketType.BGetShareSiteAuthStatusPacket);
	}

	/**
	 * Returns null on an unknown site code or a decoder exception, so callers must check the
	 * result before using it.
	 */
	public static BoltShare.BShareSiteType decodeReq(Decoder decoder) {
		try {
			int typeCode = decoder.uint8();
			BoltShare.BShareSiteType type = BoltShare.BShareSiteType.fromCode(typeCode);
			if (type == null) {
				L.e("decodeReq invalid typeCode", typeCode);
				return null;
			}

			return type;

		} catch (Exception e) {
			L.e("decodeReq Exception", e);
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Any unknown code stops decoding at once; when the site code fails, the status byte is never
	 * read.
	 */
	public static Rsp decodeRsp(Decoder decoder) {
		try {
			int typeCode = decoder.uint8();
			BoltShare.BShareSiteType type = BoltShare.BShareSiteType.fromCode(typeCode);
			if (type == null) {
				L.e("decodeRsp invalid typeCode", typeCode);
				return null;
			}

			int statusCode = decoder.uint8();
			BoltShare.BAuthStatus status = BoltShare.BAuthStatus.fromCode(statusCode);
			if (status == null) {
				L.e("decodeRsp invalid statusCode", statusCode);
				return null;
			}

			return new Rsp(type, status);

		} catch (Exception e) {
			L.e("decodeRsp Exception", e);
			e.printStackTrace();
		}
		return null;
	}

	public static byte[] encodeReq(BoltShare.BShareSiteType type) {
		Encoder encoder = new Encoder();
		encoder.uint8(BSharePacket.OpCode.GET_AUTH_STATUS.getCode());
		encoder.uint8(type.getCode());
		return encoder.toByteArray();

	}

	/**
	 * The fields follow the opcode in the order decodeRsp reads them: site, then status.
	 */
	public static byte[] encodeRsp(BoltShare.BShareSiteType type, BoltShare.BAuthStatus status) {
		Encoder encoder = new Encoder();
		encoder.uint8(BSharePacket.OpCode.GET_AUTH_STATUS.getCode());
		encoder.uint8(type.getCode());
		encoder.uint8(status.getCode());
		return encoder.toByteArray();
	}

}
