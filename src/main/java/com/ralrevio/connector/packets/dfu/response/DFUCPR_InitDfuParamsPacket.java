/*
 * Response to the init-DFU-params request, holding only the base-class status. encodeRequest
 * returns that request's op code.
 */
package com.ralrevio.connector.packets.dfu.response;

/**
 * Init DFU
 */
public class DFUCPR_InitDfuParamsPacket extends DFUCPR_Packet {

    public static byte encodeRequest() {
        // The int constant narrows to byte without a cast because it is a compile-time constant
        // that fits.
        return DFUCP_OpCode.INIT_DFU_PARAMS;
    }

    public DFUCPR_InitDfuParamsPacket(byte[] bytes) {
        super(PacketType.DFUCPR_InitDfuParamsPacket, bytes);
    }

    @Override
    public String toString() {
        return "DFUCPR_InitDfuParamsPacket [" +
                "getRspCode()=" + getRspCode() +
                ']';
    }

}
