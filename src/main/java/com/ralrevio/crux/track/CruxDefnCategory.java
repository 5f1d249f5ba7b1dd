package com.ralrevio.crux.track;

import androidx.annotation.NonNull;

/**
 * The kind of sensor or source a definition shows data of. The groups follow the case numbers of
 * {@link CruxDefnCategorySwitchMap}: cadence 1-6, heart rate and calories 7-22, power 23-96, gear
 * selection 97-104, muscle oxygen 105-118, plan 119-124, tyre pressure 125, light electric vehicle
 * 126-128, and everything else.
 */
public enum CruxDefnCategory {

    CADENCE, HEARTRATE, POWER, GEAR_SELECTION, MUSCLE_OXYGEN, PLAN, TYRE_PRESSURE, LEV, OTHER;

    @NonNull
    public static CruxDefnCategory fromDefn(@NonNull CruxDefnType type) {
        final int caseNumber = CruxDefnCategorySwitchMap.$SwitchMap$com$ralrevio$crux$track$CruxDefnType[type.ordinal()];
        if (caseNumber < 1) {
            return OTHER;
        } else if (caseNumber <= 6) {
            return CADENCE;
        } else if (caseNumber <= 22) {
            return HEARTRATE;
        } else if (caseNumber <= 96) {
            return POWER;
        } else if (caseNumber <= 104) {
            return GEAR_SELECTION;
        } else if (caseNumber <= 118) {
            return MUSCLE_OXYGEN;
        } else if (caseNumber <= 124) {
            return PLAN;
        } else if (caseNumber == 125) {
            return TYRE_PRESSURE;
        } else if (caseNumber <= 128) {
            return LEV;
        }
        return OTHER;
    }

    public boolean contains(@NonNull CruxDefnType type) {
        return fromDefn(type) == this;
    }
}
