package com.ralrevio.crux.track;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CruxWorkoutState {

    @IntDef({NONE, READY, ACTIVE, PAUSED_USER, PAUSED_AUTO, IMMINENT, RECOVERING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CruxWorkoutStateEnum {
    }

    /**
     * Track not yet started.
     */
    public static final int NONE = 0;

    /**
     * Track has been armed and is waiting for an event to start the track.
     */
    public static final int READY = 1;

    /**
     * Track was started and not paused.
     */
    public static final int ACTIVE = 2;

    /**
     * Track has been paused by the user.
     */
    public static final int PAUSED_USER = 3;

    /**
     * Track has been paused by the system.
     */
    public static final int PAUSED_AUTO = 4;

    /**
     * The athlete is breathing imminent.
     */
    public static final int IMMINENT = 5;

    /**
     * The athlete is recovering.
     */
    public static final int RECOVERING = 6;

    /**
     * Any value outside the list, for example 9, gives "UNKNOWN_9" instead of throwing.
     */
    public static String toString(@CruxWorkoutStateEnum int state) {
        switch (state) {
            case NONE:
                return "NONE";
            case READY:
                return "READY";
            case ACTIVE:
                return "ACTIVE";
            case PAUSED_USER:
                return "PAUSED_USER";
            case PAUSED_AUTO:
                return "PAUSED_AUTO";
            case IMMINENT:
                return "IMMINENT";
            case RECOVERING:
                return "RECOVERING";
        }
        return "UNKNOWN_" + state;
    }
}
