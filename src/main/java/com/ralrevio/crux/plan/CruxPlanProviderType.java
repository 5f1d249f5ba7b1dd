/*
 * Identifies a plan's source by an int code. createCruxPlans reads that code from a plan file's
 * parent folder name and skips folders whose number fromCode does not recognise.
 */
package com.ralrevio.crux.plan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public enum CruxPlanProviderType {

    BUILT_IN_TESTS(0), TRAINING_PEAKS(1), TODAYS_PLAN(2), SD_FOLDER(3),
    INEOS(4), WAHOO(5), TRAINER_ROAD(6), TODAY_PLAN_WORLD_TOUR(7);

    public static final CruxPlanProviderType[] VALUES = values();

    public final int code;

    CruxPlanProviderType(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Linear scan; any code outside 0 to 7 returns null.
     */
    @Nullable
    public static CruxPlanProviderType fromCode(int code) {
        for (final CruxPlanProviderType x : VALUES) {
            if (x.code == code)
                return x;
        }
        return null;
    }

    @NonNull
    public static CruxPlanProviderType fromCode(int code, @NonNull CruxPlanProviderType defaultValue) {
        final CruxPlanProviderType returnCode = fromCode(code);
        return (returnCode == null) ? defaultValue : returnCode;
    }
}
