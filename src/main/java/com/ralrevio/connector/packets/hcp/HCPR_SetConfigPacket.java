/*
 * Builds the set-configuration request and decodes the configuration echoed in its response. The
 * request is the op code followed by six bytes in the same order the response is read back, so
 * encode and the constructor must change together.
 */
package com.ralrevio.connector.packets.hcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;

/**
 * Sets the configuration; the response echoes it.
 */
public class HCPR_SetConfigPacket extends HCPR_Packet {

    /**
     * Each argument is written as one byte, and a uint8 holds only 0 to 255. For example, ceilings
     * 120, 140, 160, 180 and a fan range of 10 to 100 give the seven bytes 0x04, 120, 140, 160,
     * 180, 10, 100.
     */
    public static byte[] encode(int hrCeiling1, int hrCeiling2, int hrCeiling3, int hrCeiling4, int fanSpeedMin, int fanSpeedMax) {
        Encoder encoder = new Encoder();
        encoder.uint8(OP_SET_CONFIG);
        encoder.uint8(hrCeiling1);
        encoder.uint8(hrCeiling2);
        encoder.uint8(hrCeiling3);
        encoder.uint8(hrCeiling4);
        encoder.uint8(fanSpeedMin);
        encoder.uint8(fanSpeedMax);
        return encoder.toByteArray();
    }

    public final Integer mHrCeiling1;
    public final Integer mHrCeiling2;
    public final Integer mHrCeiling3;
    public final Integer mHrCeiling4;
    public final Integer mFanSpeedMin;
    public final Integer mFanSpeedMax;

    public HCPR_SetConfigPacket(int rspCode, Decoder decoder) {
        super(PacketType.HCPR_SetConfigPacket, rspCode);
        // All six fields are null on failure or when no data follows; otherwise they are read in
        // the same order that encode writes them.
        boolean hasData = success() && decoder.remaining() > 0;
        mHrCeiling1 = hasData ? (Integer) decoder.uint8() : null;
        mHrCeiling2 = hasData ? (Integer) decoder.uint8() : null;
        mHrCeiling3 = hasData ? (Integer) decoder.uint8() : null;
        mHrCeiling4 = hasData ? (Integer) decoder.uint8() : null;
        mFanSpeedMin = hasData ? (Integer) decoder.uint8() : null;
        mFanSpeedMax = hasData ? (Integer) decoder.uint8() : null;
    }

    public Integer getHrCeiling1() {
        return mHrCeiling1;
    }

    public Integer getHrCeiling2() {
        return mHrCeiling2;
    }

    public Integer getHrCeiling3() {
        return mHrCeiling3;
    }

    public Integer getHrCeiling4() {
        return mHrCeiling4;
    }

    public Integer getFanSpeedMin() {
        return mFanSpeedMin;
    }

    public Integer getFanSpeedMax() {
        return mFanSpeedMax;
    }

    @Override
    public String toString() {
        return "HCPR_SetConfigPacket [" + mRspCode + " " + mHrCeiling1 + " " + mHrCeiling2 + " " + mHrCeiling3 + " " + mHrCeiling4 + " " + mFanSpeedMin + " " + mFanSpeedMax + "]";
    }
}
