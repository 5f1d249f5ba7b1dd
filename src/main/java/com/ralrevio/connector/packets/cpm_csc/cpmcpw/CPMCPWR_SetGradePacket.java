/*
 * Encodes a grade for the trainer. The reply object carries only a response code.
 */
package com.ralrevio.connector.packets.cpm_csc.cpmcpw;

import com.ralrevio.connector.util.WFUtility;

public class CPMCPWR_SetGradePacket extends CPMCPWR_Packet {

    public static byte[] encodeRequest(float gradeDec) {
        // Maps a grade from -1..1 onto 0..65536: 0 gives 32768 and -1 gives 0. The result passes
        // through WFUtility.USHORT before it is split into a low byte and a high byte.
        int gradeUint = WFUtility.USHORT((int) (65536 * (gradeDec + 1) / 2));
        
        return new byte[] { 
                CPMCPW_Packet.CPMCPW_OpCode.TRAINER_SET_GRADE.getCode(), 
                (byte) gradeUint, 
                (byte) (gradeUint >> 8), 
        };
    }
    
    public CPMCPWR_SetGradePacket(CPMCPWR_RspCode rspCode) {
        super(PacketType.CPMCPWR_SetGradePacket, rspCode);
    }

    @Override
    public String toString() {
        return "CPMCPWR_SetGradePacket [" + getRspCode() + "]";
    }
    
}
