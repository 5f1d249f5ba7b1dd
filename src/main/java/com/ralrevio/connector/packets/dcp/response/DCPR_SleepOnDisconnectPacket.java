/*
 * Encodes the request that turns sleep-on-disconnect on or off as a two-byte message. It decodes
 * the device's reply byte into an int, which callers can take raw or as a boolean.
 */
package com.ralrevio.connector.packets.dcp.response;

import com.ralrevio.common.codecs.Decode;

import unnamed.StringHelpers;

public class DCPR_SleepOnDisconnectPacket extends DCPR_Packet {

    public static byte[] encodeRequest(boolean sleepOnDisconnect) {
        byte[] buffer = new byte[2];
        buffer[0] = DCP_OpCode.SET_SLEEP_ON_DISCONNECT.getCode();
        // The setting goes on the wire as exactly 1 for on and 0 for off.
        buffer[1] = (byte) (sleepOnDisconnect ? 0x01 : 0x00);
        return buffer;
    }

    public final int sleepOnDisconnect;

    public DCPR_SleepOnDisconnectPacket(byte[] buffer, DCPR_RspCode rspCode) {
        super(PacketType.DCPR_SleepOnDisconnectPacket, rspCode);

        if (successfull()) {
            // The setting is the first parameter byte, after the echoed opcode and the response
            // code.
            sleepOnDisconnect = Decode.uint8(buffer[RESPONSE_TO_OPCODE_OFFSET + 2]);

        } else {
            // A failed reply reads as 0, which isSleepOnDisconnect reports as off.
            sleepOnDisconnect = 0;
        }
    }

    public int getSleepOnDisconnect() {
        return sleepOnDisconnect;
    }

    /**
     * Only the value 1 counts as on; any other value, such as 2, returns false, while
     * getSleepOnDisconnect still gives the raw number.
     */
    public boolean isSleepOnDisconnect() {
        return sleepOnDisconnect == 1;
    }

    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("DCPR_SleepOnDisconnectPacket [sleepOnDisconnect=").append(sleepOnDisconnect) //
                .append(", getRspCode()=").append(getRspCode()) //
                .append("]").toString();
    }

}
