/*
 * Defines the workout state event kinds as plain int constants numbered 0 to 10, with an
 * annotation that lets lint check arguments against that set, and turns a value back into its
 * constant's name.
 */
package com.ralrevio.crux.track;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CruxWorkoutStateEventType {

    /**
     * Source retention only: the check happens at build time, so any int can still reach a
     * parameter at runtime.
     */
    @IntDef({STARTED, USER_PAUSED, AUTO_PAUSED, USER_RESUMED, AUTO_RESUMED, STOPPED,
            IMMINENT, NOT_IMMINENT, RECOVERY_STARTED, RECOVERY_CANCELLED, RECOVERY_COMPLETED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CruxWorkoutStateEventTypeEnum {
    }

    /**
     * Values must stay distinct: toString's switch would not compile with two equal case labels.
     */
    public static final int STARTED = 0;
    public static final int USER_PAUSED = 1;
    public static final int AUTO_PAUSED = 2;

    public static final int USER_RESUMED = 3;
    public static final int AUTO_RESUMED = 4;

    public static final int STOPPED = 5;

    /**
     * The athlete has transitioned to Breathing Imminent.
     */
    public static final int IMMINENT = 6;

    /**
     * The athlete has transitioned out of Breathing Imminent.
     */
    public static final int NOT_IMMINENT = 7;

    /**
     * Recovery has started.
     */
    public static final int RECOVERY_STARTED = 8;

    /**
     * Recovery has been cancelled.
     */
    public static final int RECOVERY_CANCELLED = 9;

    /**
     * Recovery has completed.
     */
    public static final int RECOVERY_COMPLETED = 10;


    /**
     * Each of the eleven constants returns its own name; any other value, such as 11 or -1,
     * returns UNKNOWN_ followed by the number, e.g. "UNKNOWN_11", rather than throwing.
     */
    public static String toString(@CruxWorkoutStateEventTypeEnum int eventType) {
        switch (eventType) {
            case STARTED:
                return "STARTED";
            case USER_PAUSED:
                return "USER_PAUSED";
            case AUTO_PAUSED:
                return "AUTO_PAUSED";
            case USER_RESUMED:
                return "USER_RESUMED";
            case AUTO_RESUMED:
                return "AUTO_RESUMED";
            case STOPPED:
                return "STOPPED";
            case IMMINENT:
                return "IMMINENT";
            case NOT_IMMINENT:
                return "NOT_IMMINENT";
            case RECOVERY_STARTED:
                return "RECOVERY_STARTED";
            case RECOVERY_CANCELLED:
                return "RECOVERY_CANCELLED";
            case RECOVERY_COMPLETED:
                return "RECOVERY_COMPLETED";
        }
        return "UNKNOWN_" + eventType;
    }

}
