package com.ralrevio.connector.packets.dfu4.response;

/**
 * Response to INIT_DFU_PARAMS. Only the response code is decoded, and any trailing parameters are
 * ignored.
 */
public class DFU4CPR_InitDfuParamsPacket extends DFU4CPR_Packet {

    /**
     * DFU4CPR_Packet.create() has already checked that remaining holds at least two bytes.
     */
    public DFU4CPR_InitDfuParamsPacket(byte[] remaining) {
        super(PacketType.DFU4CPR_InitDfuParamsPacket, remaining);

        // [00-00] DFU_OPCODE 2 (INIT_DFU_PARAMS)
        // [01-01] RESPONSE CODE
        // [02-02] RESPONSE PARAMS - optional response parameters 
    }

    @Override
    public String toString() {
        return "DFU4CPR_InitDfuParamsPacket [getRspCode()=" + getRspCode() + "]";
    }
    

    /**
     * +___________________________
     * | DfuOpCode   | (1 byte)
     * | InitFlags   | (1 byte)
     * +___________________________
     * 
     * @param initFlags - init flags.
     * @return byte[]
     */
    public static byte[] encodeRequest(byte initFlags) {
        // DFU op code, init flags
        return new byte[] { DFU4CP_OpCode.INIT_DFU_PARAMS.getCode(), initFlags };
    }     
}
