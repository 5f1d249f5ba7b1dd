/*
 * Kinds of events raised while a plan runs, from workout and stream down to sub-interval level
 * plus auto lap, each tied to an int code. fromCode maps a raw code back to its constant.
 */
package com.ralrevio.crux.plan;

public enum CruxPlanEventType {

    WORKOUT_STARTED(0),

    WORKOUT_COMPLETE(1),

    STREAM_STARTED(2),

    STREAM_COMPLETE(3),

    INTERVAL_STARTED(4),

    INTERVAL_COMPLETE(5),

    INTERVAL_RESTARTED(6),

    SUB_INTERVAL_STARTED(7),

    SUB_INTERVAL_COMPLETE(8),

    SUB_INTERVAL_RESTARTED(9),

    CRUX_PLAN_EVENT_TYPE_AUTO_LAP(10),

    ;

    /**
     * Cached because values() returns a new array on each call.
     */
    public static final CruxPlanEventType[] VALUES = CruxPlanEventType.values();

    public final int code;

    private CruxPlanEventType(int code) {
        this.code = code;
    }

    public static CruxPlanEventType fromCode(int code, CruxPlanEventType dflt) {
        final CruxPlanEventType type = fromCode(code);
        return type != null ? type : dflt;
    }

    /**
     * Linear scan: fromCode(7) returns SUB_INTERVAL_STARTED, while fromCode(11) returns null,
     * which the two-argument overload replaces with its default.
     */
    public static CruxPlanEventType fromCode(int code) {
        for (CruxPlanEventType type : VALUES)
            if (type.code == code) {
                return type;
            }
        return null;
    }

    public int getCode() {
        return code;
    }

}
