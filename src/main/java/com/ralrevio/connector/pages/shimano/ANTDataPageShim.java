/*
 * Base for the Shimano pages, with a page-type enum keyed by the byte-0 page number and a static
 * factory. create looks up the type, then calls the constructor of the matching subclass with the
 * whole payload; each subclass reads its own byte offsets and reports its fixed type through
 * getANTDataPageShimType. Page numbers with no constant map to UNKNOWN, and create logs them and
 * returns null.
 */
package com.ralrevio.connector.pages.shimano;

import com.ralrevio.common.codecs.Decode;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.pages.ANTDataPage;

public abstract class ANTDataPageShim extends ANTDataPage {
    public static final Logger L = new Logger("ANTDataPageShim");

    public enum ANTDataPageShimType {
        BATTERY_LEVEL_AND_NUMBER_OF_SPEEDS(0x00), // 0
        GEAR_SHIFTING_ADJUSTMENT(0x02), // 2
        SUSPENSION_STATUS(0x03), // 3
        SWITCH_STATUS(0x04), // 4
        BIKE_STATUS(0x11), // 17
        ANT_SLAVE_STATUS(0x80), // 128
        /**
         * UNKNOWN is only the fallback of fromPageNumber, not a page the factory decodes.
         */
        UNKNOWN(0xFFFF);

        public final int mPageNumber;

        ANTDataPageShimType(int pageNumberu8) {
            mPageNumber = pageNumberu8;
        }

        private boolean equals(int pageNumberu8) {
            return pageNumberu8 == mPageNumber;
        }

        /**
         * Linear scan returning the first constant whose number matches, e.g. 0x11 gives
         * BIKE_STATUS and 0x01 falls through to UNKNOWN.
         */
        public static ANTDataPageShimType fromPageNumber(int pageNumberu8) {
            for (ANTDataPageShimType type : VALUES) {
                if (type.equals(pageNumberu8)) {
                    return type;
                }
            }
            return UNKNOWN;
        }

        public int getPageNumber() {
            return mPageNumber;
        }

        public final static ANTDataPageShimType[] VALUES = values();
    }

    public abstract ANTDataPageShimType getANTDataPageShimType();

    /**
     * Byte 0 is read without a length check, so an empty payload throws; callers must handle a
     * null return for unrecognised pages.
     */
    public static ANTDataPageShim create(byte[] payload) {
        final int pageNum = Decode.uint8(payload[0]);
        final ANTDataPageShimType type = ANTDataPageShimType.fromPageNumber(pageNum);
        switch (type) {
            case BATTERY_LEVEL_AND_NUMBER_OF_SPEEDS:
                return new ANTDataPageShimBattSpeeds(payload);
            case GEAR_SHIFTING_ADJUSTMENT:
                return new ANTDataPageShimGearShiftAdjustment(payload);
            case SWITCH_STATUS:
                return new ANTDataPageShimSwitchStatus(payload);
            case SUSPENSION_STATUS:
                return new ANTDataPageShimSuspensionStatus(payload);
            case BIKE_STATUS:
                return new ANTDataPageShimBikeStatus(payload);
            case ANT_SLAVE_STATUS:
                return new ANTDataPageShimAntSlaveStatus(payload);
            case UNKNOWN:
                L.w("create unknown pageNumber", pageNum);
                return null;
            // Every constant has a case above, so this fires only for a constant added without
            // one.
            default:
                Logger.assert_(type);
                return null;
        }
    }
}
