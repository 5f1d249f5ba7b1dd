/*
 * Lists the period kinds with fixed numeric codes that are independent of declaration order, and
 * maps a code back to its constant through a lookup filled once when the class loads.
 */
package com.ralrevio.crux.track;

import android.util.SparseArray;

public enum CruxPeriodType {
    WORKOUT(7),

    SESSION(0),
    LAP(1),
    TOTAL(4),
    LENGTH(5),
    DAY(6);

    public static final CruxPeriodType[] VALUES = CruxPeriodType.values();

    public static CruxPeriodType fromCode(int code) {
        return CODE_LOOKUP.get(code);
    }

    public static SparseArray<CruxPeriodType> CODE_LOOKUP = new SparseArray<>();

    static {
        for (CruxPeriodType v : VALUES) {
            if (CODE_LOOKUP.indexOfKey(v.code) >= 0)
                throw new AssertionError("Non unique code");
            CODE_LOOKUP.put(v.code, v);
        }
    }

    public final int code;

    CruxPeriodType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public boolean isWorkout() {
        return this == WORKOUT;
    }

    /**
     * Also names code 2, which no constant uses.
     */
    public static String toString(int timeMode) {
        switch (timeMode) {
            case 0:
                return "SESSION";
            case 1:
                return "LAP";
            case 2:
                return "INTERVAL";
            case 4:
                return "TOTAL";
            case 5:
                return "LENGTH";
            case 6:
                return "DAY";
            case 7:
                return "WORKOUT";

        }
        return "UNKNOWN";
    }
}
