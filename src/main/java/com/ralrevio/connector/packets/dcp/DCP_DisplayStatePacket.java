/*
 * Decodes a display state report from the bytes that follow the op code: a 16-bit timestamp, a
 * page index, then a 16-bit button mask that getButtonState tests one button at a time.
 */
package com.ralrevio.connector.packets.dcp;

import com.ralrevio.common.codecs.Decode;
import com.ralrevio.common.display.DisplayButtonPosition;

import unnamed.StringHelpers;

public class DCP_DisplayStatePacket extends DCP_Packet {

	public final int pageIndex;
	
	public final int buttonState;
	
	public final int timestamp;

	/**
	 * rawData must hold at least five bytes; a shorter array throws ArrayIndexOutOfBoundsException
	 * before the packet is built.
	 */
	public DCP_DisplayStatePacket(byte[] rawData) {
		super(PacketType.DCP_DisplayStatePacket);
		
		timestamp = (Decode.uint16(rawData[0], rawData[1]));
		pageIndex = Decode.uint8(rawData[2]);
		buttonState = Decode.uint16(rawData[3], rawData[4]);
	}

	/**
	 * buttonId is used as a bit mask, not a bit number: with buttonState 5, id 4 gives 4 & 5 = 4,
	 * so true, and id 2 gives 0, so false.
	 */
	public boolean getButtonState(int buttonId) {
		return ((buttonId & buttonState) > 0);
	}
	
	public int getPageIndex() {
		return pageIndex;
	}
	
	public int getTimestamp() {
		return timestamp;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		for (int buttonId: DisplayButtonPosition.VALUES) {
			builder.append(buttonId).append(":").append(getButtonState(buttonId)).append(", ");
		}
		return StringHelpers.newBuilderOf("DCP_DisplayStatePacket [pageIndex=").append(pageIndex)
				.append(", buttonState=").append(buttonState)
				.append(", timestamp=").append(timestamp)
				.append(", ").append(builder.toString().trim())
				.append("]")
				.toString();
	}
    
}
