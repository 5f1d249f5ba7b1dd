/*
 * Holds one motion reading: three raw axis values, a motion count with its time field, and up to
 * three optional measurements. It is built either from explicit values or by decoding a binary
 * record through Decoder. Optional values are kept as nullable Integer fields. The getters turn an
 * absent value into 0, and the has methods tell an absent value from a real 0.
 */
package com.ralrevio.connector.packets.txmac;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.packets.Packet;

public class TXMAC_Packet extends Packet {

	public final int ma_x;
	public final int ma_y;
	public final int ma_z;
	public final int motionCount;
	public final int motionCountTime1024;
	
	public final Integer gctMs;
	public final Integer tapCount;
	public final Integer verticalOsc;

	public TXMAC_Packet(long timestamp, long receivedTime, int ma_x, int ma_y, int ma_z, int motionCount, int motionCountTime1024, Integer gctMs, Integer tapCount, Integer verticalOsc) {
		super(PacketType.TXMAC_Packet, timestamp, receivedTime);
		this.ma_x = ma_x;
		this.ma_y = ma_y;
		this.ma_z = ma_z;
		this.motionCount = motionCount;
		this.motionCountTime1024 = motionCountTime1024;
		this.gctMs = gctMs;
		this.tapCount = tapCount;
		this.verticalOsc = verticalOsc;
	}

	public int getGctMs() {
		return gctMs != null ? gctMs : 0;
	}
	
	public int getMa_x() {
		return ma_x;
	}

	public int getMa_y() {
		return ma_y;
	}

	public int getMa_z() {
		return ma_z;
	}

	public int getMotionCount() {
		return motionCount;
	}

	public int getMotionCountTime1024() {
		return motionCountTime1024;
	}

	public int getTapCount() {
		return tapCount != null ? tapCount : 0;
	}

	public int getVerticalOsc() {
		return verticalOsc != null ? verticalOsc : 0;
	}

	public boolean hasGct() {
		return gctMs != null;
	}

	public boolean hasTapCount() {
		return tapCount != null;
	}

	public boolean hasVerticalOsc() {
		return verticalOsc != null;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("TXMAC_Packet [ma_x=");
		sb.append(ma_x);
		sb.append(", ma_y=");
		sb.append(ma_y);
		sb.append(", ma_z=");
		sb.append(ma_z);
		sb.append(", motionCount=");
		sb.append(motionCount);
		sb.append(", motionCountTime1024=");
		sb.append(motionCountTime1024);
		sb.append(", gctMs=");
		sb.append(gctMs);
		sb.append(", tapCount=");
		sb.append(tapCount);
		sb.append(", verticalOsc=");
		sb.append(verticalOsc);
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Reads the record in a fixed order: a flag byte, a uint16 time, a uint8 count, three uint24
	 * axes, then each optional field whose flag bit is set, in bit order. Example: flags 0x05 sets
	 * bits 0 and 2, so tapCount (uint8) and verticalOsc (uint16) are read, gctMs stays null, and
	 * the record spans 16 bytes.
	 */
	public TXMAC_Packet(Decoder in){
		super(PacketType.TXMAC_Packet);
    	
		final int flags = in.uint8();
    	
		motionCountTime1024 = in.uint16();
    	motionCount = in.uint8();
    	
    	ma_x = in.uint24();
    	ma_y = in.uint24();
    	ma_z = in.uint24();

    	final boolean hasTapCount = (flags & 0x01) > 0;
    	final boolean hasGct = (flags & 0x02) > 0;
    	final boolean hasVo = (flags & 0x04) > 0;
    	
    	// The optional reads must stay in this order, because each one consumes bytes that the
    	// next would otherwise read.
    	if (hasTapCount) {
    		tapCount = in.uint8();
    	} else {
    		tapCount = null;
    	}

    	if (hasGct) {
    		gctMs = in.uint16();
    	} else {
    		gctMs = null;
    	}

    	if (hasVo) {
    		verticalOsc = in.uint16();
    	} else {
    		verticalOsc = null;
    	}
	}
}
