/*
 * Lists the kinds of plan actions, each bound to an int code that CruxPlan passes to native code
 * in place of the enum. A static block builds a code-to-constant lookup and fails class loading on
 * a duplicate code. The fromCode methods resolve codes back to constants. The other instance
 * methods classify each action: the data type it targets, its low/high partner pair, whether it
 * can be graphed or scaled, and how its value converts to SI units.
 */
package com.ralrevio.crux.plan;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.ralrevio.common.log.Logger;
import com.ralrevio.common.util.Convert;
import com.ralrevio.crux.track.CruxDataType;

/**
 *
 * Encapsulate a Crux PlanAction type
 *
 */
@SuppressWarnings("unused")
public enum CruxPlanActionType {

    /**
     * Codes are not in declaration order, e.g. LEVEL is 31 and PERCENT_FTP_LO is 34, but 0 to 36
     * each appear exactly once; constants may be reordered, but codes must stay fixed and unique.
     */
    NONE(0),
    MSG(1),
    ERG(2),
    LEVEL(31),

    SCHEDULED(3),
    NAME(5),
    DESCRIPTION(6),

    EXIT(7),
    MSG_DURATION_SEC(8),

    INTERVAL_NAME(9),
    INTERVAL_DESCRIPTION(10),
    INTERVAL_INDEX(27),
    INTERVAL_COUNT(28),

    REPEAT(11),

    PERCENT_FTP_HI(4),
    PERCENT_FTP_LO(34),

    HR_LO(12),
    HR_HI(13),

    PWR_LO(14),
    PWR_HI(15),

    CAD_LO(16),
    CAD_HI(17),

    INTENSITY(18),
    TSCORE(19),

    DURATION_SEC(20),
    DISTANCE_M(26),

    WORKOUT_TYPE(21),

    SPD_LO(22),
    SPD_HI(23),

    RPE_LO(24),
    RPE_HI(25),

    TSS(29),
    IF(30),

    FTP_TEST_FACTOR(32),
    FTP_TEST_ACTION(33),
    FTP_TEST_RESULT(35),

    PROGRESS_TYPE(36);

    //******************************************************************
    // Static entries
    //******************************************************************

    public final static CruxPlanActionType[] VALUES = CruxPlanActionType.values();

    /**
     * Maps each code to its constant; it is filled once, in the static block below.
     */
    public static SparseArray<CruxPlanActionType> CODE_LOOKUP = new SparseArray<>();

    static {
        for (CruxPlanActionType triggerType : VALUES) {
            // A repeated code throws AssertionError while the enum class initializes, so any use
            // of the type fails at once instead of resolving one code to the wrong constant.
            if (CODE_LOOKUP.indexOfKey(triggerType.code) >= 0) {
                throw new AssertionError("Non unique code " + triggerType.code);
            }
            CODE_LOOKUP.put(triggerType.code, triggerType);
        }
    }

    @Nullable
    public static CruxPlanActionType fromCode(int code) {
        // Returns null for any code with no constant, e.g. 37 or -1.
        return CODE_LOOKUP.get(code);
    }

    @Nullable
    public static CruxPlanActionType fromCode(int code, @Nullable CruxPlanActionType defaultTo) {
        CruxPlanActionType t = fromCode(code);
        // The default is returned only when the lookup misses, and it may itself be null.
        return (t != null) ? t : defaultTo;
    }

    @Nullable
    public static CruxPlanActionType fromCodeStr(@Nullable String codeStr) {
        // A null from Convert.toInt gives null here; a string that parses but matches no code also
        // gives null, through fromCode.
        Integer code = Convert.toInt(codeStr);
        return (code != null) ? fromCode(code) : null;
    }

    //******************************************************************
    // Instance
    //******************************************************************

    public final int code;

    @SuppressWarnings("SameParameterValue")
    CruxPlanActionType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Nullable
    public CruxDataType getCruxDataType() {
        // Both ends of each low/high pair map to the same data type, e.g. HR_LO and HR_HI both
        // give HEARTRATE; every other constant gives null.
        switch (this) {
            case PWR_LO:
            case PWR_HI:
                return CruxDataType.POWER;
            case SPD_LO:
            case SPD_HI:
                return CruxDataType.SPEED;
            case CAD_LO:
            case CAD_HI:
                return CruxDataType.CADENCE;
            case HR_LO:
            case HR_HI:
                return CruxDataType.HEARTRATE;
            case PERCENT_FTP_HI:
            case PERCENT_FTP_LO:
                return CruxDataType.POWER_BIKE_PERCENT_FTP;

            case ERG:
            case LEVEL:
            case SCHEDULED:
            case INTENSITY:
            case TSCORE:
            case TSS:
            case IF:
            case INTERVAL_INDEX:
            case INTERVAL_COUNT:
            case WORKOUT_TYPE:
            case MSG:
            case NONE:
            case NAME:
            case EXIT:
            case REPEAT:
            case RPE_LO:
            case RPE_HI:
            case DESCRIPTION:
            case DURATION_SEC:
            case DISTANCE_M:
            case FTP_TEST_ACTION:
            case FTP_TEST_FACTOR:
            case FTP_TEST_RESULT:
            case MSG_DURATION_SEC:
            case INTERVAL_NAME:
            case INTERVAL_DESCRIPTION:
            case PROGRESS_TYPE:
                return null;
        }
        // Reached only when a constant is missing from the switch, e.g. one newly added; it is
        // reported through Logger.assert_ and the method then returns null.
        Logger.assert_(this);
        return null;
    }

