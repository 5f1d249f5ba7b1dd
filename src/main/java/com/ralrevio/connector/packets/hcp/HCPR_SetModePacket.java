/*
 * Builds the set-mode request (the op code, then the mode byte) and decodes the mode echoed in the
 * response.
 */
package com.ralrevio.connector.packets.hcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;

/**
 * Sets the fan mode; the response echoes it.
 */
public class HCPR_SetModePacket extends HCPR_Packet {

    public static byte[] encode(int mode) {
        Encoder encoder = new Encoder();
        encoder.uint8(OP_SET_MODE);
        // The int goes out as a single uint8, which holds only 0 to 255.
        encoder.uint8(mode);
        return encoder.toByteArray();
    }

    public final Integer mMode;

    public HCPR_SetModePacket(int rspCode, Decoder decoder) {
        super(PacketType.HCPR_SetModePacket, rspCode);
        boolean hasData = success() && decoder.remaining() > 0;
        // Null unless the response is a success with data left.
        mMode = hasData ? (Integer) decoder.uint8() : null;
    }

    public Integer getMode() {
        return mMode;
    }

    @Override
    public String toString() {
        return "HCPR_SetModePacket [" + mRspCode + " " + mMode + "]";
    }
}
