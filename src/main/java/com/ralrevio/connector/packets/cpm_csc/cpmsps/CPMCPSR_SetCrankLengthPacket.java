package com.ralrevio.connector.packets.cpm_csc.cpmsps;

import com.ralrevio.connector.util.WFUtility;

/**
 * Crank Length Control Point Response 
 * <pre>
 * [0] = 0x20
 * [1] = ???     // 0x00 = NULL
 *               // 0x01 = SUCCESS
 *               // 0x02 = UNSUPPORTED OP CODE
 *               // 0x03 = INVALID PARAM
 *               // 0x04 = OPERATION FAILED
 * </pre>
 */
public class CPMCPSR_SetCrankLengthPacket extends CPMCPSR_Packet {
    
    public CPMCPSR_SetCrankLengthPacket(int rspCode) {
        super(PacketType.CPMCPSR_SetCrankLengthPacket, rspCode);
    }

    /**
     * @param crankLengthMm crank length in mm
     * @return message to set the crank length
     */
    public static byte[] encodeRequest(double crankLengthMm) {
        // Encodes tenths of a millimetre, so 172.5 mm gives 1725. The int cast truncates, so
        // 172.55 also gives 1725.
        int length = WFUtility.USHORT((int)(10 * crankLengthMm));
        // Low byte first: 1725 (0x06BD) is sent as 0xBD, 0x06.
        return new byte[] {CPMCPS_Packet.CPMCPS_OpCode.SET_CRANK_LENGTH.getCode(), (byte)length, (byte)(length >> 8)};
    }
    
    @Override
    public String toString() {
        return "CPMCPSR_SetCrankLengthPacket [getRspCode()=" + getRspCode() + "]";
    }
}
