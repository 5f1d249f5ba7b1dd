/*
 * Translates wire opcodes into the two kinds of control the protocol carries: workout actions,
 * held as small int codes, and value settings, held as an enum. Response decoding calls these
 * fromOpCode methods with the opcode it has read. The resulting code or enum is then mapped on to
 * the equipment-level types in the response packet classes. Both methods log an assertion on an
 * unknown opcode and still return a fixed default.
 */
package com.ralrevio.connector.packets.gymconn.ccp;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.packets.gymconn.ccp.GCCCP_Packet.GCCCP_OpCode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GCControl {

    public static class GCWorkoutControlType {

        /**
         * The codes are ordered START, STOP, PAUSE, RESUME, while the opcodes run START, PAUSE,
         * RESUME, STOP (0x0B to 0x0E), so no fixed offset converts one into the other and the
         * switch is required.
         */
        public static final int START = 0;
        public static final int STOP = 1;
        public static final int PAUSE = 2;
        public static final int RESUME = 3;

        public static int fromOpCode(int opCode) {
            switch (opCode) {
                case GCCCP_OpCode.START_WORKOUT:return START;
                case GCCCP_OpCode.STOP_WORKOUT:return STOP;
                case GCCCP_OpCode.PAUSE_WORKOUT:return PAUSE;
                case GCCCP_OpCode.RESUME_WORKOUT:return RESUME;
            }

            // An unexpected opcode becomes START after the assertion, so callers cannot tell a
            // mistake from a real start.
            Logger.assert_(opCode);
            return START;
        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface GCWorkoutControlTypeEnum {}
    }

    public enum GCSettingControlType {

        // @formatter:off
        SPEED
        , INCLINATION
        , RESISTANCE
        , TARGET_POWER
        , TARGET_HR
        , INDOOR_BIKE_SIM_SETTINGS
        , INDOOR_BIKE_SIM_CONSTANTS

        // @formatter:on
        ;

        /**
         * Every GET, SET and GET_SUPPORTED opcode for a setting maps to the same constant; for
         * example both 0x49 and 0x7d give INDOOR_BIKE_SIM_SETTINGS, and 0x1d gives TARGET_HR.
         */
        public static GCSettingControlType fromOpCode(int opCode) {
            switch (opCode) {
                case GCCCP_OpCode.GET_SPEED_SETTING:
                case GCCCP_OpCode.SET_SPEED_SETTING:
                case GCCCP_OpCode.GET_SUPPORTED_SPEED_SETTINGS:
                    return SPEED;
                case GCCCP_OpCode.GET_INCLINATION_SETTING:
                case GCCCP_OpCode.SET_INCLINATION_SETTING:
                case GCCCP_OpCode.GET_SUPPORTED_INCLINATION_SETTINGS:
                    return INCLINATION;
                case GCCCP_OpCode.GET_RESISTANCE_LEVEL:
                case GCCCP_OpCode.SET_RESISTANCE_LEVEL:
                case GCCCP_OpCode.GET_SUPPORTED_RESISTANCE_SETTINGS:
                    return RESISTANCE;
                case GCCCP_OpCode.GET_TARGET_POWER:
                case GCCCP_OpCode.SET_TARGET_POWER:
                case GCCCP_OpCode.GET_SUPPORTED_TARGET_POWER_SETTINGS:
                    return TARGET_POWER;
                case GCCCP_OpCode.GET_TARGET_HEART_RATE:
                case GCCCP_OpCode.SET_TARGET_HEART_RATE:
                case GCCCP_OpCode.GET_SUPPORTED_TARGET_HEART_RATE_SETTINGS:
                    return TARGET_HR;
                case GCCCP_OpCode.SET_INDOOR_BIKE_SIM_CONSTANTS:
                case GCCCP_OpCode.GET_INDOOR_BIKE_SIM_CONSTANTS:
                    return INDOOR_BIKE_SIM_CONSTANTS;
                case GCCCP_OpCode.SET_INDOOR_BIKE_SIM_SETTINGS:
                case GCCCP_OpCode.GET_INDOOR_BIKE_SIM_SETTINGS:
                case GCCCP_OpCode.GET_SUPPORTED_INDOOR_BIKE_SIM_SETTINGS:
                    return INDOOR_BIKE_SIM_SETTINGS;
            }

            Logger.assert_(opCode);
            // Workout opcodes, RESET and GET_SUPPORTED_FEATURES also land here, after the
            // assertion, and come out as INDOOR_BIKE_SIM_CONSTANTS.
            return INDOOR_BIKE_SIM_CONSTANTS;
        }

    }
}
