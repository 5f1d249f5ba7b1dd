/*
 * Sends a route to the device as a blob split into packets and decodes the device's reply.
 * encodeReqParts hands the raw route bytes and request id to BlobUtils. decodeReqPart wraps each
 * received part in a ReqPart that is both a config packet and an IBlobPacket. decodeRsp reads a
 * standard blob response and takes a route result type from its first custom byte. Every decoding
 * failure is logged and returned as null.
 */
package com.ralrevio.connector.packets.bolt.cfg;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.common.util.Array;
import com.ralrevio.connector.packets.bolt.blob.BlobUtils;
import com.ralrevio.connector.packets.bolt.blob.IBlobPacket;
import com.ralrevio.connector.packets.bolt.blob.StdBlobReceiver;
import com.ralrevio.connector.packets.bolt.blob.StdBlobRsp;
import com.ralrevio.crux.route.CruxRouteResultType;

import unnamed.StringHelpers;

public class BRouteInfoCodec {

	public static final Logger L = new Logger("BRouteInfoCodec");

	/**
	 * All IBlobPacket methods delegate to the wrapped part, so the id, data, sequence and last
	 * flag come straight from the decoded blob part.
	 */
	public static class ReqPart extends BCfgPacket implements IBlobPacket {

		public final IBlobPacket blobPacket;

		public ReqPart(IBlobPacket blobPacket) {
			super(PacketType.BSendRouteInfoReqPart);
			this.blobPacket = blobPacket;
		}

		@Override
		public Integer getBlobId() {
			return blobPacket.getBlobId();
		}

		@Override
		public byte[] getData() {
			return blobPacket.getData();
		}

		@Override
		public int getSequence() {
			return blobPacket.getSequence();
		}

		@Override
		public boolean isLast() {
			return blobPacket.isLast();
		}
		
		@Override
		public String toString() {
			return StringHelpers.newBuilderOf("BRouteInfoCodec.ReqPart [").append(blobPacket).append(']').toString();
		}
	}

	public static class Rsp extends BCfgPacket {

		public final StdBlobRsp stdBlobRsp;

		/**
		 * A CruxRouteResultType value taken from the response's first custom byte. It is 7 when
		 * there are no custom bytes.
		 */
		public final int resultType;

		public Rsp(StdBlobRsp stdBlobRsp, int resultType) {
			super(PacketType.BSendRouteInfoRsp);
			this.stdBlobRsp = stdBlobRsp;
			this.resultType = resultType;
		}

		public int getBlobResultCode() {
			return stdBlobRsp.getBlobResultCode();
		}

		public int getCruxRouteResultType() {
			return resultType;
		}

		public int getRequestId() {
			return stdBlobRsp.getRequestId();
		}
		
		@Override
		public String toString() {
			return StringHelpers.newBuilderOf("BRouteInfoCodec.Rsp [").append(stdBlobRsp).append(" ")
					.append(CruxRouteResultType.toString(resultType)).append(']').toString();
		}
	}

	/**
	 * Decode one incoming request part.
	 * 
	 * @param decoder
	 * @return null if the part could not be decoded
	 */
	public static ReqPart decodeReqPart(Decoder decoder, boolean takesPlanIds) {
		// The true flag and takesPlanIds pass through unchanged. A null part from BlobUtils ends
		// decoding with a logged error.
		final IBlobPacket blobPart = BlobUtils.decodePacketFromRaw(decoder, true, takesPlanIds);
		if (blobPart == null) {
			L.e("decodeReqPart decodePacketFromRaw FAILED");
			return null;
		}

		return new ReqPart(blobPart);
	}

	/**
	 * 
	 * @param decoder never null
	 * @return null on failure
	 */
	public static Rsp decodeRsp(Decoder decoder) {
		try {
			// The request id and blob result code come from this standard header, and the route
			// result is read from its custom bytes below.
			final StdBlobRsp stdBlobRsp = StdBlobReceiver.decodeStdBlobRsp(decoder);
			if (stdBlobRsp == null) {
				L.e("decodeRsp decodeStdBlobRsp FAILED");
				return null;
			}

			final byte[] customBytes = stdBlobRsp.getCustomBytes();
			if (customBytes.length == 0) {
				// no result byte present, use result type 7
				return new Rsp(stdBlobRsp, 7);
			} else {
				byte code = customBytes[0];

				// The signed byte widens to int without validation, so 0xFF arrives as -1. Unlike
				// the plan codec, unknown codes are kept rather than rejected.
				return new Rsp(stdBlobRsp, code);
			}
		} catch (Exception e) {
			L.e("decodeRsp Exception", e);
			return null;
		}
	}

	/**
	 * Encode the route for transmission.
	 * 
	 * @param packetSize
	 * @param route
	 * @return the encoded packets
	 */
	public static Array<byte[]> encodeReqParts(int requestId, byte[] route, int packetSize) {
		// The route bytes and request id go to BlobUtils unchanged, and BlobUtils splits them
		// according to packetSize.
		return BlobUtils.encodeBlobToPackets(route, Integer.valueOf(requestId), 0, 13, 14, packetSize);
	}
}
