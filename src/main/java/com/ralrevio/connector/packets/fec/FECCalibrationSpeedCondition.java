/*
 * Maps the 2-bit speed condition code of a calibration page to a constant.
 */
package com.ralrevio.connector.packets.fec;

public enum FECCalibrationSpeedCondition {
    NOT_APPLICABLE(0),
    TOO_LOW(1),
    OK(2),
    ;

    public static final FECCalibrationSpeedCondition[] VALUES = values();

    /**
     * Searches the cached array in order; code 3 or any other unmatched value returns null, so
     * callers must handle null.
     */
    public static FECCalibrationSpeedCondition fromCode(int code) {
        for (FECCalibrationSpeedCondition e : VALUES)
            if (e.code == code) return e;
        return null;
    }

    public final int code;

    private FECCalibrationSpeedCondition(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
