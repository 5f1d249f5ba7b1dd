/*
 * Requests FTP mode with an FTP power and a percentage. It decodes both values when the reply
 * echoes them.
 */
package com.ralrevio.connector.packets.cpm_csc.cpmcpw;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;

public class CPMCPWR_SetModeFtpPacket extends CPMCPWR_Packet  {
    
    /**
     * Five bytes: the opcode, then power and percent as 16-bit fields, in that order.
     */
    public static byte[] encodeRequest(int ftpPower, int ftpPercent) {
        Encoder encoder = new Encoder();
        encoder.uint8(CPMCPW_Packet.CPMCPW_OpCode.TRAINER_SET_FTP_MODE.getCode());
        encoder.uint16(ftpPower);
        encoder.uint16(ftpPercent);
        return encoder.toByteArray();
    }
    
    public final int ftpPower;
    public final int ftpPercent;
    
    public CPMCPWR_SetModeFtpPacket(CPMCPWR_RspCode rspCode, Decoder decoder) {
        super(PacketType.CPMCPWR_SetModeFtpPacket, rspCode);
        
        // Any remaining bytes are taken to mean both fields are present. With no payload, both
        // fields are set to -1, and callers must compare against -1 because this class has no
        // has-method.
        if (decoder.remaining() > 0) {
            ftpPower = decoder.uint16();
            ftpPercent = decoder.uint16();
        } else {
            ftpPower = -1;
            ftpPercent = -1;
        }
    }
    
    public int getFtpPercent() {
        return ftpPercent;
    }

    public int getFtpPower() {
        return ftpPower;
    }
    
    @Override
    public String toString() {
        return "CPMCPWR_SetModeFtpPacket [ftpPower=" + ftpPower + ", ftpPercent=" + ftpPercent + ", getRspCode()=" + getRspCode() + "]";
    }

}
