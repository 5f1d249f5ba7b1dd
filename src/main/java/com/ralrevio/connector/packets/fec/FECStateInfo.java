/*
 * Splits a state byte: the low three bits select an FECState, falling back to READY when they
 * match none (0, 5, 6 or 7), and bit 0x08 is checked for the lap toggle.
 */
package com.ralrevio.connector.packets.fec;

import com.ralrevio.common.codecs.Decode;

public class FECStateInfo {

	public final FECState mFECState;
	public final boolean mLapToggle;
	
	public FECStateInfo(int code) {
		mFECState = FECState.fromCode(code & 0x07, FECState.READY);
		mLapToggle = Decode.flagSet(code, 0x08);
	}

	public FECState getFECState() {
		return mFECState;
	}

	public boolean isLapToggle() {
		return mLapToggle;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("FECStateInfo [");
		sb.append(mFECState);
		sb.append(" lapToggle=");
		sb.append(mLapToggle);
		sb.append(']');
		return sb.toString();
	}
}
