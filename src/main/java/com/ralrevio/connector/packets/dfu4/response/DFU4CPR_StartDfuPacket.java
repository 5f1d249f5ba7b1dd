package com.ralrevio.connector.packets.dfu4.response;

/**
 * Response to START_DFU, and any optional parameters after the response code are not read. The
 * request is two bytes, and a null request code throws NullPointerException in encodeRequest.
 */
public class DFU4CPR_StartDfuPacket extends DFU4CPR_Packet {

    public DFU4CPR_StartDfuPacket(byte[] remaining) {
        super(PacketType.DFU4CPR_StartDfuPacket, remaining);

        // [00-00] DFU_OPCODE 1 (START_DFU)
        // [01-01] RESPONSE CODE
        // [02-02] RESPONSE PARAMS - optional response parameters 
    }

    @Override
    public String toString() {
        return "DFU4CPR_StartDfuPacket [getRspCode()=" + getRspCode() + "]";
    }
    

    /**
     * +___________________________
     * | DfuOpCode   | (1 byte)
     * | ReqCode     | (1 byte)
     * +___________________________
     * 
     * @param dfu4cpOpCode - request code of the components to update.
     * @return byte[]
     */
    public static byte[] encodeRequest(DFU4CP_ReqCode dfu4cpOpCode) {
        // DFU op code, then the request code - FW components to update split by module type.
        return new byte[] { DFU4CP_OpCode.START_DFU.getCode(), dfu4cpOpCode.getCode() };
    }    
}
