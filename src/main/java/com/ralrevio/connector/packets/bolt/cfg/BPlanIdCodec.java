/*
 * Sends a plan id to the device as a blob and reads back the device's answer. encodeReqParts
 * serializes the plan id and has BlobUtils split it into packets according to packetSize.
 * decodeReqPart wraps each incoming part so it can be handled both as a config packet and as a
 * blob part. decodeRsp reads a standard blob response and, when the response carries custom bytes,
 * maps the first one to a plan selection result.
 */
package com.ralrevio.connector.packets.bolt.cfg;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.common.util.Array;
import com.ralrevio.connector.packets.bolt.blob.BlobUtils;
import com.ralrevio.connector.packets.bolt.blob.IBlobPacket;
import com.ralrevio.connector.packets.bolt.blob.StdBlobReceiver;
import com.ralrevio.connector.packets.bolt.blob.StdBlobRsp;
import com.ralrevio.crux.plan.CruxPlanId;
import com.ralrevio.crux.plan.CruxPlanManager;

import unnamed.StringHelpers;

/**
 * Encodes a plan ID into blob packets and decodes the request parts and the
 * response.
 */
public class BPlanIdCodec {

	public static final Logger L = new Logger("BPlanIdCodec");

	public static class Rsp extends BCfgPacket {

		public final StdBlobRsp stdBlobRsp;

		/**
		 * Null when the response had no custom bytes; otherwise this is the result for the code in
		 * the first custom byte.
		 */
		public final CruxPlanManager.CruxPlanManagerSelectPlanResult result;

		public Rsp(StdBlobRsp stdBlobRsp, CruxPlanManager.CruxPlanManagerSelectPlanResult result) {
			super(PacketType.BSendPlanIdRsp);
			this.stdBlobRsp = stdBlobRsp;
			this.result = result;
		}

		public int getBlobResultCode() {
			return stdBlobRsp.getBlobResultCode();
		}

		public int getRequestId() {
			return stdBlobRsp.getRequestId();
		}

		public CruxPlanManager.CruxPlanManagerSelectPlanResult getResult() {
			return result;
		}

		@Override
		public String toString() {
			return StringHelpers.newBuilderOf("BPlanIdCodec.Rsp [").append(stdBlobRsp)
					.append(" ").append(result).append(']').toString();
		}
	}

	/**
	 * Every IBlobPacket method forwards to the wrapped part, and only the config packet type is
	 * added, so the object can be passed wherever an IBlobPacket is expected.
	 */
	public static class ReqPart extends BCfgPacket implements IBlobPacket {

		public final IBlobPacket blobPacket;

		public ReqPart(IBlobPacket blobPacket) {
			super(PacketType.BSendPlanIdReqPart);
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
			return StringHelpers.newBuilderOf("BPlanIdCodec.ReqPart [").append(blobPacket)
					.append(']').toString();
		}
	}

	/**
	 * Decode one incoming request part
	 * 
	 * @param decoder
	 * @return null if the part could not be decoded
	 */
	public static ReqPart decodeReqPart(Decoder decoder, boolean takesPlanIds) {
		// The true flag and takesPlanIds are passed straight through to BlobUtils. Any failure
		// there shows up here only as a null part.
		IBlobPacket blobPart = BlobUtils.decodePacketFromRaw(decoder, true,
				takesPlanIds);
		if (blobPart == null) {
			L.e("decodeReqPart decodePacketFromRaw FAILED");
			return null;
		}

		return new ReqPart(blobPart);
	}

	/**
	 * Result of attempt to set plan
	 * 
	 * @param decoder
	 * @return null on failure
	 */
	public static Rsp decodeRsp(Decoder decoder) {
		try {
			// The blob id, request id and result code all come from the standard blob header. Only
			// the custom bytes after it are specific to plans.
			StdBlobRsp stdBlobRsp = StdBlobReceiver.decodeStdBlobRsp(decoder);
			if (stdBlobRsp == null) {
				L.e("decodeRsp decodeStdBlobRsp FAILED");
				return null;
			}

			byte[] customBytes = stdBlobRsp.getCustomBytes();
			// An empty custom section is still a valid response; it just has no selection result.
			if (customBytes.length == 0) {
				return new Rsp(stdBlobRsp, null);
			} else {
				// Only the first custom byte is used, and any further bytes are ignored.
				byte code = customBytes[0];

				CruxPlanManager.CruxPlanManagerSelectPlanResult result = CruxPlanManager.CruxPlanManagerSelectPlanResult
						.fromCode(code);
				// An unknown result code rejects the whole response, unlike an empty custom
				// section, which is accepted.
				if (result == null) {
					L.e("decodeRsp invalid resultCode", (int) code);
					return null;
				}

				return new Rsp(stdBlobRsp, result);
			}
		} catch (Exception e) {
			L.e("decodeRsp Exception", e);
			return null;
		}
	}

	/**
	 * Encode the req packets
	 * 
	 * @param packetSize
	 * @param planId
	 *            may be null
	 * @return the encoded packets
	 */
	public static Array<byte[]> encodeReqParts(int requestId,
			CruxPlanId planId, int packetSize) {
		// A null plan id is sent as a single zero byte, so the blob is never empty.
		final byte[] bytesToSend = (planId != null) ? planId.encode()
				: new byte[] { 0 };
		return BlobUtils.encodeBlobToPackets(bytesToSend, Integer.valueOf(requestId), 0,
				17,
				18, packetSize);
	}

}
