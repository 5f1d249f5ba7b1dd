/*
 * Enumerates display page kinds, each with a fixed integer code, and answers per-kind layout
 * questions. A static block builds a code-to-constant map when the class loads, so fromCode can
 * turn a stored code back into a constant. The instance methods switch over the constant to say
 * whether a page can be deleted, disabled or edited and how many fields it holds. Each switch
 * names all 23 constants, so its default branch runs only for a constant added without a matching
 * case.
 */
package com.ralrevio.crux.display;

import android.util.SparseArray;

import com.ralrevio.common.log.Log;

public enum CruxDisplayPageType {
    BOLTAPP_WORKOUT(0),
    BOLTAPP_LAP(1),
    BOLTAPP_CLIMB(2),
    BOLTAPP_MAP(3),
    BOLTAPP_KICKR(4),
    /**
     * Codes do not follow declaration order: this constant has ordinal 5 but code 15, and codes 7,
     * 23 and 24 are unassigned, so the code and not ordinal() identifies a constant.
     */
    BOLTAPP_PLANNED_WORKOUT(15),
    BOLTAPP_ZOOM(5),
    BOLTAPP_GRAPH(6),
    BOLTAPP_SEGMENT(8),
    MINI_WORKOUT(9),
    MINI_LAP(10),
    MINI_CADENCE(11),
    MINI_HEARTRATE(12),
    MINI_CALORIES(13),
    MINI_CUSTOM(14),
    RNNR_WORKOUT(16),
    RNNR_CADENCE(17),
    RNNR_LAP(18),
    RNNR_CLIMB(19),
    RNNR_HEARTRATE(20),
    RNNR_POWER(21),
    RNNR_CUSTOM(22),
    BOLTAPP_PEDAL_MONITOR(25);

    /**
     * Cached because values() builds a new array on every call.
     */
    public final static CruxDisplayPageType[] VALUES = values();

    /**
     * Filled once by the static block below, mapping each code to its constant; unassigned codes
     * such as 7 have no entry.
     */
    public static SparseArray<CruxDisplayPageType> CODE_LOOKUP = new SparseArray<CruxDisplayPageType>();

    static {
        // Runs after all constants and VALUES exist, so each code is already set. A second
        // constant with an existing code makes indexOfKey non-negative and throws, so class
        // initialization fails instead of the later constant silently replacing the earlier one.
        for (CruxDisplayPageType type : VALUES) {
            if (CODE_LOOKUP.indexOfKey(type.code) >= 0) {
                throw new AssertionError("Non unique code");
            }
            CODE_LOOKUP.put(type.code, type);
        }
    }

    public final int code;

    private CruxDisplayPageType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns null for a code with no constant, for example fromCode(7) or fromCode(23), because
     * SparseArray.get yields null for a missing key; check the result before switching on it.
     */
    public static CruxDisplayPageType fromCode(int code) {
        return CODE_LOOKUP.get(code);
    }

    /**
     * Return true if instances of this type can be deleted from a layout by user.
     */
    public boolean canDelete() {
        // Only the three constants below return true; every other constant is listed explicitly
        // under false.
        switch (this) {
        case MINI_CUSTOM:
        case BOLTAPP_ZOOM:
        case RNNR_CUSTOM:
            return true;

        case BOLTAPP_WORKOUT: // can't delete workout page
        case BOLTAPP_PEDAL_MONITOR: // can't delete pedal monitor page
        case BOLTAPP_PLANNED_WORKOUT:
        case MINI_LAP:
        case MINI_CADENCE:
        case MINI_HEARTRATE:
        case MINI_CALORIES:
        case BOLTAPP_LAP:
        case BOLTAPP_CLIMB:
        case BOLTAPP_MAP:
        case BOLTAPP_KICKR:
        case BOLTAPP_GRAPH:
        case BOLTAPP_SEGMENT:
        case MINI_WORKOUT:
        case RNNR_WORKOUT:
        case RNNR_CADENCE:
        case RNNR_LAP:
        case RNNR_CLIMB:
        case RNNR_HEARTRATE:
        case RNNR_POWER:
            return false;

        // Reached only if a constant is added without a case here; it is passed to Log.assert_ and
        // the method answers false.
        default:
            Log.assert_(this);
            return false;
        }
    }

    /**
     * Return true if instances of this type can be disabled from a layout by user.
     */
    public boolean canDisable() {
        // Returns false only for BOLTAPP_KICKR, BOLTAPP_SEGMENT and BOLTAPP_PLANNED_WORKOUT; every
        // other constant can be disabled.
        switch (this) {
        case BOLTAPP_WORKOUT:

        case MINI_LAP:
        case MINI_CADENCE:
        case MINI_HEARTRATE:
        case MINI_CALORIES:
        case MINI_CUSTOM:
        case MINI_WORKOUT:

        case RNNR_WORKOUT:
        case RNNR_CADENCE:
        case RNNR_LAP:
        case RNNR_CLIMB:
        case RNNR_HEARTRATE:
        case RNNR_POWER:
        case RNNR_CUSTOM:
        case BOLTAPP_PEDAL_MONITOR:

        case BOLTAPP_LAP:
        case BOLTAPP_CLIMB:
        case BOLTAPP_MAP:
        case BOLTAPP_ZOOM:
        case BOLTAPP_GRAPH:
            return true;

        case BOLTAPP_KICKR:
        case BOLTAPP_SEGMENT:
        case BOLTAPP_PLANNED_WORKOUT:
            return false;

        default:
            Log.assert_(this);
            return false;
        }
    }

