/*
 * Maps the 2-bit temperature condition code of a calibration page to a constant; each of the four
 * 2-bit values has one.
 */
package com.ralrevio.connector.packets.fec;

public enum FECCalibrationTemperatureCondition {
    NOT_APPLICABLE(0),
    TOO_LOW(1),
    OK(2),
    TOO_HIGH(3),
    ;

    /**
     * Cached because values() returns a new array on each call.
     */
    public static final FECCalibrationTemperatureCondition[] VALUES = values();

    /**
     * Returns null for codes outside 0..3.
     */
    public static FECCalibrationTemperatureCondition fromCode(int code) {
        for (FECCalibrationTemperatureCondition e : VALUES) {
            if (e.code == code) return e;
        }
        return null;
    }

    public final int code;

    private FECCalibrationTemperatureCondition(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
