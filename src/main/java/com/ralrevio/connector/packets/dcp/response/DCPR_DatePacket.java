/*
 * Converts between a Calendar and the device's date format: seconds counted from a later epoch,
 * plus the zone offset in seconds, each as four bytes. Decoding builds a fixed-offset zone from
 * the received offset; encoding takes the offset the Calendar's zone applies at that instant.
 */
package com.ralrevio.connector.packets.dcp.response;

import com.ralrevio.common.codecs.Decode;
import com.ralrevio.connector.packets.dcp.DCP_Packet;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import unnamed.StringHelpers;

public class DCPR_DatePacket extends DCPR_Packet {

    /**
     * 31 years of 365 days plus 8 leap days is 11,323 days; at 86,400,000 ms per day that gives
     * 978,307,200,000 ms between the epochs in the name.
     */
    public static final long OFFSET_MS_1970_2001 = (31 * 365 + 8) * 86400 * 1000L;

    public final Calendar date;

    public DCPR_DatePacket(byte[] data, DCPR_RspCode rspCode) {
        super(PacketType.DCPR_DatePacket, rspCode);

        if (successfull()) {
            final long offsetSecondsSince1970 = Decode.uint32(data[3], data[4], data[5], data[6]);
            final long offsetMs = Decode.uint32(data[7], data[8], data[9], data[10]) * 1000L;

            // Adding the epoch shift converts device seconds to Unix milliseconds: 60 device
            // seconds become 978,307,260,000 ms.
            final long timeMs = (offsetSecondsSince1970 * 1000L) + OFFSET_MS_1970_2001;

            // The received offset already includes daylight saving, so the zone has no DST rules.
            TimeZone tz = new SimpleTimeZone((int) offsetMs, "Device");
            date = Calendar.getInstance(tz);
            date.setTimeInMillis(timeMs);
        } else {
            date = null;
        }
    }

    public static byte[] encodeGetRequest() {
        return new byte[] {DCP_Packet.DCP_OpCode.GET_DATE.getCode()};
    }

    public static byte[] encodeSetRequest(Calendar date) {
        final long timeMs = date.getTimeInMillis();
        // This is the inverse of the decode: 978,307,260,000 ms gives 60 seconds. Both values are
        // sent low byte first, so an offset of 3600 s (0x0E10) becomes 0x10, 0x0E, 0, 0.
        final long dateS = (timeMs - OFFSET_MS_1970_2001) / 1000;
        final long offsetS = (date.getTimeZone().getOffset(timeMs)) / 1000;

        final byte[] data = new byte[2 + 4 + 4];

        data[0] = DCP_Packet.DCP_OpCode.SET_DATE.getCode();
        data[1] = 0;
        data[2] = (byte) dateS;
        data[3] = (byte) (dateS >> 8);
        data[4] = (byte) (dateS >> 16);
        data[5] = (byte) (dateS >> 24);

        data[6] = (byte) offsetS;
        data[7] = (byte) (offsetS >> 8);
        data[8] = (byte) (offsetS >> 16);
        data[9] = (byte) (offsetS >> 24);
        return data;
    }

    public Calendar getDate() {
        return date;
    }

    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("DCPR_DatePacket [date=").append(date)
                .append(", getRspCode()=").append(getRspCode())
                .append("]")
                .toString();
    }

}
