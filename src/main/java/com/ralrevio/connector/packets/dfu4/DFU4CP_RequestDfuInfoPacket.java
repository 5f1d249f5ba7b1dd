/*
 * Parses the DFU info reply and builds its request. The constructor copies four single-byte
 * bootloader fields from offsets 0 to 3 of the post-opcode buffer, which create guarantees.
 * encodeRequest returns the lone opcode byte that asks for them.
 */
package com.ralrevio.connector.packets.dfu4;

public class DFU4CP_RequestDfuInfoPacket extends DFU4CP_Packet {
    public final int mBootLoaderVersionNumber;
    public final int mBootLoaderVendor;
    public final int mBootLoaderDeviceCfg;
    public final int mBootLoaderRevision;

    public DFU4CP_RequestDfuInfoPacket(byte[] remaining) {
        super(PacketType.DFU4CP_RequestDfuInfoPacket);

        // [00] mBootLoaderVersionNumber
        // [01] mBootLoaderVendor
        // [02] mBootLoaderDeviceCfg
        // [03] mBootLoaderRevision

        mBootLoaderVersionNumber = remaining[0];
        // No mask is applied here, so each field is the signed byte widened to int; a byte of 0x90
        // reads as -112.
        mBootLoaderVendor = remaining[1];
        mBootLoaderDeviceCfg = remaining[2];
        mBootLoaderRevision = remaining[3];

    }

    @Override
    public String toString() {
        return "DFU4CP_RequestDfuInfoPacket [mBootLoaderVersionNumber=" + mBootLoaderVersionNumber + " mBootLoaderVendor="
                + mBootLoaderVendor + " mBootLoaderDeviceCfg=" + mBootLoaderDeviceCfg + " mBootLoaderRevision="
                + mBootLoaderRevision + "]";
    }

    /**
     * +___________________________
     * | DfuOpCode   | (1 byte)
     * +___________________________
     * 
     * @return byte[]
     */
    public static byte[] encodeRequest() {
        // DFU op code
        return new byte[] { DFU4CP_OpCode.REQUEST_DFU_INFO.getCode() };
    }
}
