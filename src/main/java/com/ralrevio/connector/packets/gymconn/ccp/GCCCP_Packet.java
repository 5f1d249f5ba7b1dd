/*
 * Decodes control-point packets and defines the protocol's numeric vocabulary. create reads the
 * leading type byte and hands the rest of the decoder to the response or event subclass factory,
 * so that byte must be unread when it is called. GCCCP_OpCode holds the command opcodes that the
 * encoders write and the decoders compare against, and toString turns one back into its name for
 * logging. The opcodes come in SET/GET pairs per setting, plus GET_SUPPORTED queries in the 0x65
 * to 0x7d range.
 */
package com.ralrevio.connector.packets.gymconn.ccp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.packets.Packet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class GCCCP_Packet extends Packet {

    public static final Logger L = new Logger("GCCCP_Packet");

    public static GCCCP_Packet create(Decoder packetDecoder) throws PacketDecodingError {

        // Reading the type code as unsigned keeps 0xFD and 0xFE as 253 and 254 so they match the
        // int constants; a signed byte read would yield negative numbers that match neither.
        int packetCode = packetDecoder.uint8();

        switch (packetCode) {
            case GCCCP_TypeCode.RESPONSE_PACKET:
                return GCCCPR_Packet.create(packetDecoder);

            case GCCCP_TypeCode.EVENT_PACKET:
                return GCCCPE_Packet.create(packetDecoder);

            // An unknown type code is logged and gives null instead of an exception, so callers
            // must check for null.
            default:
                Logger.assert_("Unexpected type code " + packetCode);
                return null;
        }
    }

    public static class GCCCP_TypeCode {
        /**
         * Event packets are unsolicited notifications; response packets answer a command the
         * client sent.
         */
        public static final int EVENT_PACKET = 0xFD;
        public static final int RESPONSE_PACKET = 0xFE;
    }

    public static class GCCCP_OpCode {
        public static final int GET_SUPPORTED_FEATURES = 0x01;

        /**
         * RESET and GET_SUPPORTED_FEATURES have no setting type, so
         * GCSettingControlType.fromOpCode does not accept them.
         */
        public static final int RESET = 0x0A;

        public static final int START_WORKOUT = 0x0B;
        public static final int PAUSE_WORKOUT = 0x0C;
        public static final int RESUME_WORKOUT = 0x0D;
        public static final int STOP_WORKOUT = 0x0E;

        public static final int SET_SPEED_SETTING = 0x15;
        public static final int GET_SPEED_SETTING = 0x16;

        public static final int SET_INCLINATION_SETTING = 0x17;
        public static final int GET_INCLINATION_SETTING = 0x18;

        public static final int SET_RESISTANCE_LEVEL = 0x19;
        public static final int GET_RESISTANCE_LEVEL = 0x1a;

        public static final int SET_TARGET_POWER = 0x1b;
        public static final int GET_TARGET_POWER = 0x1c;

        public static final int SET_TARGET_HEART_RATE = 0x1d;
        public static final int GET_TARGET_HEART_RATE = 0x1e;

        public static final int SET_INDOOR_BIKE_SIM_CONSTANTS = 0x47;
        public static final int GET_INDOOR_BIKE_SIM_CONSTANTS = 0x48;

        public static final int SET_INDOOR_BIKE_SIM_SETTINGS = 0x49;
        public static final int GET_INDOOR_BIKE_SIM_SETTINGS = 0x4a;

        public static final int GET_SUPPORTED_SPEED_SETTINGS = 0x65;
        public static final int GET_SUPPORTED_INCLINATION_SETTINGS = 0x66;
        public static final int GET_SUPPORTED_RESISTANCE_SETTINGS = 0x67;
        public static final int GET_SUPPORTED_TARGET_POWER_SETTINGS = 0x68;
        public static final int GET_SUPPORTED_TARGET_HEART_RATE_SETTINGS = 0x69;

        /**
         * No GET_SUPPORTED opcode exists for the simulation constants; only the simulation
         * settings have one.
         */
        public static final int GET_SUPPORTED_INDOOR_BIKE_SIM_SETTINGS = 0x7d;

        public static String toString(@GCCCP_OpCodeEnum int opCode){
            switch (opCode) {
                case GET_SUPPORTED_FEATURES: return "GET_SUPPORTED_FEATURES";

                case RESET: return "RESET";

                case START_WORKOUT: return "START_WORKOUT";
                case PAUSE_WORKOUT: return "PAUSE_WORKOUT";
                case RESUME_WORKOUT: return "RESUME_WORKOUT";
                case STOP_WORKOUT: return "STOP_WORKOUT";

                case SET_SPEED_SETTING: return "SET_SPEED_SETTING";
                case GET_SPEED_SETTING: return "GET_SPEED_SETTING";

                case SET_INCLINATION_SETTING: return "SET_INCLINATION_SETTING";
                case GET_INCLINATION_SETTING: return "GET_INCLINATION_SETTING";

                case SET_RESISTANCE_LEVEL: return "SET_RESISTANCE_LEVEL";
                case GET_RESISTANCE_LEVEL: return "GET_RESISTANCE_LEVEL";

                case SET_TARGET_POWER: return "SET_TARGET_POWER";
                case GET_TARGET_POWER: return "GET_TARGET_POWER";

                case SET_TARGET_HEART_RATE: return "SET_TARGET_HEART_RATE";
                case GET_TARGET_HEART_RATE: return "GET_TARGET_HEART_RATE";

                case SET_INDOOR_BIKE_SIM_CONSTANTS: return "SET_INDOOR_BIKE_SIM_CONSTANTS";
                case GET_INDOOR_BIKE_SIM_CONSTANTS: return "GET_INDOOR_BIKE_SIM_CONSTANTS";

                case SET_INDOOR_BIKE_SIM_SETTINGS: return "SET_INDOOR_BIKE_SIM_SETTINGS";
                case GET_INDOOR_BIKE_SIM_SETTINGS: return "GET_INDOOR_BIKE_SIM_SETTINGS";

                case GET_SUPPORTED_SPEED_SETTINGS: return "GET_SUPPORTED_SPEED_SETTINGS";
                case GET_SUPPORTED_INCLINATION_SETTINGS: return "GET_SUPPORTED_INCLINATION_SETTINGS";
                case GET_SUPPORTED_RESISTANCE_SETTINGS: return "GET_SUPPORTED_RESISTANCE_SETTINGS";
                case GET_SUPPORTED_TARGET_POWER_SETTINGS: return "GET_SUPPORTED_TARGET_POWER_SETTINGS";
                case GET_SUPPORTED_TARGET_HEART_RATE_SETTINGS: return "GET_SUPPORTED_TARGET_HEART_RATE_SETTINGS";

                case GET_SUPPORTED_INDOOR_BIKE_SIM_SETTINGS: return "GET_SUPPORTED_INDOOR_BIKE_SIM_SETTINGS";
            }
            
            // After the assertion an unknown opcode prints as an empty string, so logging never
            // throws.
            Logger.assert_(opCode);
            return "";
        }

        /**
         * Source retention means the compiler drops this marker, so it documents which ints are
         * opcodes without any runtime check.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface GCCCP_OpCodeEnum {}
    }

    /**
     * packetType is the Packet-level kind, not one of the GCCCP_TypeCode bytes.
     */
    public GCCCP_Packet(int packetType) {
        super(packetType);
    }

}
