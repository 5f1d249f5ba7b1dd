/*
 * Wraps decoded blob traffic as file-transfer packets. decodeFileDataPacket has BlobUtils decode a
 * raw blob part and wraps it in a BFileDataPacket, whose IBlobPacket methods all delegate to that
 * part. decodeRsp wraps a decoded StdBlobRsp in a BFileDataRsp. Both decoders return null when the
 * underlying decode yields null, so callers must check before use.
 */
package com.ralrevio.connector.packets.bolt.file;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.packets.bolt.blob.BlobUtils;
import com.ralrevio.connector.packets.bolt.blob.IBlobPacket;
import com.ralrevio.connector.packets.bolt.blob.StdBlobReceiver;
import com.ralrevio.connector.packets.bolt.blob.StdBlobRsp;

public class BFileDataCodec {
	
	/**
	 * Response tagged PacketType.BFileDataRsp that carries the standard blob response unchanged;
	 * the public field and the getter expose the same reference.
	 */
	public static class BFileDataRsp extends BFilePacket {
		
		public final StdBlobRsp mStdBlobRsp;

		public BFileDataRsp(StdBlobRsp rsp) {
			super(PacketType.BFileDataRsp);
			mStdBlobRsp = rsp;
		}
		
		public StdBlobRsp getStdBlobRsp() {
			return mStdBlobRsp;
		}
		
		@Override
		public String toString() {
			final StringBuilder sb = new StringBuilder();
			sb.append("BFileDataRsp [").append(mStdBlobRsp).append("]");
			return sb.toString();
		}
	}
	
	/**
	 * Lets a file data part be used anywhere an IBlobPacket is expected, with id, data, sequence
	 * and last flag all read from the wrapped part.
	 */
	public static class BFileDataPacket extends BFilePacket implements IBlobPacket {
		
		public final IBlobPacket blobPart;

		public BFileDataPacket(IBlobPacket part) {
			super(PacketType.BFileDataPacket);
			blobPart = part;
		}
		
		@Override
		public Integer getBlobId() {
			return blobPart.getBlobId();
		}

		@Override
		public byte[] getData() {
			return blobPart.getData();
		}

		@Override
		public int getSequence() {
			return blobPart.getSequence();
		}

		@Override
		public boolean isLast() {
			return blobPart.isLast();
		}
		
		@Override
		public String toString() {
			final StringBuilder sb = new StringBuilder();
			sb.append("BFileDataPacket [").append(blobPart).append("]");
			return sb.toString();
		}
	}
	
	public static BFileDataPacket decodeFileDataPacket(Decoder decoder, boolean matchOpcode) {
		// The fixed true and matchOpcode are passed straight to BlobUtils, and a null from it
		// means no packet could be decoded.
		final IBlobPacket packet = BlobUtils.decodePacketFromRaw(decoder, true, matchOpcode);
		if (packet != null) {
			return new BFileDataPacket(packet);
		} else {
			return null;
		}
	}
	
	public static BFilePacket decodeRsp(Decoder decoder) {
		final StdBlobRsp rsp = StdBlobReceiver.decodeStdBlobRsp(decoder);
		if (rsp != null) {
			return new BFileDataRsp(rsp);
		} else {
			return null;
		}
	}
}
