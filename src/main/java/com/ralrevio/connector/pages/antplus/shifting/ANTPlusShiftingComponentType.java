/*
 * Lists the shifting components a report can come from, each with its 4-bit code, and maps a code
 * back to its component by a linear scan of the cached VALUES array.
 */
package com.ralrevio.connector.pages.antplus.shifting;

/**
 * This enum describes the component which reports the shifting data.
 */
public enum ANTPlusShiftingComponentType {

    /**
     * Applies to the entire system
     */
    SYSTEM(0x0),

    FRONT_DERAILLEUR(0x1),

    REAR_DERAILLEUR(0x2),

    LEFT_SHIFTER(0x3),

    RIGHT_SHIFTER(0x4),

    EXTENSION_SHIFTER_ONE(0x5),

    LEFT_EXTENSION_SHIFTER_ONE(0x6),

    RIGHT_EXTENSION_SHIFTER_ONE(0x7),

    EXTENSION_SHIFTER_TWO(0x8),

    LEFT_EXTENSION_SHIFTER_TWO(0x9),

    RIGHT_EXTENSION_SHIFTER_TWO(0xA),

    UNKNOWN(0xF),
    ;

    public final int mCode;

    ANTPlusShiftingComponentType(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    /**
     * Returns null, not UNKNOWN, for any code without a constant; UNKNOWN comes back only for 0xF
     * itself.
     */
    public static ANTPlusShiftingComponentType fromCode(int code) {
        for (ANTPlusShiftingComponentType type : VALUES) {
            if (type.getCode() == code) {
                return type;
            }
        }
        return null;
    }

    public final static ANTPlusShiftingComponentType[] VALUES = values();
}
