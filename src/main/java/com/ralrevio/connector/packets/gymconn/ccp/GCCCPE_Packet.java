/*
 * Models event packets of the GCCCP family: an abstract base that holds an event code object, a
 * nested holder of integer event codes, and a static factory that reads one byte from a Decoder
 * and picks a branch by that byte. Both branches of create log the code and return null, so
 * callers must treat null as a normal result.
 */
package com.ralrevio.connector.packets.gymconn.ccp;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.log.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class GCCCPE_Packet extends GCCCP_Packet {

    /**
     * Tag passed to Log.i when create meets one of the listed event codes.
     */
    public static final String TAG = "GCCCPE_Packet";

    public static class GCCCP_EventCode {

        /**
         * IntDef with SOURCE retention only lets lint check int values annotated with
         * GCCCP_EventCodeEnum. Nothing checks the values at runtime, so create must still handle
         * any byte it reads.
         */
        @IntDef({SPEED_SETTING_ADJUSTED, INCLINATION_SETTING_ADJUSTED, RESISTANCE_SETTING_ADJUSTED,
                TARGET_POWER_SETTING_ADJUSTED, TARGET_HEART_RATE_SETTING_ADJUSTED, INDOOR_BIKE_SIM_CONSTANTS_ADJUSTED,
                INDOOR_BIKE_SIM_SETTINGS_ADJUSTED})
        @Retention(RetentionPolicy.SOURCE)
        public @interface GCCCP_EventCodeEnum {
        }

        /**
         * Codes 1 through 5 are contiguous, and the next defined codes jump to 0x1A and 0x1B. Any
         * value in between falls to the default branch of create.
         */
        public static final int SPEED_SETTING_ADJUSTED = 0x00000001;
        public static final int INCLINATION_SETTING_ADJUSTED = 0x00000002;
        public static final int RESISTANCE_SETTING_ADJUSTED = 0x00000003;
        public static final int TARGET_POWER_SETTING_ADJUSTED = 0x00000004;
        public static final int TARGET_HEART_RATE_SETTING_ADJUSTED = 0x00000005;

        /**
         * The indoor bike simulation constants have been altered.
         */
        public static final int INDOOR_BIKE_SIM_CONSTANTS_ADJUSTED = 0x0000001A;

        /**
         * The indoor bike simulation settings (grade, crr, cw, etc.) have been altered.
         */
        public static final int INDOOR_BIKE_SIM_SETTINGS_ADJUSTED = 0x0000001B;
    }

    /**
     * Set once in the constructor and never reassigned; getEventCode returns this same object.
     */
    public final GCCCP_EventCode mEventCode;

    public GCCCPE_Packet(int packetType, @NonNull GCCCP_EventCode eventCode) {
        super(packetType);
        mEventCode = eventCode;
    }

    @NonNull
    public GCCCP_EventCode getEventCode() {
        return mEventCode;
    }

    @Nullable
    public static GCCCPE_Packet create(@NonNull Decoder decoder) {
        // Exactly one byte is consumed for the event code and no event payload is read, so the
        // decoder is left just past that byte whichever branch runs.
        final int eventCode = decoder.uint8();

        switch (eventCode) {
            case GCCCP_EventCode.SPEED_SETTING_ADJUSTED:
            case GCCCP_EventCode.INCLINATION_SETTING_ADJUSTED:
            case GCCCP_EventCode.RESISTANCE_SETTING_ADJUSTED:
            case GCCCP_EventCode.TARGET_POWER_SETTING_ADJUSTED:
            case GCCCP_EventCode.TARGET_HEART_RATE_SETTING_ADJUSTED:
            case GCCCP_EventCode.INDOOR_BIKE_SIM_CONSTANTS_ADJUSTED:
            case GCCCP_EventCode.INDOOR_BIKE_SIM_SETTINGS_ADJUSTED:
                Log.i(TAG, "create eventCode", eventCode, "not yet supported");
                return null;
            default:
                // Any byte outside the seven listed codes, for example 0x00 or 0x06, reaches
                // Logger.assert_ and yields null.
                Logger.assert_(eventCode);
                return null;
        }
    }

}
