package com.ralrevio.connector.pages.antplus.muscleoxygen;

import com.ralrevio.common.datatypes.TimeInstant;

import java.util.TimeZone;

/**
 * Encodes the ANT+ muscle oxygen Commands page (page 16): page number, command id, a reserved
 * byte, the local time offset in 15-minute steps (signed) and the current UTC time in seconds
 * since 1989-12-31 00:00 (uint32, little-endian).
 */
public class ANTMoxyEncoder {

    public static final int PAGE_COMMANDS = 0x10;

    public static byte[] encodeCommandReq(ANTMoxyCommandId commandId, TimeInstant timeNowUtc) {
        final long nowMs = timeNowUtc.asMs();
        final long utcSec = nowMs / 1000 - TimeInstant.UNIX_SEC_1989;
        final int offsetQuarters = TimeZone.getDefault().getOffset(nowMs) / (15 * 60 * 1000);
        return new byte[] {
                (byte) PAGE_COMMANDS,
                (byte) commandId.getCode(),
                (byte) 0xFF,
                (byte) offsetQuarters,
                (byte) utcSec,
                (byte) (utcSec >> 8),
                (byte) (utcSec >> 16),
                (byte) (utcSec >> 24),
        };
    }
}
