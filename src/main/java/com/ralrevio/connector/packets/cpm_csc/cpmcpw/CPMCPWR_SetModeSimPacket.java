/*
 * Packs a grade, a crr value and a wind coefficient into one sim-mode request. The reply object
 * carries only a response code.
 */
package com.ralrevio.connector.packets.cpm_csc.cpmcpw;

import com.ralrevio.connector.util.WFUtility;

public class CPMCPWR_SetModeSimPacket  extends CPMCPWR_Packet {
    
    public static byte[] encodeRequest(float grade, float crr, float windCoef) {
        // grade is a signed integer with 0.01 resolution.
        int gradeHexSigned = (int) (grade * 100);
        // A negative grade stays negative after scaling: -2.5 gives -250, which WFUtility.USHORT
        // converts before it is split into bytes.
        int gradeHex = WFUtility.USHORT(gradeHexSigned);
        
        // crr is an unsigned integer with 0.0001 resolution.
        int crrHex = WFUtility.USHORT((int) (crr * 10000));
        
        // windCoef is an unsigned integer with 0.001 resolution.
        int windCoefHex = WFUtility.USHORT((int) (windCoef * 1000));
        
        // Seven bytes: the opcode, then grade, crr and windCoef in that order, each low byte
        // first.
        return new byte[] { 
                CPMCPW_Packet.CPMCPW_OpCode.TRAINER_SET_SIM_MODE.getCode(), 
                (byte) gradeHex, 
                (byte) (gradeHex >> 8), 
                (byte) crrHex, 
                (byte) (crrHex >> 8), 
                (byte) windCoefHex, 
                (byte) (windCoefHex >> 8), 
        };
    }
    
    public CPMCPWR_SetModeSimPacket(CPMCPWR_RspCode rspCode) {
        super(PacketType.CPMCPWR_SetModeSimPacket, rspCode);
    }

    @Override
    public String toString() {
        return "CPMCPWR_SetModeSimPacket [" + getRspCode() + "]";
    }

}
