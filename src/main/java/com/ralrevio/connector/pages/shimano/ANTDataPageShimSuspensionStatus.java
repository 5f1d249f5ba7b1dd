/*
 * Decodes a suspension-status page, whose only field is byte 1. SuspensionPosition.fromRaw maps
 * that byte to a position. Any unknown value falls back to NO_SUSPENSION, so getSuspensionPosition
 * never returns null.
 */
package com.ralrevio.connector.pages.shimano;

import com.dsi.ant.message.MessageUtils;

import unnamed.StringHelpers;

public class ANTDataPageShimSuspensionStatus extends ANTDataPageShim {

	public static final int OFFSET_SUSPENSION_POSITION = 1;
	public static final int SIZE_SUSPENSION_POSITION = 1;
	
	public final SuspensionPosition mSuspensionPosition;

	public ANTDataPageShimSuspensionStatus(byte[] msgBuffer) {
		int positionRaw = (int) MessageUtils.numberFromBytes(msgBuffer, OFFSET_SUSPENSION_POSITION, SIZE_SUSPENSION_POSITION);
		mSuspensionPosition = SuspensionPosition.fromRaw(positionRaw);
	}

	@Override
	public ANTDataPageShimType getANTDataPageShimType() {
		return ANTDataPageShimType.SUSPENSION_STATUS;
	}
	
	public SuspensionPosition getSuspensionPosition() {
		return mSuspensionPosition;
	}

	@Override
	public String toString() {
		return StringHelpers.newBuilder("ANTDataPageShimSuspensionStatus [pos=")
				.append(mSuspensionPosition)
				.append("]")
				.toString();
	}

	
	public enum SuspensionPosition {
		
		DESCEND(0),
		TRAIL(1),
		CLIMB(2),
		NO_SUSPENSION(255);
		
		public static final SuspensionPosition[] VALUES = values();
		
		public final int mRawPosition;
		
		private SuspensionPosition(int raw) {
			mRawPosition = raw;
		}
		
		/**
		 * An overload taking an int, so it does not override Enum.equals(Object); it compares
		 * against the stored raw code.
		 */
		private boolean equals(int raw) {
			return raw == mRawPosition;
		}
		
		/**
		 * Linear scan over VALUES. Raw 1 returns TRAIL, while raw 7 matches nothing and returns
		 * NO_SUSPENSION, exactly as raw 255 does.
		 */
		public static SuspensionPosition fromRaw(int raw) {
			SuspensionPosition position = NO_SUSPENSION;
			for (SuspensionPosition pos : VALUES) {
				if (pos.equals(raw)) {
					position = pos;
					break;
				}
			}
			return position;
		}
	}
}
