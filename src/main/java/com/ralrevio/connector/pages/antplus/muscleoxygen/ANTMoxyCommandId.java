/*
 * Lists the muscle oxygen commands a host can send, each tagged with its subpage number, and
 * converts raw codes and the generic session state commands of SessionStateControl into them.
 */
package com.ralrevio.connector.pages.antplus.muscleoxygen;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.SessionStateControl;

/**
 * muscle oxygen commands a host can send to this node.
 */
public enum ANTMoxyCommandId {

    /**
     * Set time.<br>
     * Subpage Number: 0
     */
    SET_TIME(0),

    /**
     * Start session.<br>
     * Subpage Number: 1
     */
    START_SESSION(1),

    /**
     * Stop session.<br>
     * Subpage Number: 2
     */
    STOP_SESSION(2),

    /**
     * Lap.<br>
     * Subpage Number: 3
     */
    LAP(3),

    UNKNOWN(0xFFFF);

    public final static ANTMoxyCommandId VALUES[] = values();

    public final int mCode;

    private ANTMoxyCommandId(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    /**
     * A linear scan of VALUES; a code with no match, such as 7, gives UNKNOWN rather than null.
     */
    public static ANTMoxyCommandId fromCode(int code) {
        for (ANTMoxyCommandId v : VALUES)
            if (v.getCode() == code)
                return v;

        return UNKNOWN;
    }

    /**
     * SET_TIME has no session counterpart, so this mapping never returns it. A command type other
     * than START, STOP or LAP triggers the assert and then falls back to STOP_SESSION; a null
     * argument throws NullPointerException at the switch.
     */
    public static ANTMoxyCommandId fromSessionStateCommandType(SessionStateControl.SessionStateCommandType sessionStateCommandType) {
        switch (sessionStateCommandType) {
        case START:
            return ANTMoxyCommandId.START_SESSION;

        case STOP:
            return ANTMoxyCommandId.STOP_SESSION;

        case LAP:
            return ANTMoxyCommandId.LAP;

        default:
            Logger.assert_(sessionStateCommandType.name());
            return ANTMoxyCommandId.STOP_SESSION;
        }
    }

}
