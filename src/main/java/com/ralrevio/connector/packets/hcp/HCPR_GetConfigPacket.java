/*
 * Builds the get-configuration request and decodes the response's six one-byte fields, read in the
 * same order that HCPR_SetConfigPacket.encode writes them.
 */
package com.ralrevio.connector.packets.hcp;

import com.ralrevio.common.codecs.Decoder;

/**
 * The configuration: four heart-rate ceilings and the fan speed range.
 */
public class HCPR_GetConfigPacket extends HCPR_Packet {

    public static byte[] encode() {
        return encodeOpCode(OP_GET_CONFIG);
    }

    /**
     * All six fields are null together when the response failed or had no data; otherwise all six
     * are set.
     */
    public final Integer mHrCeiling1;
    public final Integer mHrCeiling2;
    public final Integer mHrCeiling3;
    public final Integer mHrCeiling4;
    public final Integer mFanSpeedMin;
    public final Integer mFanSpeedMax;

    public HCPR_GetConfigPacket(int rspCode, Decoder decoder) {
        super(PacketType.HCPR_GetConfigPacket, rspCode);
        // This single check covers all six reads: on success, one remaining byte is enough to
        // start them. They run in order: ceilings 1 to 4, then the fan minimum and maximum.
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
        // Null fields print as null: for example, a failed response with code 2 prints [2 null
        // null null null null null].
        return "HCPR_GetConfigPacket [" + mRspCode + " " + mHrCeiling1 + " " + mHrCeiling2 + " " + mHrCeiling3 + " " + mHrCeiling4 + " " + mFanSpeedMin + " " + mFanSpeedMax + "]";
    }
}
