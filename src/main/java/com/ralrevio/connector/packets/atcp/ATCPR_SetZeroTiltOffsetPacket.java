/*
 * Builds the set-zero-tilt-offset request and decodes its response, with the offset in degrees
 * sent as a signed 16-bit count of hundredths: encode multiplies by 100 and truncates, and the
 * constructor divides the value after the op code and response code by 100 as a float.
 */
package com.ralrevio.connector.packets.atcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;

import unnamed.StringHelpers;

@SuppressWarnings("WeakerAccess")
public class ATCPR_SetZeroTiltOffsetPacket extends ATCPR_Packet {

    public static byte[] encode(float zeroTiltOffsetDeg) {
        Encoder encoder = new Encoder();
        encoder.uint8(ATCP_OpCode.SET_ZERO_TILT_OFFSET.getCode());
        // The product is a float and the int cast truncates toward zero, so 1.5f is sent as 150
        // and -0.257f as -25.
        encoder.sint16_latch((int)(zeroTiltOffsetDeg * 100));
        return encoder.toByteArray();
    }

    public ATCPR_SetZeroTiltOffsetPacket(int code, Decoder decoder) {
        super(PacketType.ATCPR_SetZeroTiltOffsetPacket, code);
        // Dividing by 100.0f keeps the result a float, so a raw 150 decodes to 1.5.
        mZeroTiltOffsetDeg = decoder.sint16() / 100.0f;
    }

    // Zero Tilt Offset
    ///////////////////////////////////////////////////////////

    public final float mZeroTiltOffsetDeg;

    public float getZeroTiltOffsetDeg() {
        return mZeroTiltOffsetDeg;
    }

    // Object
    ///////////////////////////////////////////////////////////

    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("ATCPR_SetZeroTiltOffsetPacket [")
                .append(mZeroTiltOffsetDeg)
                .append(']').toString();
    }
}
