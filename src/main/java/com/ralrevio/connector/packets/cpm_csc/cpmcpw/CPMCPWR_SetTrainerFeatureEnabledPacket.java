/*
 * Turns one KickrCfg.KickrFeature on or off and decodes the trainer's echo of the feature and its
 * state. An unknown echoed feature code fails with Packet.PacketDecodingError. A packet that is
 * built successfully therefore always holds a non-null feature.
 */
package com.ralrevio.connector.packets.cpm_csc.cpmcpw;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.connector.capabilities.KickrCfg;
import com.ralrevio.connector.packets.Packet;

public class CPMCPWR_SetTrainerFeatureEnabledPacket  extends CPMCPWR_Packet {

    /**
     * Three fields: the opcode, the feature code, then the requested state as written by
     * Encoder.bool.
     */
    public static byte[] encodeRequest(KickrCfg.KickrFeature kickrFeature, boolean enabled) {
        Encoder encoder = new Encoder();
        encoder.uint8(CPMCPW_Packet.CPMCPW_OpCode.TRAINER_SET_FEATURE_ENABLED_STATE.getCode());
        encoder.uint8(kickrFeature.getCode());
        encoder.bool(enabled);
        return encoder.toByteArray();
    }
    
    /**
     * These fields are final, unlike those of the read counterpart, so the decoded echo cannot be
     * reassigned.
     */
    public final KickrCfg.KickrFeature kickrFeature;
    public final boolean isEnabled;
    
    public CPMCPWR_SetTrainerFeatureEnabledPacket(CPMCPWR_RspCode rspCode, Decoder decoder) throws Packet.PacketDecodingError {
        super(PacketType.CPMCPWR_SetTrainerFeatureEnabledPacket, rspCode);
        
        // The feature byte comes before the state byte. Both are read first, and only afterwards
        // is the code checked, which may throw.
        int kickrFeatureCode = decoder.uint8();
        isEnabled = decoder.bool();
        
        KickrCfg.KickrFeature kf = KickrCfg.KickrFeature.fromCode(kickrFeatureCode);
        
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
        return "CPMCPWR_SetTrainerFeatureEnabledPacket [kickrFeature=" + kickrFeature + ", isEnabled=" + isEnabled + ']';
    }

}