    /**
     * Return true if instances of this type can contain more user editable fields
     */
    public boolean canEdit() {
        // Every MINI_ constant except MINI_CUSTOM returns false; all BOLTAPP_ and RNNR_ constants
        // return true.
        switch (this) {
        case BOLTAPP_WORKOUT:
        case BOLTAPP_LAP:
        case BOLTAPP_CLIMB:
        case BOLTAPP_MAP:
        case BOLTAPP_KICKR:
        case BOLTAPP_GRAPH:
        case BOLTAPP_ZOOM:
        case BOLTAPP_SEGMENT:

        case MINI_CUSTOM:
        case RNNR_WORKOUT:
        case RNNR_CADENCE:
        case RNNR_LAP:
        case RNNR_CLIMB:
        case RNNR_HEARTRATE:
        case RNNR_POWER:
        case RNNR_CUSTOM:

        case BOLTAPP_PLANNED_WORKOUT:
        case BOLTAPP_PEDAL_MONITOR:
            return true;

        case MINI_WORKOUT:
        case MINI_LAP:
        case MINI_CADENCE:
        case MINI_HEARTRATE:
        case MINI_CALORIES:
            return false;

        default:
            Log.assert_(this);
            return false;
        }
    }

    /**
     * Return maximum number of user editable fields for this case and row count.
     */
    public int getMaxFields(int rows) {
        // Only the BOLTAPP_WORKOUT/LAP/ZOOM and BOLTAPP_MAP/PEDAL_MONITOR groups read rows; every
        // other constant returns a fixed count and ignores it.
        switch (this) {
        case BOLTAPP_WORKOUT:
        case BOLTAPP_LAP:
        case BOLTAPP_ZOOM:
            // Rows 0 and 4 share the full count, and 1 row gives two fewer: rows 0 returns 11,
            // rows 1 returns 9. Rows 2, 3, negatives and values above 4 go to Log.assert_ and
            // yield 0.
            switch (rows) {
            case 0:
                return 11;
            case 1:
                return 9;
            case 2:
            case 3:
                Log.assert_(rows);
                return 0;
            case 4:
                return 11;

            default:
                Log.assert_(rows);
                return 0;
            }

        case BOLTAPP_MAP:
        case BOLTAPP_PEDAL_MONITOR:
            // Same row rule with a smaller base: BOLTAPP_MAP with rows 1 returns 4, with rows 0 or
            // 4 returns 6, and any other rows value returns 0.
            switch (rows) {
            case 0:
                return 6;
            case 1:
                return 4;
            case 2:
            case 3:
                Log.assert_(rows);
                return 0;
            case 4:
                return 6;

            default:
                Log.assert_(rows);
                return 0;
            }

        case BOLTAPP_KICKR:
            return 4;

        case BOLTAPP_PLANNED_WORKOUT:
            return 8;

        case MINI_WORKOUT:
        case MINI_LAP:
        case MINI_CADENCE:
        case MINI_HEARTRATE:
        case MINI_CALORIES:
        case MINI_CUSTOM:
            return 3;

        case RNNR_WORKOUT:
        case RNNR_CADENCE:
        case RNNR_POWER:
        case RNNR_LAP:
            return 5;

        case BOLTAPP_CLIMB:
            return 7;

        case BOLTAPP_SEGMENT:
            return 7;

        case RNNR_CLIMB:
            return 2;

        case RNNR_HEARTRATE:
            return 2;

        // Zero fields, even though canEdit answers true for this constant.
        case BOLTAPP_GRAPH:
            return 0;

        case RNNR_CUSTOM:
            return 5;

        default:
            Log.assert_(this);
            return 0;
        }
    }

    /**
     * Each isX test matches exactly one BOLTAPP_ constant by identity; MINI_ and RNNR_ pages with
     * similar names, such as RNNR_CLIMB, answer false.
     */
    public boolean isClimb() {
        return this == BOLTAPP_CLIMB;
    }

    public boolean isElemntPedalMonitor() {
        return this == BOLTAPP_PEDAL_MONITOR;
    }

    public boolean isKickr() {
        return this == BOLTAPP_KICKR;
    }

    public boolean isLap() {
        return this == BOLTAPP_LAP;
    }

    public boolean isMap() {
        return this == BOLTAPP_MAP;
    }

    public boolean isPlannedWorkout() {
        return this == BOLTAPP_PLANNED_WORKOUT;
    }

    public boolean isSegment() {
        return this == BOLTAPP_SEGMENT;
    }

    public boolean isWorkout() {
        return this == BOLTAPP_WORKOUT;
    }
}
