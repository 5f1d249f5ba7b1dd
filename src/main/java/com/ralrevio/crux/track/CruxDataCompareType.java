package com.ralrevio.crux.track;

import androidx.annotation.Nullable;

/**
 * What an instant value is compared against, shown as a percentage of it.
 */
public enum CruxDataCompareType {

    SESSION_AVG(1),
    LAP_AVG(2);

    private final int code;

    CruxDataCompareType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** Null for a code no constant has. */
    @Nullable
    public static CruxDataCompareType fromCode(int code) {
        for (CruxDataCompareType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
