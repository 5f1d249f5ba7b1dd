/*
 * Builds the three-byte set-wheel-circumference command and represents its response, which holds
 * only the response code passed to the constructor.
 */
package com.ralrevio.connector.packets.cpm_csc.cpmcpw;

import com.ralrevio.connector.util.WFUtility;

import unnamed.StringHelpers;

/**
 * CPMCPWR_SetWheelCircumferencePacket represents a set wheel circumference response.
 */
public class CPMCPWR_SetWheelCircumferencePacket extends CPMCPWR_Packet {

    public CPMCPWR_SetWheelCircumferencePacket(CPMCPWR_RspCode rspCode) {
        super(PacketType.CPMCPWR_SetWheelCircumferencePacket, rspCode);
    }

    public static byte[] encodeRequest(float wheelCircumferenceMeters) {
        // The float is scaled by ten and cast, which truncates toward zero, so 2.1 m gives 21. The
        // result goes out after the opcode, low byte first.
        int mm10 = (int) (wheelCircumferenceMeters * 10.0);
        int circ = WFUtility.USHORT(mm10);
        return new byte[] { CPMCPW_OpCode.TRAINER_SET_WHEEL_CIRCUMFERENCE.getCode(), (byte) circ, (byte) (circ >> 8) };
    }

    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("CPMCPWR_SetWheelCircumferencePacket [").append(getRspCode()).append("]")
                .toString();
    }
}
