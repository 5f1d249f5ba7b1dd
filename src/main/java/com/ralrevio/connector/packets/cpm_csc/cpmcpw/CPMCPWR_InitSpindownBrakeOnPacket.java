/*
 * Spindown-with-brake response packet carrying the response code held by the base class. It also
 * has a static encoder for the matching request: the TRAINER_INIT_BRAKE_ON_SPINDOWN opcode
 * followed by a 16-bit brake value.
 */
package com.ralrevio.connector.packets.cpm_csc.cpmcpw;

import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;

import unnamed.StringHelpers;

public class CPMCPWR_InitSpindownBrakeOnPacket extends CPMCPWR_Packet {

    public static final Logger L = new Logger("CPMCPWR_InitSpindownBrakeOnPacket");

    public CPMCPWR_InitSpindownBrakeOnPacket(CPMCPWR_Packet.CPMCPWR_RspCode spindownRspCode) {
        super(PacketType.CPMCPWR_InitSpindownBrakeOnPacket, spindownRspCode);
    }

    public static byte [] encodeRequest(double scale) {

        // The scale is clamped to 0..1, inverted and mapped onto 0..16383.

        L.e("encodeRequest: scale= " + scale);
        if (scale < 0)
            scale = 0;

        if (scale > 1.0)
            scale = 1.0;


        // Scale 1 gives 0 and scale 0 gives 16383. Scale 0.25 gives 0.75 × 16383 = 12287.25, which
        // the cast truncates to 12287. Out-of-range input such as 1.5 is first clamped to 1.
        int value = (int) ((1.0 - scale) * 16383);


        Encoder encoder = new Encoder();
        encoder.uint8(CPMCPW_Packet.CPMCPW_OpCode.TRAINER_INIT_BRAKE_ON_SPINDOWN.getCode());
        encoder.uint16(value);

        return encoder.toByteArray();

    }

    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("CPMCPWR_InitSpindownBrakeOnPacket [")
                .append(getRspCode())
                .append("]").toString();
    }
}
