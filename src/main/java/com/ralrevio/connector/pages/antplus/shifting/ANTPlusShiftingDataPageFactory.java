/*
 * Builds a shifting page object from a raw payload by reading its page number from byte 0. Only
 * page 1 produces a page; any other number is logged and gives null, so callers must check the
 * result.
 */
package com.ralrevio.connector.pages.antplus.shifting;

import com.ralrevio.common.codecs.Decode;
import com.ralrevio.common.log.Logger;

/**
 * Creates ANT+ shifting data pages from raw payloads.
 */
public class ANTPlusShiftingDataPageFactory {
    public static final Logger L = new Logger("ANTPlusShiftingDataPageFactory");

    public static ANTDataPageShifting create(byte[] payload) {

        // Throws on an empty payload because byte 0 is read without a length check.
        final int pageNum = Decode.uint8(payload[0]);
        final ANTDataPageShifting.ANTDataPageShiftingType type = ANTDataPageShifting.ANTDataPageShiftingType.fromPageNumber(pageNum);

        ANTDataPageShifting page = null;
        switch (type) {
            case SHIFT_SYSTEM_STATUS:
                page = new ANTDataPageShiftingSystemStatus(type, payload);
                break;
            case UNKNOWN:
                L.w("Received unknown data page: " + pageNum);
                break;
        }
        return page;
    }
}
