/*
 * Requests ERG mode at a target wattage and decodes the wattage when the reply echoes it.
 */
package com.ralrevio.connector.packets.cpm_csc.cpmcpw;

import com.ralrevio.common.codecs.Decoder;

public class CPMCPWR_SetModeErgPacket extends CPMCPWR_Packet {
    
    /**
     * Watts go in two bytes, low byte first, so 250 becomes 0xFA, 0x00. Values above 65535 lose
     * their high bits.
     */
    public static byte[] encodeRequest(int ergWatts) {
        return new byte[] { 
                CPMCPW_Packet.CPMCPW_OpCode.TRAINER_SET_ERG_MODE.getCode(), 
                (byte) ergWatts, 
                (byte) (ergWatts >> 8), 
        };
    }
    
    public final int ergWatts;

    public CPMCPWR_SetModeErgPacket(CPMCPWR_RspCode rspCode, Decoder decoder) {
        super(PacketType.CPMCPWR_SetModeErgPacket, rspCode);
        // A reply may leave out the wattage. In that case -1 marks it absent, and hasErgWatts
        // detects this because a decoded uint16 is never negative.
        if (decoder.remaining() > 0) {
            ergWatts = decoder.uint16();
        } else {
            ergWatts = -1;
        }
    }
    
    public int getErgWatts() {
        return ergWatts;
    }
    
    public boolean hasErgWatts() {
        return ergWatts >= 0;
    }

    @Override
    public String toString() {
        return "CPMCPWR_SetModeErgPacket [ergWatts=" + ergWatts + ", getRspCode()=" + getRspCode() + "]";
    }
    
}
