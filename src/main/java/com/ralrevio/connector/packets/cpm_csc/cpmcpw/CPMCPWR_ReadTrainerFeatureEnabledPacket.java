/*
 * Requests whether one KickrCfg.KickrFeature is enabled and decodes the echoed feature code
 * together with a boolean state. A reply whose code maps to no known feature is rejected with
 * Packet.PacketDecodingError, so the constructor never leaves kickrFeature null.
 */
package com.ralrevio.connector.packets.cpm_csc.cpmcpw;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.connector.capabilities.KickrCfg;
import com.ralrevio.connector.packets.Packet;

public class CPMCPWR_ReadTrainerFeatureEnabledPacket  extends CPMCPWR_Packet {

    /**
     * Two bytes: the opcode, then the feature's code.
     */
    public static byte[] encodeRequest(KickrCfg.KickrFeature kickrFeature) {
        Encoder encoder = new Encoder();
        encoder.uint8(CPMCPW_Packet.CPMCPW_OpCode.TRAINER_READ_FEATURE_ENABLED_STATE.getCode());
        encoder.uint8(kickrFeature.getCode());
        return encoder.toByteArray();
    }
    
    /**
     * These fields are not final, unlike those of the set counterpart, so other code can assign
     * them after decoding.
     */
    public KickrCfg.KickrFeature kickrFeature;
    public boolean isEnabled;
    
    public CPMCPWR_ReadTrainerFeatureEnabledPacket(CPMCPWR_RspCode rspCode, Decoder decoder) throws Packet.PacketDecodingError {
        super(PacketType.CPMCPWR_ReadTrainerFeatureEnabledPacket, rspCode);
        
        // Both payload fields are read before the code is checked, so the decoder is already past
        // them when the error is thrown.
        int kickrFeatureCode = decoder.uint8();
        isEnabled = decoder.bool();
        
        KickrCfg.KickrFeature kf = KickrCfg.KickrFeature.fromCode(kickrFeatureCode);
        
        // fromCode returns null for a code it does not recognise. The error message carries that
        // raw number.
        if (kf == null) {
            throw new Packet.PacketDecodingError("Invalid kickrFeatureCode " + kickrFeatureCode);
        }
        
        kickrFeature = kf;
    }
    
    public KickrCfg.KickrFeature getKickrFeature() {
        return kickrFeature;
    }
    
    public boolean isEnabled() {
        return isEnabled;
    }

    @Override
    public String toString() {
        return "CPMCPWR_ReadTrainerFeatureEnabledPacket [kickrFeature=" + kickrFeature + ", isEnabled=" + isEnabled + ']';
    }

}
