/*
 * Represents the reply to VALIDATE_FIRMWARE, which carries only the status byte decoded by the
 * base class.
 */
package com.ralrevio.connector.packets.dfu4.response;

public class DFU4CPR_ValidateFirmwarePacket extends DFU4CPR_Packet {

    public DFU4CPR_ValidateFirmwarePacket(byte[] remaining) {
        super(PacketType.DFU4CPR_ValidateFirmwarePacket, remaining);
        
        // [00-00] DFU_OPCODE 4 (VALIDATE_FIRMWARE)
        // [01-01] RESPONSE CODE
    }

    @Override
    public String toString() {
        return "DFU4CPR_ValidateFirmwarePacket [getRspCode()=" + getRspCode() + "]";
    }

    /**
     * +___________________________
     * | DfuOpCode   | (1 byte)
     * +___________________________
     * 
     * @return byte
     */
    public static byte encodeRequest() {
        // Returns the bare opcode byte, since this request has no parameters.
        return DFU4CP_OpCode.VALIDATE_FIRMWARE.getCode();
    }   
}
