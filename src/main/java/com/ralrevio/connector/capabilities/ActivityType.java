/*
 * Maps integer activity codes to constants through a lookup table filled once when the class
 * loads. fromCode returns null for a code with no constant, such as 8.
 */
package com.ralrevio.connector.capabilities;

import android.util.SparseArray;

public enum ActivityType {
	NONE(0),
    RUNNING(1),
    INDOOR_CYCLING(2),
    CYCLING(3),
    SWIMMING(4),
    X_COUNTING(5),
    RUNNING_FILTERED(6),
    ELLIPTICAL(7),
	;	
	
	public static final SparseArray<ActivityType> CODE_LOOKUP = new SparseArray<ActivityType>();
	
	public static final ActivityType[] VALUES = ActivityType.values();
	
	static {
		for (ActivityType mode : VALUES) {
			CODE_LOOKUP.put(mode.getCode(), mode);
		}
	}
	
    public static ActivityType fromCode(int code) {
        return CODE_LOOKUP.get(code);
    }
	
	public final int code;

    private ActivityType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Both running variants count as running, so RUNNING (1) and RUNNING_FILTERED (6) return true
     * and every other type returns false.
     */
    public boolean isRunning() {
        return this == RUNNING || this == RUNNING_FILTERED;
    }
}
