/*
 * Encodes and decodes the display configuration exchange: a get request, a configuration blob sent
 * in numbered parts, and a per-part response with a result code. Outgoing blobs are split by
 * BlobUtils.encodeBlobToPackets into parts tagged with the non-final or final send op code.
 * Incoming parts come through BCfgPacket.create, which calls decodeSendPacketReq with the matching
 * last flag and gets back a SendPacketReq wrapper. Decoders start after the op code byte, and
 * encoders write it first.
 */
package com.ralrevio.connector.packets.bolt.cfg;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.common.util.Array;
import com.ralrevio.connector.packets.bolt.blob.BlobUtils;
import com.ralrevio.connector.packets.bolt.blob.IBlobPacket;
import com.ralrevio.connector.packets.bolt.blob.StdBlobResultCode;
import com.ralrevio.connector.packets.bolt.cfg.BCfgPacket.BCfgOpCode;

public class BDisplayCfgCodec {
	public static final Logger L = new Logger("BDisplayCfgCodec");
	
	public static class GetCfgReq {
		public final int requestId;

		public GetCfgReq(int requestId) {
			this.requestId = requestId;
		}

		public int getRequestId() {
			return requestId;
		}
	}
	
	/**
	 * Reads only the request ID byte, since the caller has already consumed the op code; any
	 * exception while reading is logged and yields null.
	 */
	public static GetCfgReq decodeGetCfgReq(Decoder decoder) {
		try {
			final int requestId = (int)decoder.uint8();
			return new GetCfgReq(requestId);
		} catch (Exception e) {
			L.e("decodeGetReq Exception", e.getMessage());
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Turns a decoded blob part into a BCfgPacket by passing each IBlobPacket getter through to
	 * the wrapped part.
	 */
	public static class SendPacketReq extends BCfgPacket implements IBlobPacket {
		public final IBlobPacket blobPacket;
		
		public SendPacketReq(IBlobPacket blobPacket) {
			super(PacketType.BDisplayCfgPacket);
			this.blobPacket = blobPacket;
		}
	
		@Override
		public Integer getBlobId() {
			return blobPacket.getBlobId();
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
		public byte[] getData() {
			return blobPacket.getData();
		}

		@Override
		public String toString() {
			return "BDisplayCfgCodec.SendPacketReq []";
		}
	}
	
	public static SendPacketReq decodeSendPacketReq(Decoder decoder, boolean lastPacket) {
		// true is passed for every display part, while lastPacket comes from which of the two send
		// op codes create saw.
		final IBlobPacket packet = BlobUtils.decodePacketFromRaw(decoder, true, lastPacket);
		if (packet == null) {
			L.e("decodeSendPacketReq decodePacketFromRaw FAILED");
			return null;
		} else {
			return new SendPacketReq(packet);
		}
	}
		
	/**
	 * Reply to one received part, carrying the request ID, the part's sequence number and a
	 * StdBlobResultCode value.
	 */
	public static class SendPacketRsp extends BCfgPacket {
		
		public final int requestId;
		
		public final int sequence;
		
		public final int blobResultCode;
		
		public SendPacketRsp(int requestId, int sequence, int blobResultCode) {
			super(PacketType.BDisplayCfgPacket);
			this.requestId = requestId;
			this.sequence = sequence;
			this.blobResultCode = blobResultCode;
		}

		public int getBlobResultCode() {
			return blobResultCode;
		}

		public int getRequestId() {
			return requestId;
		}

		@Override
		public String toString() {
			return "BDisplayCfgPacket.StdBlobRsp [reqId=" + requestId + " " + StdBlobResultCode.toString(blobResultCode) + " seq=" + sequence + "]"; 
		}
	}
	
	/**
	 * Reads three unsigned bytes in fixed order: request ID, sequence, result code; an exception
	 * on any read is logged and yields null.
	 */
	public static SendPacketRsp decodeSendPacketRsp(Decoder decoder) {
		try {
			final int requestId = (int)decoder.uint8();
			final int sequence = (int)decoder.uint8();
			final int blobResultCode = (int)decoder.uint8();
			return new SendPacketRsp(requestId, sequence, blobResultCode);
		} catch (Exception e) {
			L.e("decodeRsp Exception", e.getMessage());
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Produces two bytes, op code 6 and then the request ID; decodeGetCfgReq reads back the second
	 * byte.
	 */
	public static byte[] encodeGetCfgReq(int requestId) {
		final Encoder encoder = new Encoder();
		encoder.uint8(BCfgOpCode.GET_DISPLAY_CFG);
		encoder.uint8(requestId);
		return encoder.toByteArray();
	}
	
	/**
	 * The request ID is boxed and given as the blob ID. Every part gets op code 3 except the final
	 * one, which gets 4, so that the receiver's create call passes lastPacket as true only for
	 * that part.
	 */
	public static Array<byte[]> encodeSendCfgReqPackets(int requestId, byte[] blobData, int maxPacketSize) {
		final Integer blobIdValue = requestId;
		final int opCode = BCfgOpCode.SEND_DISPLAY_CFG_REQ_V1;
		final int opCodeLast = BCfgOpCode.SEND_DISPLAY_CFG_REQ_V1_LAST;
		return BlobUtils.encodeBlobToPackets(blobData, blobIdValue, 0, opCode , opCodeLast, maxPacketSize);
	}
	
	/**
	 * Field order matches decodeSendPacketRsp, so these bytes after the op code decode back to the
	 * same three values.
	 */
	public static byte[] encodeSendCfgRspPacket(int requestId, int sequence, int resultCode) {
		Encoder encoder = new Encoder();
		encoder.uint8(BCfgOpCode.SEND_DISPLAY_CFG_RSP);						// opCode 			uint8
		encoder.uint8(requestId);											// requestId		uint8
		encoder.uint8(sequence);											// sequence			uint8
		encoder.uint8(resultCode);											// result code		uint8
		return encoder.toByteArray();
	}
}
