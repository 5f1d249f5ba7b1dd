/*
 * Builds the set-device-time request and decodes the reply, which carries no body.
 */
package com.ralrevio.connector.packets.txcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.datatypes.TimeInstant;

public class TXCPR_SetDeviceTimePacket extends TXCPR_Packet {

    public static byte[] encodeRequest(TimeInstant deviceTime) {
        // Op code followed by the seconds as a little-endian uint32.
        long seconds = (long) deviceTime.asSecondsSinceRef();
        // Only the first five bytes are written below; bytes 5 to 9 stay zero.
        byte[] ret = new byte[10];
        ret[0] = 2;
        // Only the low 32 bits of seconds survive these shifts; e.g. 0x100000005 encodes as 5.
        ret[1] = (byte) (seconds);
        ret[2] = (byte) (seconds >> 8);
        ret[3] = (byte) (seconds >> 16);
        ret[4] = (byte) (seconds >> 24);
        return ret;
    }

    /**
     * Nothing is read from the decoder.
     */
    public TXCPR_SetDeviceTimePacket(TXCP_RspCode rspCode, Decoder decoder) {
        super(PacketType.TXCPR_SetDeviceTimePacket, rspCode);
    }

    @Override
    public String toString() {
        return "TXCPR_SetDeviceTimePacket [getRspCode()=" + getRspCode() + "]";
    }
}
