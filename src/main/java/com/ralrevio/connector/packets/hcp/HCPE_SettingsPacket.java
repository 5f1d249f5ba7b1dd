/*
 * Decodes the fan's settings event from the bytes after the event code, one byte each: speed
 * first, then mode.
 */
package com.ralrevio.connector.packets.hcp;

import com.ralrevio.common.codecs.Decoder;

/**
 * The fan's settings, sent when they change: fan speed (whole percent) and mode.
 */
public class HCPE_SettingsPacket extends HCP_Packet {

    public final Double mFanSpeedPercent;
    public final Integer mMode;

    public HCPE_SettingsPacket(Decoder decoder) {
        super(PacketType.HCPE_SettingsPacket);
        // The whole-percent byte is widened to a Double, so 55 becomes 55.0, the same form the get
        // and set speed responses use.
        mFanSpeedPercent = (double) decoder.uint8();
        mMode = decoder.uint8();
    }

    public Double getFanSpeedPercent() {
        return mFanSpeedPercent;
    }

    public Integer getMode() {
        return mMode;
    }

    @Override
    public String toString() {
        return "HCPE_SettingsPacket [" + mFanSpeedPercent + "% mode=" + mMode + "]";
    }
}
