/*
 * Builds GET_ACTIVITY requests for the activity identified by a summary's start time, and decodes
 * the response. The response echoes the start time and, on success, gives the activity's format
 * and size; a failed response leaves both at -1.
 */
package com.ralrevio.connector.packets.txcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.connector.capabilities.ActivityDownload;

/**
 * TXCP GET_ACTIVITY response packet.<br>
 * Request:<br>
 * [1Byte] 0x2A<br>
 * [4Bytes] start time (secs since reference time)
 */
public class TXCPR_GetActivityPacket extends TXCPR_Packet {

    /**
     * Writes the start time as 4 bytes, low byte first, after the 0x2A opcode; the casts keep only
     * the low 32 bits. For 0x01020304 the request is 2A 04 03 02 01.
     */
    public static byte[] encodeRequest(ActivityDownload.ActivitySummary activitySummary) {
        final long startTime = (long) activitySummary.getStartTime().asSecondsSinceRef();
        return new byte[] { 
                (byte) 0x2A, 
                (byte) startTime, (byte) (startTime >> 8), (byte) (startTime >> 16), (byte)(startTime >> 24) };
    }

    public final TimeInstant startTime;

    public final int format;

    public final long size;

    public TXCPR_GetActivityPacket(TXCP_RspCode rspCode, Decoder decoder) {
        super(PacketType.TXCPR_GetActivityPacket, rspCode);

        // The start time is echoed even on failure, which lets the caller match the response to
        // its request.
        startTime = TimeInstant.fromSecondsSinceRef(decoder.uint32());

        if (success()) {
            format = decoder.uint8();
            size = decoder.uint32();
        } else {
            // -1 marks format and size as unavailable when the request failed.
            format = -1;
            size = -1;
        }
    }

    public int getFormat() {
        return format;
    }

    public long getSize() {
        return size;
    }

    public TimeInstant getStartTime() {
        return startTime;
    }

    @Override
    public String toString() {
        return "TXCPR_GetActivityPacket [startTime=" + startTime + ", format=" + format + ", size=" + size
                + ", getRspCode()=" + getRspCode() + "]";
    }

}
