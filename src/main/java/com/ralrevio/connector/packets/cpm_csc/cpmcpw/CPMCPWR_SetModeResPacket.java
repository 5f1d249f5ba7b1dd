/*
 * Requests resistance mode with a fractional resistance. It decodes the echoed value by reversing
 * the same mapping.
 */
package com.ralrevio.connector.packets.cpm_csc.cpmcpw;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.util.WFUtility;

public class CPMCPWR_SetModeResPacket  extends CPMCPWR_Packet {

    public static byte[] encodeRequest(float resistance) {
        // An inverted 14-bit scale: resistance 0 gives 16383, 1 gives 0, and 0.5 gives 8191 after
        // truncation.
        int resistanceNum = WFUtility.USHORT((int) ((1-resistance) * 16383));
        
        return new byte[] { 
                CPMCPW_Packet.CPMCPW_OpCode.TRAINER_SET_RESISTANCE_MODE.getCode(), 
                (byte) resistanceNum, 
                (byte) (resistanceNum >> 8), 
        };
    }
    
    public final float resistance;
    
    public CPMCPWR_SetModeResPacket(CPMCPWR_RspCode rspCode, Decoder decoder) {
        super(PacketType.CPMCPWR_SetModeResPacket, rspCode);
        if (decoder.remaining() > 0) {
            // Reverses the request mapping, so a raw 8191 reads back as about 0.5. With no
            // payload, -1 marks the value absent for hasResistance.
            resistance = 1 - ((float) decoder.uint16() / 16383);
        } else {
            resistance = -1.0F;
        }
    }

    public float getResistance() {
        return resistance;
    }
    
    public boolean hasResistance() {
        return resistance >= 0;
    }

    @Override
    public String toString() {
        return "CPMCPWR_SetModeResPacket [resistance=" + resistance + ", getRspCode()=" + getRspCode() + "]";
    }

}
