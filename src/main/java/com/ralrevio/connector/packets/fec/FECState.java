/*
 * Maps the trainer state codes 1 to 4 to constants; fromCode scans VALUES and returns null for any
 * other code, or the given default in the two-argument form.
 */
package com.ralrevio.connector.packets.fec;

public enum FECState {
	
	ASLEEP(0x01), 
	READY(0x02), 
	IN_USE(0x03), 
	FINISHED_PAUSED(0x04);
	
	public final static FECState[] VALUES = FECState.values();
	
	public final int code;
	
	private FECState(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
	
	public static FECState fromCode(int code) {
		for (FECState STATE : VALUES) {
			if (STATE.code == code) {
				return STATE;
			}
		}
		return null;
	}
	
	public static FECState fromCode(int code, FECState dflt) {
		FECState ret = fromCode(code);
		return ret != null ? ret : dflt;
	}
}
