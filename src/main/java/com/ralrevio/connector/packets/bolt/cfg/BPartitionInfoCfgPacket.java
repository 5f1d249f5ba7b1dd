/*
 * Requests and reports the free and total space of one storage partition. A request carries only
 * the partition type and decodes into a packet whose sizes are both zero. A response adds the two
 * sizes as four-byte values. One class serves both directions, so whether the sizes mean anything
 * depends on which decoder built the object.
 */
package com.ralrevio.connector.packets.bolt.cfg;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;

import unnamed.StringHelpers;

public class BPartitionInfoCfgPacket extends BCfgPacket {

	public static final Logger L = new Logger("BStorageInfoCfgPacket");

	public final int mPartitionType;
	public final long mFreeSpaceBytes;
	public final long mTotalSpaceBytes;
	
	public BPartitionInfoCfgPacket(int partitionType) {
		// Used by decodeReq, which has no sizes to read, so both sizes stay at zero.
		this(partitionType, 0L, 0L);
	}

	public BPartitionInfoCfgPacket(int partitionType, long freeSpaceBytes, long totalSpaceBytes) {
		super(PacketType.BPartitionInfoCfgPacket);
		mPartitionType = partitionType;
		mFreeSpaceBytes = freeSpaceBytes;
		mTotalSpaceBytes = totalSpaceBytes;
	}
	
	public int getPartitionType() {
		return mPartitionType;
	}

	public long getFreeSpaceBytes() {
		return mFreeSpaceBytes;
	}

	public long getTotalSpaceBytes() {
		return mTotalSpaceBytes;
	}

	public static BPartitionInfoCfgPacket decodeReq(Decoder decoder) {
		try {
			int partitionType = decoder.uint8();
			return new BPartitionInfoCfgPacket(partitionType);
		} catch (Exception e) {
			L.e("decodeReqRsp Exception", e);
			e.printStackTrace();
			return null;
		}
	}

	public static BPartitionInfoCfgPacket decodeRsp(Decoder decoder) {
		try {
			int partitionType = decoder.uint8();
			long freeSpaceBytes = decoder.uint32();
			// Free space comes before total space, in the same order encodeRsp writes them.
			long totalSpaceBytes = decoder.uint32();

			return new BPartitionInfoCfgPacket(partitionType, freeSpaceBytes, totalSpaceBytes);
		} catch (Exception e) {
			L.e("decodeReqRsp Exception", e);
			e.printStackTrace();
			return null;
		}
	}

	public static byte[] encodeReq(int partitionType) {
		final Encoder encoder = new Encoder();
		encoder.uint8(BCfgOpCode.GET_PARTITION_INFO_CFG);
		encoder.uint8(partitionType);
		return encoder.toByteArray();
	}

	public static byte[] encodeRsp(int partitionType, long freeSpaceBytes, long totalSpaceBytes) {
		final Encoder encoder = new Encoder();
		encoder.uint8(BCfgOpCode.GET_PARTITION_INFO_CFG);
		encoder.uint8(partitionType);
		// Negative sizes are clamped to zero before the unsigned write, so -1 is sent as 0.
		encoder.uint32(Math.max(freeSpaceBytes, 0L));
		encoder.uint32(Math.max(totalSpaceBytes, 0L));
		return encoder.toByteArray();
	}
	
	@Override
	public String toString() {
		// Sizes are shown in decimal megabytes using integer division, so 2500000 bytes prints as
		// 2.
		return StringHelpers.newBuilderOf("BPartitionInfoCfgPacket [")
				.append(mPartitionType)
				.append(" totalMb=").append(mTotalSpaceBytes/1000000L)
				.append("freeMb=").append(mFreeSpaceBytes/1000000L)
				.append(']').toString();
	}

}
