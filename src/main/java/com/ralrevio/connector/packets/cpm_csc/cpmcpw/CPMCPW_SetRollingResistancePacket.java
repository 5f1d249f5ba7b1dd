package com.ralrevio.connector.packets.cpm_csc.cpmcpw;

import com.ralrevio.common.codecs.Decode;

/**
 * A set-rolling-resistance command the trainer reports back (the
 * TRAINER_SET_CRR_ROLLING_RESISTANCE_COEF opcode without a response code): the coefficient,
 * encoded as in CPMCPWR_SetRollingResistancePacket.encodeRequest.
 */
public class CPMCPW_SetRollingResistancePacket extends CPMCPW_Packet {

    /** Null when the notification carries no coefficient. */
    public final Float mRollingResistance;

    public CPMCPW_SetRollingResistancePacket(byte[] parameters) {
        super(PacketType.CPMCPW_SetRollingResistancePacket);
        if (parameters.length >= 2) {
            mRollingResistance = Decode.uint16(parameters[0], parameters[1]) / 10000f;
        } else {
            mRollingResistance = null;
        }
    }

    @Override
    public String toString() {
        return "CPMCPW_SetRollingResistancePacket [" + mRollingResistance + "]";
    }
}
