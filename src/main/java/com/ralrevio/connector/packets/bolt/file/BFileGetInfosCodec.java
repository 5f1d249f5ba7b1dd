/*
 * Encodes and decodes the request that asks for file and folder information, and decodes its
 * response. encodeGetFileInfosReqParts writes a format marker, two flag bytes, the base folder
 * path, the depth and then the optional filters whose presence bits are set in Flags0, and splits
 * the bytes into blob packets. decodeGetFileInfosReq reads the same layout back into a
 * BoltFileQuery, so both sides must keep field order in step with the flag bits.
 * BoltFileInfoImplem carries one file or folder entry, and BFileGetInfosRsp wraps the standard
 * blob response.
 */
package com.ralrevio.connector.packets.bolt.file;

import com.ralrevio.common.codecs.Decode;
import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encode;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.bolt.BoltFile;
import com.ralrevio.connector.capabilities.bolt.BoltFileQuery;
import com.ralrevio.connector.packets.bolt.blob.BlobUtils;
import com.ralrevio.connector.packets.bolt.blob.StdBlobReceiver;
import com.ralrevio.connector.packets.bolt.blob.StdBlobRsp;

import java.io.File;
import java.util.List;

/**
 * Codec of the get file infos request and response
 */
public class BFileGetInfosCodec {
	public static final Logger L = new Logger("BFileGetInfosCodec");
	
	/**
	 * Each decodeFlags0 helper tests one bit of Flags0, and the bit positions must match
	 * encodeFlags0 and the layout documented on encodeGetFileInfosReqParts.
	 */
	public static boolean decodeFlags0_isIncludeFiles(int flags0) {
		return Decode.bit(flags0, 0);
	}
	
	public static boolean decodeFlags0_isIncludeFolders(int flags0) {
		return Decode.bit(flags0, 1);
	}
	
	public static boolean decodeFlags0_hasNameMatch(int flags0) {
		return Decode.bit(flags0, 4);
	}
	
	public static boolean decodeFlags0_hasNameContains(int flags0) {
		return Decode.bit(flags0, 5);
	}
	
	public static boolean decodeFlags0_hasNameRegex(int flags0) {
		return Decode.bit(flags0, 6);
	}
	
	public static boolean decodeFlags0_hasUpdatedAfter(int flags0) {
		return Decode.bit(flags0, 7);
	}
	
	public static boolean decodeFlags0_isReturnMd5(int flags0) {
		return Decode.bit(flags0, 2);
	}
	
	public static boolean decodeFlags0_isReturnZipped(int flags0) {
		return Decode.bit(flags0, 3);
	}
	
	/**
	 * Bits 4 to 7 are set from non-null filters, which is how the decoder learns which optional
	 * fields follow; e.g. files only with a nameContains filter sets bit0 and bit5, giving 0x21.
	 */
	public static int encodeFlags0(BoltFileQuery query) {
		int flags0 = 0;
		
		flags0 = Encode.bit(flags0, 0, query.isIncludeFiles());
		flags0 = Encode.bit(flags0, 1, query.isIncludeFolders());
		flags0 = Encode.bit(flags0, 2, query.isReturnMd5());
		flags0 = Encode.bit(flags0, 3, query.isReturnZipped());
		flags0 = Encode.bit(flags0, 4, query.getNameMatch() != null);
		flags0 = Encode.bit(flags0, 5, query.getNameContains() != null);
		flags0 = Encode.bit(flags0, 6, query.getNameRegex() != null);
		flags0 = Encode.bit(flags0, 7, query.getUpdatedAfter() != null);
		
		return flags0;
	}
	
	/**
	 * Always returns 0 because every Flags1 bit is reserved.
	 */
	public static int encodeFlags1(BoltFileQuery query) {
		int flags1 = 0;
		
		return flags1;
	}
	
