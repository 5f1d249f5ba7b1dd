package com.ralrevio.connector.packets.cpm_csc.cpmsps;

import com.ralrevio.common.codecs.Decoder;

/**
 * CPM Control Point Length Response packet.
 * 
 * <pre>
 * RSP_CODE typedef enum : uint8_t
 * {
 *     RC_NULL = 0x00,
 *     RC_SUCCESS = 0x01,
 *     RC_OPCODE_NOT_SUPPORTED = 0x02,
 *     RC_INVALID_PARAMETER = 0x03,
 *     RC_OPERATION_FAILED = 0x04,
 *     RC_SIZE = 0xFF
 * } RSP_CODE;
 * 
 * typedef ControlPointLengthResponseStruct_t
 * {
 *     RSP_OPCODE RspOpCode;
 *     RSP_CODE RspCode;
 *     uint16_t Length; // crank length is in mm x 10. Chain and Span length is mm.
 * 
 * } ControlPointLengthResponseStruct_t;
 * </pre>
 */
public class CPMCPSR_GetCrankLengthPacket extends CPMCPSR_Packet {

    public final double crankLengthMm;
    
    public CPMCPSR_GetCrankLengthPacket(int rspCode, Decoder parameters) {
        super(PacketType.CPMCPSR_GetCrankLengthPacket, rspCode);
        
        if (success()) {
            // The device sends tenths of a millimetre, so a raw 1725 becomes 172.5 mm. The length
            // is read only on success, so an error response without a length field is never read
            // past its end.
            this.crankLengthMm = parameters.uint16() / 10.0; // divide by ten => mm
        } else {
            // -1 means no length came back; check success() instead of testing the value's range.
            this.crankLengthMm = -1;
        }
    }

    public static byte[] encodeRequest() {
        return new byte[] {CPMCPS_Packet.CPMCPS_OpCode.REQUEST_CRANK_LENGTH.getCode()};
    }
    
    public double getCrankLengthMm() {
        return crankLengthMm;
    }

    @Override
    public String toString() {
        return "CPMCPSR_RequestCrankLengthPacket [crankLengthMm=" + crankLengthMm + " rspCode=" + getRspCode() + "]";
    }
}
