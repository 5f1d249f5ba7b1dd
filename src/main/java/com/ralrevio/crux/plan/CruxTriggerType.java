/*
 * Names the inputs that CruxPlanManager.setValue passes to the native engine by getCode();
 * setActive uses ACTIVE with 1.0 or 0.0. No constant has code 1 or 3, so fromCode returns null for
 * those codes.
 */
package com.ralrevio.crux.plan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public enum CruxTriggerType {

    NONE(0),
    MESG_DURATION_SEC(2), MESG_DISTANCE_M(4),
    ACTIVE(5),
    DELTA_DURATION_SEC(6), DELTA_DISTANCE_M(7);

    public static final CruxTriggerType[] VALUES = values();

    public final int code;

    CruxTriggerType(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    @Nullable
    public static CruxTriggerType fromCode(int code) {
        for (final CruxTriggerType x : VALUES) {
            if (x.code == code)
                return x;
        }
        return null;
    }

    @NonNull
    public static CruxTriggerType fromCode(int code, @NonNull CruxTriggerType defaultValue) {
        final CruxTriggerType returnCode = fromCode(code);
        return (returnCode == null) ? defaultValue : returnCode;
    }
}
