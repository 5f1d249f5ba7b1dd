/*
 * Splits one byte into four two-bit fields, one per remote switch. Bits 0–1 hold right one, bits
 * 2–3 left one, bits 4–5 right two and bits 6–7 left two. readSwitchState picks the mask and shift
 * for a switch and converts the extracted code into a SwitchState. The constructor fills the four
 * public fields this way. equals, hashCode and getSwitchState then read those fields, so
 * reassigning a field changes what they report.
 */
package com.ralrevio.connector.pages.shimano;

import com.dsi.ant.message.MessageUtils;

import unnamed.StringHelpers;

/**
 * States of the four remote switches, decoded from a single raw byte.
 * Not a page itself.
 */
public class RemoteSwitchInput {
	
	public static final int SHIFT_SWITCH_RIGHT_ONE = 0;
	public static final int SHIFT_SWITCH_LEFT_ONE= 2;
	public static final int SHIFT_SWITCH_RIGHT_TWO = 4;
	public static final int SHIFT_SWITCH_LEFT_TWO = 6;

	public static final int MASK_SWITCH_RIGHT_ONE = 0x03;
	public static final int MASK_SWITCH_LEFT_ONE = 0x0c;
	public static final int MASK_SWITCH_RIGHT_TWO = 0x30;
	public static final int MASK_SWITCH_LEFT_TWO = 0xc0;
	
	public SwitchState mRightSwitch1State;
	
	public SwitchState mLeftSwitch1State;
	
	public SwitchState mRightSwitch2State;
	
	public SwitchState mLeftSwitch2State;
	
	public RemoteSwitchInput (int switchState) {
		mRightSwitch1State = readSwitchState(ShimanoRemoteSwitch.RIGHT_ONE, switchState);
		mLeftSwitch1State = readSwitchState(ShimanoRemoteSwitch.LEFT_ONE, switchState);
		mRightSwitch2State = readSwitchState(ShimanoRemoteSwitch.RIGHT_TWO, switchState);
		mLeftSwitch2State = readSwitchState(ShimanoRemoteSwitch.LEFT_TWO, switchState);
	}

	
	/**
	 * Example with raw 0x1B (binary 00011011) and the masks and shifts above: right one reads 3
	 * (NO_SWITCH), left one 2 (CONTINUE), right two 1 (RELEASE) and left two 0 (PRESS).
	 */
	public static SwitchState readSwitchState(ShimanoRemoteSwitch switchInput, int rawValue) {
		
		int shift = 0;
		int mask = 0;
		switch (switchInput) {
		case LEFT_ONE:
			shift = SHIFT_SWITCH_LEFT_ONE;
			mask = MASK_SWITCH_LEFT_ONE;
			break;
		case LEFT_TWO:
			shift = SHIFT_SWITCH_LEFT_TWO;
			mask = MASK_SWITCH_LEFT_TWO;
			break;
		case RIGHT_ONE:
			shift = SHIFT_SWITCH_RIGHT_ONE;
			mask = MASK_SWITCH_RIGHT_ONE;
			break;
		case RIGHT_TWO:
			shift = SHIFT_SWITCH_RIGHT_TWO;
			mask = MASK_SWITCH_RIGHT_TWO;
			break;
		// An unlisted switch gets mask 0 and shift 0 instead of throwing, unlike getSwitchState.
		default:
			shift = 0;
			mask = 0;
			break;
			
		}
		
		int code = MessageUtils.numberFromBits(rawValue, mask, shift);
		return SwitchState.fromCode(code);
	}

	@Override
	public final boolean equals(Object o) {
		if (o != null && o instanceof RemoteSwitchInput) {
			RemoteSwitchInput other = (RemoteSwitchInput) o;
			// Compares by reference, which is exact for enum constants.
			return mRightSwitch1State == other.mRightSwitch1State
					&& mLeftSwitch1State == other.mLeftSwitch1State
					&& mRightSwitch2State == other.mRightSwitch2State
					&& mLeftSwitch2State == other.mLeftSwitch2State;
		}
		return false;
	}

	/**
	 * Throws AssertionError for any switch outside the four cases.
	 */
	public SwitchState getSwitchState(ShimanoRemoteSwitch switchInput) {
		switch (switchInput) {
		case LEFT_ONE:
			return mLeftSwitch1State;
		case LEFT_TWO:
			return mLeftSwitch2State;
		case RIGHT_ONE:
			return mRightSwitch1State;
		case RIGHT_TWO:
			return mRightSwitch2State;
		default:
			throw new AssertionError(switchInput.name());
		}
	}
	
	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 7;
		// The constructor leaves every field non-null, because fromCode always falls back to
		// NO_SWITCH.
		result = prime * result + mRightSwitch1State.hashCode();
		result = prime * result + mLeftSwitch1State.hashCode();
		result = prime * result + mRightSwitch2State.hashCode();
		result = prime * result + mLeftSwitch2State.hashCode();
		return result;
	}

	@Override
	public String toString() {
		return StringHelpers.newBuilder("RemoteSwitchInput [L1=")
				.append(mLeftSwitch1State)
				.append(" R1=")
				.append(mRightSwitch1State)
				.append(" L2=")
				.append(mLeftSwitch2State)
				.append(" R2=")
				.append(mRightSwitch2State)
				.append("]")
				.toString();
	}

	
	/**
	 * The codes 0 to 3 cover every two-bit value, so a field read through readSwitchState always
	 * matches exactly one constant. The NO_SWITCH fallback in fromCode matters only for inputs
	 * outside 0–3.
	 */
	public enum SwitchState {
		PRESS(0x00),
		RELEASE(0x01),
		CONTINUE(0x02),
		NO_SWITCH(0x03);
		
		@SuppressWarnings("hiding")
		public static final SwitchState[] VALUES = values();
		
		public final int mCode;
		
		private SwitchState(int code) {
			mCode = code;
		}

		private boolean equals(int code) {
			return code == mCode;
		}

		public static SwitchState fromCode(int code) {
			SwitchState state = NO_SWITCH;
			for (SwitchState s : VALUES) {
				if (s.equals(code)) {
					state  = s;
					break;
				}
			}
			return state;
		}
		
		public int getCode() {
			return mCode;
		}
		
	}
}
