/*
 * Base class and decoding entry point for GCCCP response packets. create reads an op code byte and
 * a response code byte, then switches on the op code to build the subclass that parses any
 * remaining payload. Every subclass stores the response code, and the nested GCCCP_RspCode turns
 * that code into a success flag or an FEControl error. Op codes without a response class are
 * reported through Logger.assert_ and yield null.
 */
package com.ralrevio.connector.packets.gymconn.ccp;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.fitequip.FEControl;
import com.ralrevio.connector.packets.Packet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class GCCCPR_Packet extends GCCCP_Packet {

    /**
     * Logger shared by the factory for its not-yet-supported message.
     */
    public final static Logger L = new Logger("GCCCPR_Packet");

    public final int rspCode;

    public GCCCPR_Packet(int packetType, int rspCode) {
        super(packetType);
        this.rspCode = rspCode;
    }

    @SuppressWarnings("WeakerAccess")
    @Nullable
    public static GCCCPR_Packet create(@NonNull Decoder decoder) throws Packet.PacketDecodingError {
        // Order matters: the op code comes first, then the response code, and only then the
        // payload, which each subclass constructor reads from the same decoder. The op code is
        // narrowed to a byte before the switch and before the GCCCP_OpCode and fromOpCode calls
        // below.
        final byte opCode = (byte) decoder.uint8();
        final int rspCode = decoder.uint8();

        switch (opCode) {
            // Responses to supported-settings and feature queries carry a payload, so their
            // constructors receive the decoder and consume it.
            case GCCCP_OpCode.GET_SUPPORTED_INDOOR_BIKE_SIM_SETTINGS:
                return new GCCCPR_GetIndoorBikeValueSettingsPacket(rspCode, decoder);

            case GCCCP_OpCode.GET_SUPPORTED_FEATURES:
                return new GCCCPR_GetControlFeaturesPacket(rspCode, decoder);

            case GCCCP_OpCode.GET_SUPPORTED_SPEED_SETTINGS:
                return new GCCCPR_GetSpeedSettingsPacket(rspCode, decoder);

            case GCCCP_OpCode.GET_SUPPORTED_INCLINATION_SETTINGS:
                return new GCCCPR_GetInclineSettingsPacket(rspCode, decoder);

            case GCCCP_OpCode.GET_SUPPORTED_RESISTANCE_SETTINGS:
                return new GCCCPR_GetResistanceSettingsPacket(rspCode, decoder);

            case GCCCP_OpCode.GET_SUPPORTED_TARGET_POWER_SETTINGS:
                return new GCCCPR_GetTargetPowerSettingsPacket(rspCode, decoder);

            case GCCCP_OpCode.GET_SUPPORTED_TARGET_HEART_RATE_SETTINGS:
                return new GCCCPR_GetTargetHeartRateSettingsPacket(rspCode, decoder);

            // Setting responses
            case GCCCP_OpCode.SET_SPEED_SETTING:
            case GCCCP_OpCode.SET_INCLINATION_SETTING:
            case GCCCP_OpCode.SET_RESISTANCE_LEVEL:
            case GCCCP_OpCode.SET_TARGET_POWER:
            case GCCCP_OpCode.SET_TARGET_HEART_RATE:
            case GCCCP_OpCode.SET_INDOOR_BIKE_SIM_CONSTANTS:
            case GCCCP_OpCode.SET_INDOOR_BIKE_SIM_SETTINGS:
                // Set responses keep only the response code and the control type derived from the
                // op code. The decoder is not read any further for them.
                return new GCCCPR_SetValuePacket(rspCode, GCControl.GCSettingControlType.fromOpCode(opCode));

            case GCCCP_OpCode.RESET:
                return new GCCCPR_ResetPacket(rspCode);

            // Workout control responses
            case GCCCP_OpCode.START_WORKOUT:
            case GCCCP_OpCode.PAUSE_WORKOUT:
            case GCCCP_OpCode.RESUME_WORKOUT:
            case GCCCP_OpCode.STOP_WORKOUT:
                // Workout responses likewise keep only the response code and the workout control
                // type mapped from the op code, with no payload read.
                return new GCCCPR_WorkoutControlPacket(rspCode, GCControl.GCWorkoutControlType.fromOpCode(opCode));

            case GCCCP_OpCode.GET_SPEED_SETTING:
            case GCCCP_OpCode.GET_INCLINATION_SETTING:
            case GCCCP_OpCode.GET_RESISTANCE_LEVEL:
            case GCCCP_OpCode.GET_TARGET_POWER:
            case GCCCP_OpCode.GET_TARGET_HEART_RATE:
            case GCCCP_OpCode.GET_INDOOR_BIKE_SIM_CONSTANTS:
            case GCCCP_OpCode.GET_INDOOR_BIKE_SIM_SETTINGS:
                // These op codes are recognised but have no response class. They are logged as not
                // yet supported, asserted, and return null, just like the default branch.
                L.i("create opCode", (int) opCode, "not yet supported");
                Logger.assert_(GCCCP_OpCode.toString(opCode));
                return null;

            default:
                Logger.assert_(GCCCP_OpCode.toString(opCode));
                return null;
        }
    }

    /**
     * Returns the stored code boxed as an Integer. It is never null, because rspCode is a
     * primitive.
     */
    public Integer getRspCode() {
        return rspCode;
    }

    /**
     * True only for SUCCESS; NONE and every error code count as failure.
     */
    public boolean success() {
        return GCCCP_RspCode.success(rspCode);
    }

    public static class GCCCP_RspCode {

        /**
         * SOURCE retention means only lint checks annotated arguments. At runtime any int,
         * including values above 0x05, can reach success and getFEControlError.
         */
        @IntDef({NONE, SUCCESS, OP_CODE_NOT_SUPPORTED, INVALID_PARAMETER, OPERATION_FAILED, INVALID_STATE})
        @Retention(RetentionPolicy.SOURCE)
        public @interface GCCCP_RspCodeEnum {
        }

        /**
         * The response code is not set.
         */
        public static final int NONE = 0x00;

        /**
         * The operation was successfully performed by the server.
         */
        public static final int SUCCESS = 0x01;

        /**
         * Operation Code Not Supported. Operation not supported or unknown
         */
        public static final int OP_CODE_NOT_SUPPORTED = 0x02;

        /**
         * The operation was not successfully performed by the server because supplied parameter is
         * out of range or not valid.
         */
        public static final int INVALID_PARAMETER = 0x03;

        /**
         * The operation was not successfully performed by the server.
         */
        public static final int OPERATION_FAILED = 0x04;

        /**
         * The server is in an invalid state for the operation.
         */
        public static final int INVALID_STATE = 0x05;

        public static boolean success(@GCCCP_RspCodeEnum int rspCode) {
            return rspCode == SUCCESS;
        }

        /**
         * Maps a response code to an FEControl error. SUCCESS gives null, and INVALID_PARAMETER
         * and INVALID_STATE map to the errors of the same name. Every other value becomes OTHER:
         * OP_CODE_NOT_SUPPORTED (0x02), OPERATION_FAILED (0x04), NONE (0x00), or an unknown 0x09.
         * Callers must test for null before treating the result as an error.
         */
        public static FEControl.FEControlError getFEControlError(@GCCCP_RspCodeEnum int rspCode) {
            switch (rspCode) {
                case INVALID_PARAMETER:
                    return FEControl.FEControlError.INVALID_PARAMETER;

                case INVALID_STATE:
                    return FEControl.FEControlError.INVALID_STATE;

                case SUCCESS:
                    return null;

                default:
                    return FEControl.FEControlError.OTHER;
            }
        }
    }
}
