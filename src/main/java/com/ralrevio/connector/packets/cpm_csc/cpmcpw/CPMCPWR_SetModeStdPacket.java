/*
 * Requests standard mode at a given level. It decodes the level when the reply echoes it.
 */
package com.ralrevio.connector.packets.cpm_csc.cpmcpw;

import com.ralrevio.common.codecs.Decoder;

public class CPMCPWR_SetModeStdPacket extends CPMCPWR_Packet {

    /**
     * The level is sent as a single byte, so only its low 8 bits are transmitted.
     */
    public static byte[] encodeReq(int stdLevel) {
        return new byte[] {  
                CPMCPW_Packet.CPMCPW_OpCode.TRAINER_SET_STANDARD_MODE.getCode(), 
                (byte) stdLevel
        };
    }

    public final int level;

    public CPMCPWR_SetModeStdPacket(CPMCPWR_RspCode rspCode, Decoder decoder) {
        super(PacketType.CPMCPWR_SetModeStdPacket, rspCode);
        
        // With no payload, -1 marks the level absent. hasLevel relies on a decoded uint8 never
        // being negative.
        if (decoder.remaining() > 0) {
            level = decoder.uint8();
        } else {
            level = -1;
        }
    }
    
    public boolean hasLevel() {
        return (level >= 0);
    }
    
    public int getLevel() {
        return level;
    }

    @Override
    public String toString() {
        return "CPMCPWR_SetModeStdPacket [level=" + level + ", getRspCode()=" + getRspCode() + "]";
    }
}
