/*
 * Builds the set-target-tilt request and decodes its response, with the tilt sent as a signed
 * 16-bit count of hundredths: encode multiplies by 100, and the constructor divides the value that
 * follows the op code and response code by 100.
 */
package com.ralrevio.connector.packets.atcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;

import unnamed.StringHelpers;

@SuppressWarnings("WeakerAccess")
public class ATCPR_SetTargetTiltPacket extends ATCPR_Packet {

    public static byte[] encode(double targetTiltPercent) {
        Encoder encoder = new Encoder();
        encoder.uint8(ATCP_OpCode.SET_TARGET_TILT.getCode());
        // The int cast truncates toward zero, so 12.345 is sent as 1234 and -1.239 as -123.
        encoder.sint16_latch((int) (targetTiltPercent * 100));
        return encoder.toByteArray();
    }

    public ATCPR_SetTargetTiltPacket(int rsp_code, Decoder decoder) {
        super(PacketType.ATCPR_SetTargetTiltPacket, rsp_code);
        // Dividing by 100.0 keeps the fraction, so a raw -250 decodes to -2.5.
        mTargetTilt = decoder.sint16() / 100.0;
    }

    // Tilt
    ///////////////////////////////////////////////////////////

    public final double mTargetTilt;

    public double getTargetTilt() {
        return mTargetTilt;
    }

    // Object
    ///////////////////////////////////////////////////////////

    @Override
    public String toString() {
        return StringHelpers.appendDoubleChar(StringHelpers.newBuilderOf("ATCPR_SetTargetTiltPacket [")
                , mTargetTilt
                , ']');
    }

}
