/*
 * Builds the set-hub-height request and decodes its response: encode writes the op code byte and
 * then the height in millimetres as an unsigned 16-bit value, and the constructor reads a 16-bit
 * value after ATCPR_Packet.create has taken the op code and response code.
 */
package com.ralrevio.connector.packets.atcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;

import unnamed.StringHelpers;

@SuppressWarnings("WeakerAccess")
public class ATCPR_SetHubHeightPacket extends ATCPR_Packet {

    public static byte[] encode(int hub_mm) {
        Encoder encoder = new Encoder();
        encoder.uint8(ATCP_OpCode.SET_HUB_HEIGHT.getCode());
        // The request has no type code or response code, so 1200 mm becomes the op code byte
        // followed by 1200.
        encoder.uint16(hub_mm);
        return encoder.toByteArray();
    }

    public ATCPR_SetHubHeightPacket(int rsp_code, Decoder decoder) {
        super(PacketType.ATCPR_SetHubHeightPacket, rsp_code);
        mHubHeight = decoder.uint16();
    }

    // Hub Height
    ///////////////////////////////////////////////////////////

    public final int mHubHeight; // HubMm

    public int getHubHeight() {
        return mHubHeight;
    }

    // Object
    ///////////////////////////////////////////////////////////

    @Override
    public String toString() {
        return StringHelpers.appendIntChar(StringHelpers.newBuilderOf("ATCPR_SetHubHeightPacket [")
                , mHubHeight
                , ']');
    }
}