	/**
	 * 1 byte  : Flags0
	 * 		bit0:	isIncludeFiles
	 * 		bit1:	isIncludeFolders
	 * 		bit2:	isReturnMd5
	 * 		bit3:	isReturnZipped
	 * 		bit4:	getNameMatch()
	 * 		bit5:	getNameContains()
	 * 		bit6:	getNameRegex()
	 * 		bit7:	getUpdatedAfter()
	 * 1 byte  : Flags1
	 * 		bit0-7:	RESERVED
	 * 
	 * x bytes : NUL term ASCII string : Base Folder name
	 * 1 byte  : uint8 : Folder level depth (0 to use default)
	 * ? bytes : optional params included in the order borne by the flags (4:nameMatch, 5:nameContains, 6:nameRegex, 7:updatedAfter)
	 */
	public static List<byte[]> encodeGetFileInfosReqParts(int requestId, BoltFileQuery query, int maxPayload) {
		final Encoder encoder = new Encoder();
		
		final int flags0 = encodeFlags0(query);
		final int flags1 = encodeFlags1(query);
		final String baseFolderPath = query.getBaseFolderPath();
		final int maxDepth = query.getMaxDepth();
		final String nameMatch = query.getNameMatch();
		final String nameContains = query.getNameContains();
		final String nameRegex = query.getNameRegex();
		final TimeInstant updatedAfter = query.getUpdatedAfter();
		
		// Pairs with decoder.format(0) in decodeGetFileInfosReq.
		encoder.format(0);
		encoder.uint8(flags0);
		encoder.uint8(flags1);
		encoder.stringWithNull(baseFolderPath);		
		encoder.uint8(maxDepth);
		// Optional fields are written in bit order 4 to 7 with no tag, so the decoder relies
		// entirely on the flags and this order.
		if (nameMatch != null) { encoder.stringWithNull(nameMatch); }
		if (nameContains != null) { encoder.stringWithNull(nameContains); }
		if (nameRegex != null) { encoder.stringWithNull(nameRegex); }
		if (updatedAfter != null) { encoder.timeInstantSec32(updatedAfter); }
		
		// The whole payload is handed to BlobUtils for splitting with maxPayload, and requestId
		// and the constants are passed as given.
		return BlobUtils.encodeBlobToPackets(encoder.toByteArray(), requestId, 0, 1, 2, maxPayload);
	}
	
	public static BoltFileQuery decodeGetFileInfosReq(byte[] files) {
		try {
			final Decoder decoder = new Decoder(files);
			
			decoder.format(0);

			final int flags0 = decoder.uint8();		
			// Flags1 is read only to advance past it, since its bits are reserved.
			@SuppressWarnings("unused")
			final int flags1 = decoder.uint8();
			
			final boolean isIncludeFiles = decodeFlags0_isIncludeFiles(flags0);
			final boolean isIncludeFolders = decodeFlags0_isIncludeFolders(flags0);
			final boolean hasNameMatch = decodeFlags0_hasNameMatch(flags0);
			final boolean hasNameContains = decodeFlags0_hasNameContains(flags0);
			final boolean hasNameRegex = decodeFlags0_hasNameRegex(flags0);
			final boolean hasUpdatedAfter = decodeFlags0_hasUpdatedAfter(flags0);
			final boolean isReturnMd5 = decodeFlags0_isReturnMd5(flags0);
			final boolean isReturnZipped = decodeFlags0_isReturnZipped(flags0);
			
			// Mandatory fields
			final String baseFolderPath = decoder.stringWithNull(); 
			final int maxDepth = decoder.uint8();
			
			final BoltFileQuery query = 
					new BoltFileQuery(baseFolderPath, isIncludeFiles, isIncludeFolders);
			
			// Optional fields follow in the same order the encoder wrote them, so one wrongly set
			// flag would shift every later field.
			query.maxDepth(maxDepth);
			
			// Optional fields
			if (hasNameMatch) { query.nameMatch(decoder.stringWithNull()); }
			if (hasNameContains) { query.nameContains(decoder.stringWithNull()); }
			if (hasNameRegex) { query.nameRegex(decoder.stringWithNull()); }
			if (hasUpdatedAfter) { query.updatedAfter(decoder.timeInstantSec32()); }
			// MD5 is only ever switched on here, while zipping is set either way from bit3.
			if (isReturnMd5) { query.returnMd5(); }
			query.returnZipped(isReturnZipped);

			return query;
		} catch (Exception e) {
			L.e("decodeReq Exception", e);
			return null;
		}
	}
	
