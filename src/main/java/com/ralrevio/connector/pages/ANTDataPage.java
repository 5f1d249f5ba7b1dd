package com.ralrevio.connector.pages;

/**
 * Base of the decoded ANT data pages. Byte 0 of a page is its page number.
 */
public abstract class ANTDataPage {

    /**
     * The ANT+ page number ranges: device (profile) specific, common, reserved and manufacturer
     * specific pages.
     */
    public static class ANTDataPageType {

        public static final int DEVICE_SPECIFIC = 0;
        public static final int COMMON = 1;
        public static final int RESERVED = 2;
        public static final int MANUFACTURER_SPECIFIC = 3;
        public static final int INVALID = 4;

        public static int fromPageNumber(int pageNumber) {
            if (pageNumber < 0 || pageNumber > 0xFF) {
                return INVALID;
            } else if (pageNumber <= 0x3F) {
                return DEVICE_SPECIFIC;
            } else if (pageNumber <= 0x5F) {
                return COMMON;
            } else if (pageNumber <= 0xDF) {
                return RESERVED;
            } else {
                return MANUFACTURER_SPECIFIC;
            }
        }

        public static String toString(int pageType) {
            switch (pageType) {
                case DEVICE_SPECIFIC:
                    return "DEVICE_SPECIFIC";
                case COMMON:
                    return "COMMON";
                case RESERVED:
                    return "RESERVED";
                case MANUFACTURER_SPECIFIC:
                    return "MANUFACTURER_SPECIFIC";
                default:
                    return "INVALID";
            }
        }
    }
}
