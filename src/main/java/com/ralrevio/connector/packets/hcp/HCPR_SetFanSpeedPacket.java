/*
 * Builds the set-fan-speed request from a percent and decodes the speed echoed in the response.
 */
package com.ralrevio.connector.packets.hcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;

/**
 * Sets the fan speed (whole percent); the response echoes it.
 */
public class HCPR_SetFanSpeedPacket extends HCPR_Packet {

    public static byte[] encode(double fanSpeedPercent) {
        Encoder encoder = new Encoder();
        encoder.uint8(OP_SET_FAN_SPEED);
        // Rounds to the nearest whole percent before writing one byte. For example, 42.6 is sent
        // as 43, and so is 42.5, since Math.round rounds halves up.
        encoder.uint8((int) Math.round(fanSpeedPercent));
        return encoder.toByteArray();
    }

    public final Double mFanSpeedPercent;

    public HCPR_SetFanSpeedPacket(int rspCode, Decoder decoder) {
        super(PacketType.HCPR_SetFanSpeedPacket, rspCode);
        boolean hasData = success() && decoder.remaining() > 0;
        // Null on failure or when no data follows.
        mFanSpeedPercent = hasData ? (Double) (double) decoder.uint8() : null;
    }

    public Double getFanSpeedPercent() {
        return mFanSpeedPercent;
    }

    @Override
    public String toString() {
        return "HCPR_SetFanSpeedPacket [" + mRspCode + " " + mFanSpeedPercent + "]";
    }
}
