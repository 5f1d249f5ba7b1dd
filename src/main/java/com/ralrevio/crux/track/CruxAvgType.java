package com.ralrevio.crux.track;

import androidx.annotation.Nullable;

/**
 * How samples of a data type are reduced to one value over a period.
 */
public enum CruxAvgType {

    AVG(0),
    MAX(1),
    MIN(2),
    RANGE(3),
    ACCUM(4),
    /** The accumulated value divided by the period's duration, e.g. distance over time gives speed. */
    ACCUM_OVER_TIME(5),
    LAST(6),
    FIRST(7),
    ACCUM_PLUS_TIME(8);

    public static final CruxAvgType[] VALUES = values();

    private final int code;

    CruxAvgType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** Null for a code no constant has. */
    @Nullable
    public static CruxAvgType fromCode(int code) {
        for (CruxAvgType type : VALUES) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
