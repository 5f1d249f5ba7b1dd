/*
 * Decodes a switch-status page in which bytes 1 to 4 each describe one remote switch. Each byte is
 * turned into a SwitchStatus, which splits it into a command in the high nibble and a sequence
 * number in the low nibble. getSwitchStatus selects one of the four results by
 * ShimanoRemoteSwitch. SwitchCommand.asButtonInputAction translates a command into the generic
 * ButtonInput action, or into null when there is none.
 */
package com.ralrevio.connector.pages.shimano;

import com.dsi.ant.message.MessageUtils;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.ButtonInput;

import unnamed.StringHelpers;

public class ANTDataPageShimSwitchStatus extends ANTDataPageShim {

	/**
	 * The byte order alternates right and left: right one, left one, right two, left two.
	 */
	public static final int OFFSET_RIGHT_SWITCH_1 = 1; 
	public static final int SIZE_RIGHT_SWITCH_1 = 1; 
	
	public static final int OFFSET_LEFT_SWITCH_1 = 2; 
	public static final int SIZE_LEFT_SWITCH_1 = 1; 
	
	public static final int OFFSET_RIGHT_SWITCH_2 = 3; 
	public static final int SIZE_RIGHT_SWITCH_2 = 1; 
	
	public static final int OFFSET_LEFT_SWITCH_2 = 4; 
	public static final int SIZE_LEFT_SWITCH_2 = 1; 
	
	public final SwitchStatus mRightSwitch1Status;
	
	public final SwitchStatus mLeftSwitch1Status;
	
	public final SwitchStatus mRightSwitch2Status;
	
	public final SwitchStatus mLeftSwitch2Status;

	/**
	 * Each switch is parsed on its own. A byte whose high nibble matches no command still yields a
	 * SwitchStatus, with command NO_SWITCH.
	 */
	public ANTDataPageShimSwitchStatus(byte[] msgBuffer) {
		int rs1Raw = (int) MessageUtils.numberFromBytes(msgBuffer, OFFSET_RIGHT_SWITCH_1, SIZE_RIGHT_SWITCH_1);
		mRightSwitch1Status = new SwitchStatus(rs1Raw);
		int ls1Raw = (int) MessageUtils.numberFromBytes(msgBuffer, OFFSET_LEFT_SWITCH_1, SIZE_LEFT_SWITCH_1);
		mLeftSwitch1Status = new SwitchStatus(ls1Raw);
		
		int rs2Raw = (int) MessageUtils.numberFromBytes(msgBuffer, OFFSET_RIGHT_SWITCH_2, SIZE_RIGHT_SWITCH_2);
		mRightSwitch2Status = new SwitchStatus(rs2Raw);
		int ls2Raw = (int) MessageUtils.numberFromBytes(msgBuffer, OFFSET_LEFT_SWITCH_2, SIZE_LEFT_SWITCH_2);
		mLeftSwitch2Status = new SwitchStatus(ls2Raw);
	}
	
	@Override
	public ANTDataPageShimType getANTDataPageShimType() {
		return ANTDataPageShimType.SWITCH_STATUS;
	}

	/**
	 * Any ShimanoRemoteSwitch constant outside the four cases throws AssertionError. A null
	 * argument fails in the switch itself with NullPointerException.
	 */
	public SwitchStatus getSwitchStatus(ShimanoRemoteSwitch switchInput) {
		switch (switchInput) {
		case LEFT_ONE:
			return mLeftSwitch1Status;
		case LEFT_TWO:
			return mLeftSwitch2Status;
		case RIGHT_ONE:
			return mRightSwitch1Status;
		case RIGHT_TWO:
			return mRightSwitch2Status;
		default:
			throw new AssertionError(switchInput.name());
		}
	}

	@Override
	public String toString() {
		return StringHelpers.newBuilder("ANTDataPageShimSwitchStatus [L1=")
				.append(mLeftSwitch1Status)
				.append(" R1=")
				.append(mRightSwitch1Status)
				.append(" L2=")
				.append(mLeftSwitch2Status)
				.append(" R2=")
				.append(mRightSwitch2Status)
				.append("]")
				.toString();
	}

	
	/**
	 * Raw values occupy only the high nibble, because SwitchStatus masks the byte with 0xf0 before
	 * looking a command up.
	 */
	public enum SwitchCommand {
		
