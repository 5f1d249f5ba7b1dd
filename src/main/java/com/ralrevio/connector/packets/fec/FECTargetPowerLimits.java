/*
 * Maps target power status codes 0 to 3 to constants. fromCode scans the cached VALUES array and
 * returns null when no constant matches, e.g. for 4 to 15 from a 4-bit field; the two-argument
 * form substitutes a default.
 */
package com.ralrevio.connector.packets.fec;

public enum FECTargetPowerLimits {
	
	AT_TARGET_POWER(0x00), 
	TOO_LOW(0x01), 
	TOO_HIGH(0x02), 
	UNDETERMINED(0x03);
	
	public final static FECTargetPowerLimits[] VALUES = FECTargetPowerLimits.values();
	
	public final int code;
	
	private FECTargetPowerLimits(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
	
	public static FECTargetPowerLimits fromCode(int code) {
		for (FECTargetPowerLimits LIMITS : VALUES) {
			if (LIMITS.code == code) {
				return LIMITS;
			}
		}
		return null;
	}
	
	public static FECTargetPowerLimits fromCode(int code, FECTargetPowerLimits dflt) {
		FECTargetPowerLimits ret = fromCode(code);
		return ret != null ? ret : dflt;
	}
}
