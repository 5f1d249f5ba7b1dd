package com.ralrevio.connector.packets.cpm_csc.cscm;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.cpm_csc.CrankRevsPacket;
import com.ralrevio.connector.packets.cpm_csc.WheelRevsPacket;

/**
 * CSC Measurement packet.
 * 
 * <pre>
 * Supported Fields 
 * [0] - Flags [1byte] 
 * [1] - Field1 [4bytes] 
 * [5] - Field2 [2bytes]
 * [7] - Field3 [2bytes] 
 * [9] - Field4 [2bytes]
 * </pre>
 * 
 * <blockquote><pre>
 * Fields:
 * Field1 - Cumulative Wheel Revolutions [uint32_t]
 * Field2 - Last Wheel Event Time in seconds, 1/1024s scale resolution [uint16]
 * Field3 - Cumulative Crank Revolutions [uint16]
 * Field4 - Last Crank Event Time in seconds, 1/1024s scale resolution [uint16]
 * 
 * Flags:
 * BIT 0 - Wheel Revolution Data Supported
 * BIT 1 - Crank Revolution Data Supported
 * BITS 2-7 - Reserved
 * </pre></blockquote>
 */
@SuppressWarnings("ConstantConditions")
public class CSCM_Packet extends Packet implements CrankRevsPacket, WheelRevsPacket {

	/**
	 * 2^32 Wheel Rev Counts
	 */
	public final Long mWheelRevs; // uint32_t
	/**
	 * Null when the flags leave out wheel data. The getters report null as -1.
	 */
	public final Integer mWheelRevsTicks_1_1024Sec; // uint16_t

	/**
	 * 2^16 Crank Rev Counts
	 */
	public final Integer mCrankRevs; // uint16_t
	public final Integer mCrankRevsTicks_1_1024Sec; // uint16_t

	/**
	 * Fields are stored as given. Pass null for absent wheel or crank data so that hasWheelRevs()
	 * or hasCrankRevs() returns false.
	 */
	public CSCM_Packet(long timeMs, long rxTimeMs, Integer crankRevs, Integer crankRevsTicks_1_1024Sec, Long wheelRevs, Integer wheelRevsTicks_1_1024Sec) {
		super(PacketType.CSCM_Packet, timeMs, rxTimeMs);

		mCrankRevs = crankRevs;
		mCrankRevsTicks_1_1024Sec = crankRevsTicks_1_1024Sec;

		mWheelRevs = wheelRevs;
		mWheelRevsTicks_1_1024Sec = wheelRevsTicks_1_1024Sec;
	}

	public CSCM_Packet(Integer crankRevs, Integer crankRevsTicks_1_1024Sec, Long wheelRevs, Integer wheelRevsTicks_1_1024Sec) {
		super(PacketType.CSCM_Packet);

		mCrankRevs = crankRevs;
		mCrankRevsTicks_1_1024Sec = crankRevsTicks_1_1024Sec;

		mWheelRevs = wheelRevs;
		mWheelRevsTicks_1_1024Sec = wheelRevsTicks_1_1024Sec;
	}

	/**
	 * Construct a CSC Measurement packet from the given parameters.<br/>
	 * <pre>
	 * First byte is the flags
	 *   0x01 wheel revs available
	 *   0x02 crank revs available
	 * 
	 * next 4 bytes are the cumulative wheel revs (uint32)
	 * next 2 bytes are the wheel revs ticks
	 * next 2 bytes are the cumulative crank revs (uint16)
	 * next 2 bytes are the crank revs ticks
	 * </pre>
	 */
	public CSCM_Packet(Decoder parameters) {
		// Fields must be read in wire order: wheel data (4 + 2 bytes) before crank data (2 + 2
		// bytes). With flags 0x03 the payload is 11 bytes; with flags 0x02 the crank revs start at
		// byte 1.
		super(PacketType.CSCM_Packet);

		int flags = parameters.uint8();
		// Only bits 0 and 1 are tested, so the reserved bits 2-7 have no effect.
		boolean hasWheelRevs = (flags & 0x01) > 0;
		boolean hasCrankRevs = (flags & 0x02) > 0;

		if (hasWheelRevs) {
			mWheelRevs = parameters.uint32();
			mWheelRevsTicks_1_1024Sec = parameters.uint16();
		} else {
			mWheelRevs = null;
			mWheelRevsTicks_1_1024Sec = null;
		}

		if (hasCrankRevs) {
			mCrankRevs = (int) parameters.uint16();
			mCrankRevsTicks_1_1024Sec = parameters.uint16();
		} else {
			mCrankRevs = null;
			mCrankRevsTicks_1_1024Sec = null;
		}
	}

	/**
	 * @return 1024 ticks per second
	 */
	@Override
	public int getCrankRevsTicksPerSecond() {
		return 1024;
	}

	/**
	 * @return 64000 ms
	 */
	@Override
	public int getCrankRevsTickRolloverMs() {
		// A 16-bit tick counter at 1024 ticks per second wraps after 65536 / 1024 = 64 s, which is
		// 64000 ms.
		return 64000;
	}

	/**
	 * @return crank revs
	 */
	@Override
	public int getCrankRevs() {
		// The mask keeps the 16-bit wire range, so a larger count passed to a constructor wraps:
		// 65537 reads as 1. -1 means absent.
		return mCrankRevs != null ? mCrankRevs & 0xFFFF : -1;
	}

	/**
	 * @return crank revs ticks
	 */
	@Override
	public int getCrankRevsTicks() {
		return mCrankRevsTicks_1_1024Sec != null ? mCrankRevsTicks_1_1024Sec : -1;
	}

	/**
	 * @return 1024 ticks per second
	 */
	@Override
	public int getWheelRevsTicksPerSecond() {
		return 1024;
	}

	/**
	 * @return 64000 ms
	 */
	@Override
	public int getWheelRevsTickRolloverMs() {
		return 64000;
	}

	/**
	 * @return wheel revs
	 */
	@Override
	public long getWheelRevs() {
		// The long mask keeps the 32-bit range, so counts up to 4294967295 stay positive. -1 means
		// absent.
		return mWheelRevs != null ? mWheelRevs & 0xFFFFFFFFL : -1;
	}

	/**
	 * @return wheel revs ticks
	 */
	@Override
	public int getWheelRevsTicks() {
		return mWheelRevsTicks_1_1024Sec != null ? mWheelRevsTicks_1_1024Sec : -1;
	}
	
	/**
	 * @return true if has crank revs
	 */
	@Override
	public boolean hasCrankRevs() {
		// Presence depends on the count field only. When parsed from the wire, the ticks are set
		// or left null together with it.
		return mCrankRevs != null;
	}
	
	/**
	 * @return true if has wheel revs
	 */
	@Override
	public boolean hasWheelRevs() {
		return mWheelRevs != null;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();

		builder.append("CSCM_Packet [crankRevs=");
		builder.append(mCrankRevs);
		builder.append(", crankRevsTicks_1_1024Sec=");
		builder.append(mCrankRevsTicks_1_1024Sec);
		builder.append(", wheelRevs=");
		builder.append(mWheelRevs);
		builder.append(", wheelRevsTicks_1_1024Sec=");
		builder.append(mWheelRevsTicks_1_1024Sec);
		builder.append("]");

		return builder.toString();
	}

}