		RELEASE(0x00),
		SINGLE_CLICK(0x10),
		LONG_PRESS(0x20),
		LONG_PRESS_CONTINUE(0x30),
		DOUBLE_CLICK(0x40),
		NO_SWITCH(0xf0);
		
		@SuppressWarnings("hiding")
		public static final SwitchCommand[] VALUES = values();
		
		public final int mRawCommand;
		
		private SwitchCommand(int rawCommand) {
			mRawCommand = rawCommand;
		}
		
		private boolean equals(int raw) {
			return raw == mRawCommand;
		}
		
		/**
		 * Unmatched values fall back to NO_SWITCH. For example, 0x50 decodes the same as 0xf0, and
		 * the method never returns null.
		 */
		public static SwitchCommand fromRaw(int raw) {
			SwitchCommand command = NO_SWITCH;
			for (SwitchCommand cmd : VALUES) {
				if (cmd.equals(raw)) {
					command = cmd;
					break;
				}
			}
			return command;
		}

		/**
		 * NO_SWITCH maps to null, so callers must handle a null action. The default branch is
		 * reached only by a constant that has no case here; it logs through Logger.assert_ and
		 * also returns null.
		 */
		public ButtonInput.ButtonAction asButtonInputAction() {
			switch (this) {
			case DOUBLE_CLICK:
				return ButtonInput.ButtonAction.DOUBLE_PRESS;
			case LONG_PRESS:
				return ButtonInput.ButtonAction.LONG_PRESS;
			case LONG_PRESS_CONTINUE:
				return ButtonInput.ButtonAction.LONG_PRESS_CONTINUE;
			case RELEASE:
				return ButtonInput.ButtonAction.UP;
			case SINGLE_CLICK:
				return ButtonInput.ButtonAction.PRESS;
			case NO_SWITCH:
				return null;
			default:
				Logger.assert_(name());
				return null;
			}
		}
	}

	/**
	 * A non-static inner class, so creating one outside this page needs an enclosing
	 * ANTDataPageShimSwitchStatus instance.
	 */
	public class SwitchStatus {
		
		public static final int MASK_SWITCH_COMMAND_NUMBER = 0xf0;
		
		public static final int MASK_SWITCH_SEQUENCE_NUMBER = 0x0f;
		
		public final SwitchCommand mCommand;
		
		public final int mSequenceNumber;
		
		/**
		 * Example: raw 0x23 gives sequence number 3 and masked command 0x20, which is LONG_PRESS.
		 * Raw 0xf5 gives sequence 5 with NO_SWITCH.
		 */
		public SwitchStatus(int raw) {
			mSequenceNumber = raw & MASK_SWITCH_SEQUENCE_NUMBER;
			int switchCommand = raw & MASK_SWITCH_COMMAND_NUMBER;
			mCommand = SwitchCommand.fromRaw(switchCommand);
		}

		@Override
		public final boolean equals(Object o) {
			if (o != null && o instanceof SwitchStatus) {
				SwitchStatus other = (SwitchStatus) o;
				// mCommand is never null, because fromRaw always returns a constant, so this call
				// cannot throw.
				return mSequenceNumber == other.mSequenceNumber && mCommand.equals(other.mCommand);
			}
			return false;
		}

		public SwitchCommand getCommand() {
			return mCommand;
		}

		public int getSequenceNumber() {
			return mSequenceNumber;
		}

		/**
		 * Built from the same two fields that equals compares, so equal statuses hash equally.
		 */
		@Override
		public final int hashCode() {
			final int prime = 31;
			int result = 7;
			result = prime * result + mSequenceNumber;
			result = prime * result + mCommand.hashCode();
			return result;
		}

		@Override
		public String toString() {
			return StringHelpers.newBuilder("SwitchStatus [seq=")
					.append(mSequenceNumber)
					.append(" cmd=")
					.append(mCommand)
					.append("]")
					.toString();
		}

	}
}
