/*
 * Encodes the request to read the trainer's mode and decodes the one-byte reply into a
 * Kickr.BikeTrainerMode through its fromCode lookup.
 */
package com.ralrevio.connector.packets.cpm_csc.cpmcpw;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.capabilities.Kickr;

public class CPMCPWR_ReadModePacket extends CPMCPWR_Packet  {

    /**
     * Returns a lone opcode byte rather than an array, because this request carries no arguments.
     */
    public static byte encodeRequest() {
        return CPMCPW_Packet.CPMCPW_OpCode.TRAINER_READ_MODE.getCode();
    }
    
    public final Kickr.BikeTrainerMode bikeTrainerMode;
        
    public CPMCPWR_ReadModePacket(CPMCPWR_RspCode rspCode, Decoder decoder) {
        super(PacketType.CPMCPWR_ReadModePacket, rspCode);
        
        // Reads one byte; the result for a code with no matching mode depends on fromCode.
        bikeTrainerMode = Kickr.BikeTrainerMode.fromCode(decoder.uint8());
    }
    
    public Kickr.BikeTrainerMode getBikeTrainerMode() {
        return bikeTrainerMode;
    }

    @Override
    public String toString() {
        return "CPMCPWR_ReadModePacket [bikeTrainerMode=" + bikeTrainerMode + ", getResponseCode()=" + getRspCode() + "]";
    }
    
}
