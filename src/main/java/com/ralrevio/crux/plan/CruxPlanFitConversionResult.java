/*
 * Outcome of a FIT plan conversion, each constant carrying an int code. NOT_A_PLAN is 2 here but 3
 * in the ERG / MRC result, so a code must be decoded with the enum matching its conversion.
 */
package com.ralrevio.crux.plan;

public enum CruxPlanFitConversionResult {

    SUCCESS(0),

    FILE_ERROR(1),

    /**
     * Failed to detect a target power plan.
     */
    NOT_A_PLAN(2)

    ;

    public static final CruxPlanFitConversionResult[] VALUES = CruxPlanFitConversionResult.values();

    public final int code;

    private CruxPlanFitConversionResult(int code) {
        this.code = code;
    }

    public static CruxPlanFitConversionResult fromCode(int code, CruxPlanFitConversionResult dflt) {
        final CruxPlanFitConversionResult type = fromCode(code);
        return type != null ? type : dflt;
    }

    /**
     * Any code other than 0, 1 or 2 falls through the loop and yields null.
     */
    public static CruxPlanFitConversionResult fromCode(int code) {
        for (CruxPlanFitConversionResult type : VALUES)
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
