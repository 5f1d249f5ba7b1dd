/*
 * Maps the component codes used for bike power to constants; fromCode scans VALUES and returns
 * null when no constant matches, so fromCode(-1) gives UNKNOWN while an unmatched code such as 2
 * gives null.
 */
package com.ralrevio.connector.pages.antplus.bikepower;

public enum ANTPlusBikePowerComponentType {
    RIGHT_PEDAL(0x00),
    LEFT_PEDAL(0x01),

    UNKNOWN(-1);

    public final static ANTPlusBikePowerComponentType VALUES[] = values();

    public final int mCode;

    private ANTPlusBikePowerComponentType(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    public static ANTPlusBikePowerComponentType fromCode(int code) {
        for (ANTPlusBikePowerComponentType v : VALUES)
            if (v.getCode() == code)
                return v;

        return null;
    }
}
