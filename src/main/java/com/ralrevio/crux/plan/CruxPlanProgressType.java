/*
 * Lists how a plan's progress is measured, each kind with an int code used by the native layer.
 * getCruxPlanProgressType reads a code back through the two-argument fromCode, which gives NONE
 * for unknown codes.
 */
package com.ralrevio.crux.plan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public enum CruxPlanProgressType {

    DURATION(1), DISTANCE(2), NONE(0), MIXED(3);

    public static final CruxPlanProgressType[] VALUES = values();

    public final int code;

    CruxPlanProgressType(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    public boolean isDistance() {
        return this == DISTANCE;
    }

    /**
     * Matches on code rather than position, since NONE is code 0 but is declared third.
     */
    @Nullable
    public static CruxPlanProgressType fromCode(int code) {
        for (final CruxPlanProgressType x : VALUES) {
            if (x.code == code)
                return x;
        }
        return null;
    }

    @NonNull
    public static CruxPlanProgressType fromCode(int code, @NonNull CruxPlanProgressType defaultValue) {
        final CruxPlanProgressType returnCode = fromCode(code);
        return (returnCode == null) ? defaultValue : returnCode;
    }
}
