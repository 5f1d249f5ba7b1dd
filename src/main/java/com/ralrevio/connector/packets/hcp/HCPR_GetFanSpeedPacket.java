/*
 * Builds the get-fan-speed request and decodes the response's one speed byte as a whole-number
 * percent.
 */
package com.ralrevio.connector.packets.hcp;

import com.ralrevio.common.codecs.Decoder;

/**
 * The fan speed in percent.
 */
public class HCPR_GetFanSpeedPacket extends HCPR_Packet {

    public static byte[] encode() {
        return encodeOpCode(OP_GET_FAN_SPEED);
    }

    public final Double mFanSpeedPercent;

    public HCPR_GetFanSpeedPacket(int rspCode, Decoder decoder) {
        super(PacketType.HCPR_GetFanSpeedPacket, rspCode);
        boolean hasData = success() && decoder.remaining() > 0;
        // Null on a failed or empty response; otherwise the byte widened to a Double, so 0x4B
        // gives 75.0.
        mFanSpeedPercent = hasData ? (Double) (double) decoder.uint8() : null;
    }

    public Double getFanSpeedPercent() {
        return mFanSpeedPercent;
    }

    @Override
    public String toString() {
        return "HCPR_GetFanSpeedPacket [" + mRspCode + " " + mFanSpeedPercent + "]";
    }
}
