/*
 * Represents the reply to RECEIVE_FIRMWARE_IMAGE, which carries only the status byte decoded by
 * the base class.
 */
package com.ralrevio.connector.packets.dfu4.response;

public class DFU4CPR_RecieveFirmwareImagePacket extends DFU4CPR_Packet {

    public DFU4CPR_RecieveFirmwareImagePacket(byte[] remaining) {
        super(PacketType.DFU4CPR_RecieveFirmwareImagePacket, remaining);
        
        // [00-00] DFU_OPCODE 3 (RECEIVE_FIRMWARE_IMAGE)
        // [01-01] RESPONSE CODE
    }

    @Override
    public String toString() {
        return "DFU4CPR_RecieveFirmwareImagePacket [getRspCode()=" + getRspCode() + "]";
    }

    /**
     * +___________________________
     * | DfuOpCode   | (1 byte)
     * +___________________________
     * 
     * @return byte
     */
    public static byte encodeRequest() {
        // Returns a bare opcode byte rather than an array, unlike the DFU info and product info
        // requests.
        return DFU4CP_OpCode.RECEIVE_FIRMWARE_IMAGE.getCode();
    }   
}
