/*
 * Decodes the reply to a dump request, which on success carries the dump size in bytes as a
 * uint32, and supplies the one-byte request (op code 71).
 */
package com.ralrevio.connector.packets.txcp;

import com.ralrevio.common.codecs.Decoder;

public class TXCPR_GetDumpPacket extends TXCPR_Packet {

    public final long dumpSizeBytes;

    public TXCPR_GetDumpPacket(TXCP_RspCode rspCode, Decoder decoder) {
        super(PacketType.TXCPR_GetDumpPacket, rspCode);
        if (success()) {
            dumpSizeBytes = decoder.uint32();
        } else {
            // -1 means no size was received; the body is not read when the reply failed.
            dumpSizeBytes = -1;
        }
    }

    public long getDumpSizeBytes() {
        return dumpSizeBytes;
    }

    public static byte encodeRequest() {
        return 71;
    }

    @Override
    public String toString() {
        return "TXCPR_DumpAllStoragePacket [dumpSizeBytes=" + dumpSizeBytes + ", getRspCode()=" + getRspCode() + "]";
    }
}
