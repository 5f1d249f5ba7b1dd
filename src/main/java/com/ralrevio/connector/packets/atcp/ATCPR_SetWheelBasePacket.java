/*
 * Builds the set-wheel-base request and decodes its response: encode writes the op code byte and
 * then the wheel base in millimetres as an unsigned 16-bit value, and the constructor reads a
 * 16-bit value after the op code and response code.
 */
package com.ralrevio.connector.packets.atcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;

import unnamed.StringHelpers;

@SuppressWarnings("WeakerAccess")
public class ATCPR_SetWheelBasePacket extends ATCPR_Packet {

    public static byte[] encode(int wheelBase_mm) {
        Encoder encoder = new Encoder();
        encoder.uint8(ATCP_OpCode.SET_WHEEL_BASE.getCode());
        // For example, 2500 mm is sent as the op code byte followed by the value 2500 in 16 bits.
        encoder.uint16(wheelBase_mm);
        return encoder.toByteArray();
    }

    public ATCPR_SetWheelBasePacket(int rsp_code, Decoder decoder) {
        super(PacketType.ATCPR_SetWheelBasePacket, rsp_code);
        // The response code has already been read by ATCPR_Packet.create, so the next 16 bits are
        // the wheel base.
        mWheelBaseMm = decoder.uint16();
    }

    // Wheel Base
    ///////////////////////////////////////////////////////////

    public final int mWheelBaseMm;

    public int getWheelBaseMm() {
        return mWheelBaseMm;
    }

    // Object
    ///////////////////////////////////////////////////////////

    @Override
    public String toString() {
        return StringHelpers.appendIntChar(StringHelpers.newBuilderOf("ATCPR_SetWheelBasePacket [")
                , mWheelBaseMm
                , ']');
    }
}
