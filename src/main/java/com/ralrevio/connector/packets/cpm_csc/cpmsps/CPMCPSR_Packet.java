/*
 * Decodes control point response bodies: CPMCPS_Packet.create consumes the response op code, then
 * create here reads which request is answered and its status, and builds the matching subclass,
 * which reads any further bytes. Subclasses use success() to decide whether their values are
 * present.
 */
package com.ralrevio.connector.packets.cpm_csc.cpmsps;

import com.ralrevio.common.codecs.Decoder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class CPMCPSR_Packet extends CPMCPS_Packet {
    
    public static class CPMCPSR_RspCode {

        public static final int NULL = 0x00;
        public static final int SUCCESS = 0x01;
        public static final int OPCODE_NOT_SUPPORTED = 0x02;
        public static final int INVALID_PARAMETER = 0x03;
        public static final int OPERATION_FAILED = 0x04;
        public static final int WF_CALIBRATION_ERROR = 0x05;

        @Retention(RetentionPolicy.SOURCE)
        public @interface CPMCPSR_RspCodeEnum {
        }
    }

    public final int rspCode; // CPMCPSR_RspCode
    
    public CPMCPSR_Packet(int packetType, int rspCode) {
        super(packetType);
        this.rspCode = rspCode;
    }

    /**
     * The op code is read before the response code, so parameters are left at the subclass
     * payload. Unhandled or unknown op codes (unknown maps to NULL) return null.
     */
    public static CPMCPSR_Packet create(Decoder parameters) {
        CPMCPS_Packet.CPMCPS_OpCode opCode = CPMCPS_Packet.CPMCPS_OpCode.fromCode(parameters.uint8());
        int rspCode = parameters.uint8();
        switch (opCode) {
        case SET_CRANK_LENGTH:
            return new CPMCPSR_SetCrankLengthPacket(rspCode);
        case REQUEST_CRANK_LENGTH:
            return new CPMCPSR_GetCrankLengthPacket(rspCode, parameters);
        case START_SENSOR_OFFSET_COMPENSATION:
            return new CPMCPSR_StartSensorOffsetPacket(rspCode, parameters);
        default:
            return null;
        }
    }

    public int getRspCode() {
        return rspCode;
    }

    @SuppressWarnings("WeakerAccess")
    public boolean success() {
        // Only 0x01 counts as success. Any other code, including 0x05, makes
        // CPMCPSR_GetCrankLengthPacket report -1.
        return rspCode == CPMCPSR_RspCode.SUCCESS;
    }
}