    @Nullable
    public CruxPlanActionType[] getLoHi() {
        // Returns a new array, always ordered low then high whichever end it is called on, e.g.
        // PERCENT_FTP_HI gives {PERCENT_FTP_LO, PERCENT_FTP_HI} even though HI is declared first.
        switch (this) {
            case HR_LO:
            case HR_HI:
                return new CruxPlanActionType[]{HR_LO, HR_HI};
            case PWR_LO:
            case PWR_HI:
                return new CruxPlanActionType[]{PWR_LO, PWR_HI};
            case SPD_LO:
            case SPD_HI:
                return new CruxPlanActionType[]{SPD_LO, SPD_HI};
            case RPE_LO:
            case RPE_HI:
                return new CruxPlanActionType[]{RPE_LO, RPE_HI};
            case CAD_LO:
            case CAD_HI:
                return new CruxPlanActionType[]{CAD_LO, CAD_HI};
            case PERCENT_FTP_HI:
            case PERCENT_FTP_LO:
                return new CruxPlanActionType[]{PERCENT_FTP_LO, PERCENT_FTP_HI};

            case MSG:
            case NONE:
            case LEVEL:
            case NAME:
            case EXIT:
            case REPEAT:
            case ERG:
            case DESCRIPTION:
            case INTENSITY:
            case TSCORE:
            case TSS:
            case IF:
            case DURATION_SEC:
            case DISTANCE_M:
            case FTP_TEST_ACTION:
            case FTP_TEST_FACTOR:
            case FTP_TEST_RESULT:
            case MSG_DURATION_SEC:
            case INTERVAL_NAME:
            case INTERVAL_DESCRIPTION:
            case PROGRESS_TYPE:
            case SCHEDULED:
            case WORKOUT_TYPE:
            case INTERVAL_INDEX:
            case INTERVAL_COUNT:
                return null;
        }
        Logger.assert_(this);
        return null;
    }

    public boolean isGraphable() {
        // True only for ERG, LEVEL and the six low/high pairs; a constant left out of the switch
        // falls through to Logger.assert_ and false.
        switch (this) {
            case ERG:
            case LEVEL:
            case RPE_LO:
            case RPE_HI:
            case HR_LO:
            case HR_HI:
            case PWR_LO:
            case PWR_HI:
            case PERCENT_FTP_HI:
            case PERCENT_FTP_LO:
            case CAD_LO:
            case CAD_HI:
            case SPD_LO:
            case SPD_HI:
                return true;

            case MSG:
            case NONE:
            case INTENSITY:
            case TSCORE:
            case TSS:
            case IF:
            case NAME:
            case EXIT:
            case REPEAT:
            case WORKOUT_TYPE:
            case SCHEDULED:
            case DESCRIPTION:
            case DURATION_SEC:
            case DISTANCE_M:
            case FTP_TEST_ACTION:
            case FTP_TEST_FACTOR:
            case FTP_TEST_RESULT:
            case MSG_DURATION_SEC:
            case INTERVAL_NAME:
            case INTERVAL_DESCRIPTION:
            case INTERVAL_INDEX:
            case INTERVAL_COUNT:
            case PROGRESS_TYPE:
                return false;
        }
        Logger.assert_(this);
        return false;
    }

    public boolean isNone() {
        return this == NONE;
    }

    public boolean isScalable() {
        // The same set as isGraphable plus TSS and IF; unlike the other switches this one uses
        // default, so a new constant is quietly treated as not scalable, with no assert.
        switch (this) {

            case ERG:
            case LEVEL:
            case RPE_LO:
            case RPE_HI:
            case HR_LO:
            case HR_HI:
            case PWR_LO:
            case PWR_HI:
            case PERCENT_FTP_HI:
            case PERCENT_FTP_LO:
            case CAD_LO:
            case CAD_HI:
            case SPD_LO:
            case SPD_HI:
            case TSS:
            case IF:
                return true;

            default:
                return false;
        }
    }

    @SuppressWarnings("WeakerAccess")
    public double toSiUnits(double num) {
        switch (this) {
            case ERG:
            case LEVEL:
            case RPE_LO:
            case RPE_HI:
            case PWR_LO:
            case PWR_HI:
            case PERCENT_FTP_HI:
            case PERCENT_FTP_LO:
            case SPD_LO:
            case SPD_HI:
                return num;

            case HR_LO:
            case HR_HI:
            case CAD_LO:
            case CAD_HI:
                // Heart rate and cadence are divided by 60, e.g. 120 becomes 2.0, turning a
                // per-minute value into per-second; all other constants return the value
                // unchanged.
                return num / 60.0;

            case MSG:
            case NONE:
            case SCHEDULED:
            case NAME:
            case DESCRIPTION:
            case EXIT:
            case MSG_DURATION_SEC:
            case INTERVAL_NAME:
            case INTERVAL_DESCRIPTION:
            case INTERVAL_INDEX:
            case INTERVAL_COUNT:
            case REPEAT:
            case INTENSITY:
            case TSCORE:
            case DURATION_SEC:
            case DISTANCE_M:
            case TSS:
            case IF:
            case WORKOUT_TYPE:
            case FTP_TEST_ACTION:
            case FTP_TEST_FACTOR:
            case FTP_TEST_RESULT:
            case PROGRESS_TYPE:
                return num;
        }
        Logger.assert_(this);
        return num;
    }

}
