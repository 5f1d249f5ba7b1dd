/*
 * Outcome of an .ERG / .MRC plan conversion, each constant carrying an int code. fromCode maps a
 * raw code back to its constant, and success tests for SUCCESS alone.
 */
package com.ralrevio.crux.plan;

public enum CruxPlanErgMrcConversionResult {

    SUCCESS(0),

    FILE_ERROR(1),

    MEMORY_ALLOCATION_FAILED(2),

    /**
     * Failed to detect .ERG / .MRC target power plan.
     */
    NOT_A_PLAN(3),

    ;

    /**
     * Cached once because values() builds a new array on every call; both fromCode overloads scan
     * this array.
     */
    public static final CruxPlanErgMrcConversionResult[] VALUES = CruxPlanErgMrcConversionResult.values();

    public final int code;

    private CruxPlanErgMrcConversionResult(int code) {
        this.code = code;
    }

    /**
     * Example: fromCode(7, FILE_ERROR) matches no constant, so the one-argument lookup yields null
     * and FILE_ERROR is returned.
     */
    public static CruxPlanErgMrcConversionResult fromCode(int code, CruxPlanErgMrcConversionResult dflt) {
        final CruxPlanErgMrcConversionResult type = fromCode(code);
        return type != null ? type : dflt;
    }

    public static CruxPlanErgMrcConversionResult fromCode(int code) {
        for (CruxPlanErgMrcConversionResult type : VALUES)
            if (type.code == code) {
                return type;
            }
        return null;
    }

    public int getCode() {
        return code;
    }

    public boolean success() {
        return this == SUCCESS;
    }

}
