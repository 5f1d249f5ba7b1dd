package com.ralrevio.connector.packets.cpm_csc.cpmcpw;

import com.ralrevio.common.codecs.Decode;

/**
 * A set-grade command the trainer reports back (the TRAINER_SET_GRADE opcode without a response
 * code): the grade as a fraction, encoded as in CPMCPWR_SetGradePacket.encodeRequest.
 */
public class CPMCPW_SetGradePacket extends CPMCPW_Packet {

    /** Null when the notification carries no grade. */
    public final Float mGrade;

    public CPMCPW_SetGradePacket(byte[] parameters) {
        super(PacketType.CPMCPW_SetGradePacket);
        if (parameters.length >= 2) {
            int gradeUint = Decode.uint16(parameters[0], parameters[1]);
            mGrade = (gradeUint * 2f / 65536) - 1;
        } else {
            mGrade = null;
        }
    }

    @Override
    public String toString() {
        return "CPMCPW_SetGradePacket [" + mGrade + "]";
    }
}