	/**
	 * Info about either a file or a folder
	 */
	public static class BoltFileInfoImplem implements BoltFile.BoltFileInfo {
		
		public final String absolutePath;
		public final boolean isFile;
		public final TimeInstant updateTime;
		public final String md5;
		/**
		 * For a file this holds the byte length, but for a folder it holds the number of child
		 * names.
		 */
		public final long size;		

		public BoltFileInfoImplem(String absolutePath, boolean isFile,
				TimeInstant updateTime, String md5, long size) {
			this.absolutePath = absolutePath;
			this.isFile = isFile;
			this.updateTime = updateTime;
			this.md5 = md5;
			this.size = size;
		}
		
		public static BoltFileInfoImplem fromFile(File file,
				                                  boolean withMd5) {
			final String absolutePath = file.getAbsolutePath();
			final boolean isFile = file.isFile();
			final TimeInstant modified = TimeInstant.fromMs(file.lastModified());
			// An MD5 is computed only for regular files and only when withMd5 is set; otherwise
			// md5 stays null.
			final String md5 = (isFile && withMd5) ? BFileInfosCodec.md5(file) : null;
			final long size;
			if (isFile) {
				size = file.length();
			} else {
				// list() returns null when the path is not a directory or cannot be read, and that
				// case counts as 0 entries.
				final String[] list = file.list();
				size = (list != null) ? list.length : 0;
			}
			return new BoltFileInfoImplem(absolutePath, isFile, modified, md5, size);
		}

		@Override
		public File getFile() {
			// Each call builds a new File from the stored path.
			return new File(getPath());
		}
		
		@Override
		public String getMd5() {
			return md5;
		}
		
		@Override
		public String getPath() {
			return absolutePath;
		}
		
		@Override
		public long getSize() {
			return size;
		}
		
		@Override
		public TimeInstant getUpdateTime() {
			return updateTime;
		}
		
		@Override
		public boolean isFile() {
			return isFile;
		}

		@Override
		public String toString() {
			final StringBuilder sb = new StringBuilder();
			sb.append("BoltFileInfoImplem [").append(absolutePath).append(" isFile=").append(isFile)
					.append(" updateTime=").append(updateTime).append(" md5=").append(md5).append(" size=").append(size).append(']');
			return sb.toString();
		}
	}

	/**
	 * Response to a get file infos request
	 */
	public static class BFileGetInfosRsp extends BFilePacket {
		
		/**
		 * getBlobResultCode and getRequestId read through to this response, which is non-null
		 * whenever the packet is built by decodeGetFileInfosRsp.
		 */
		public final StdBlobRsp mStdBlobRsp;

		public BFileGetInfosRsp(StdBlobRsp rsp) {
			super(PacketType.BFileGetInfosRsp);
			mStdBlobRsp = rsp;
		}
		
		public int getBlobResultCode() {
			return mStdBlobRsp.getBlobResultCode();
		}
		
		public int getRequestId() {
			return mStdBlobRsp.getRequestId();
		}
		
		@Override
		public String toString() {
			final StringBuilder sb = new StringBuilder();
			sb.append("BFileGetInfosRsp [").append(mStdBlobRsp).append(']');
			return sb.toString();
		}
	}
	
	/**
	 * Decodes a get file infos response
	 */
	public static BFileGetInfosRsp decodeGetFileInfosRsp(Decoder decoder) {
		// A null from decodeStdBlobRsp is logged and passed on as null.
		final StdBlobRsp rsp = StdBlobReceiver.decodeStdBlobRsp(decoder);
		
		if (rsp != null) {
			return new BFileGetInfosRsp(rsp);
		} else {
			L.e("decodeGetFileInfosRsp decodeStdBlobRsp FAILED");
			return null;
		}
	}

}
