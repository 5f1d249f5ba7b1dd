package com.ralrevio.connector.packets.cpm_csc.cpmsps;

import android.util.SparseArray;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.packets.Packet;

/**
 * Cycling Power Management Control Point.
 * 
 * <hr><blockquote><pre>
 * Control Point message structure
 * [1 byte]     OP CODE
 * 
 * OP CODE enums
 * CPM_CP_SET_CUMMULATIVE_VAL                  = 0x01,
 * CPM_CP_UPDATE_SENSOR_LOCATION               = 0x02,
 * CPM_CP_REQUEST_SUPPORTED_SENSOR_LOCATIONS   = 0x03,
 * CPM_CP_SET_CRANK_LENGTH                     = 0x04,
 * CPM_CP_REQUEST_CRANK_LENGTH                 = 0x05,
 * CPM_CP_SET_CHAIN_LENGTH                     = 0x06,
 * CPM_CP_REQUEST_CHAIN_LENGTH                 = 0x07,
 * CPM_CP_SET_CHAIN_WEIGHT                     = 0x08,
 * CPM_CP_REQUEST_CHAIN_WEIGHT                 = 0x09,
 * CPM_CP_SET_SPAN_LENGTH                      = 0x0A,
 * CPM_CP_REQUEST_SPAN_LENGTH                  = 0x0B,
 * CPM_CP_START_SENSOR_OFFSET_CALIBRATION      = 0x0C,
 * CPM_CP_MASK_PM_CHAR_CONTENT                 = 0x0D,
 * CPM_CP_REQUEST_SAMPLING_RATE                = 0x0E,
 * CPM_CP_REQUEST_FACTORY_CAL_DATE             = 0x0F,
 * CPM_CP_RESPONSE                             = 0x20
 * 
 * End Control Point message structure.
 * </pre></blockquote>
 */
public abstract class CPMCPS_Packet extends Packet {
    
    public static final Logger L = new Logger("CPMCPS_Packet");

    /**
     * The first parameter received by control point clients is always the op code to which the response is addressed.
     */
    public static final byte CPMCP_RESPONSE_TO_OPCODE_OFFSET = 0;

    /**
     * The second parameter received by control point clients is always the response code.
     */
    public static final byte CPMCP_RESPONSE_CODE_OFFSET = 1;
    
    /**
     * The third parameter received by control point clients is always the response parameter.
     */
    public static final byte CPMCP_RESPONSE_PARAMETER_OFFSET = 2;
    
    /**
     * Offset of the WF error code in a response.
     */
    public static final byte CPMCP_RESPONSE_WF_ERROR_OFFSET = 2;
    
    /**
     * Some of the response indications will send back multiple parameters.
     */
    public static final byte CPMCP_RESPONSE_WF_PARAMS_OFFSET = 3;
    
    /**
     * create() accepts only messages that start with RESPONSE (0x20). NULL also serves as the
     * result for any byte that matches no code.
     */
    public enum CPMCPS_OpCode {
        NULL                                 (0x00),
        SET_CUMMULATIVE_VALUE                (0x01),
        UPDATE_SENSOR_LOCATION               (0x02),
        REQUEST_SUPPORTED_SENSOR_LOCATIONS   (0x03),
        SET_CRANK_LENGTH                     (0x04),
        REQUEST_CRANK_LENGTH                 (0x05),
        SET_CHAIN_LENGTH                     (0x06),
        REQUEST_CHAIN_LENGTH                 (0x07),
        SET_CHAIN_WEIGHT                     (0x08),
        REQUEST_CHAIN_WEIGHT                 (0x09),
        SET_SPAN_LENGTH                      (0x0A),
        REQUEST_SPAN_LENGTH                  (0x0B),
        START_SENSOR_OFFSET_COMPENSATION     (0x0C),
        MASK_CPM_PM_CHARACTERISTIC_CONTENT   (0x0D),
        REQUEST_SENSOR_SAMPLING_RATE         (0x0E),
        REQUEST_FACTORY_CALIBRATION_DATE     (0x0F),
        RESPONSE                             (0x20),
        ;

        /**
         * The byte value representing this enum
         */
        public final byte code;

        CPMCPS_OpCode(int code) {
            // Codes must stay below 0x80. The byte is sign-extended when used as a lookup key, but
            // fromCode receives an unsigned value, so a higher code would never be found.
            this.code = (byte)code;
        }

        public byte getCode() {
            return code;
        }
        
        /**
         * values() returns a new array on every call, so it is built once here. The array is
         * public and shared, so it must not be modified.
         */
        public static final CPMCPS_OpCode[] values = values();
        public static final SparseArray<CPMCPS_OpCode> CODE_LOOKUP = new SparseArray<CPMCPS_OpCode>();
        static {
            for (CPMCPS_OpCode e : values) {
                CODE_LOOKUP.put(e.getCode(), e);
            }
        }
        
        /**
         * @param code the byte value
         * @return the CPMCPS_OpCode corresponding to this byte, or NULL if unknown.
         * 
         */
        public static CPMCPS_OpCode fromCode(int code) {
            // SparseArray.get gives null for a missing key. Returning NULL instead lets callers
            // switch on the result, because switching on a null enum throws.
            CPMCPS_OpCode type = CODE_LOOKUP.get(code);
            if (type != null) {
                return type;
            } else {
                return NULL;
            }
        }
    }
    
    public CPMCPS_Packet(int packetType) {
        super(packetType);
    }

    /**
     * Entry point for control point indications. The first byte must be RESPONSE, or the message
     * is logged and null is returned. The decoder is read in order, so the response parser starts
     * at the second byte.
     */
    public static CPMCPS_Packet create(Decoder parameters) {
        // The raw byte is kept so the log shows the actual value of an unknown code, not just
        // NULL.
        int opCodeByte = parameters.uint8();
        CPMCPS_OpCode opCode = CPMCPS_OpCode.fromCode(opCodeByte);
        switch (opCode) {
        case RESPONSE:
            return CPMCPSR_Packet.create(parameters);
        default:
            L.e("create unrecognized op code", opCode, opCodeByte);
            return null;
        }
    }
}
