package com.ralrevio.connector.pages.antplus.shifting;

import com.ralrevio.connector.pages.ANTDataPage;

/**
 * Parent class for ANT Gear Shifting data pages
 *
 * @see ANTDataPageShiftingSystemStatus
 */
public abstract class ANTDataPageShifting extends ANTDataPage {

    /**
     * Maps the page-number byte of an ANT+ shifting page to its type.
     */
    public enum ANTDataPageShiftingType {

        /**
         * Page 1
         */
        SHIFT_SYSTEM_STATUS(1),

        UNKNOWN(255),
        ;

        public final int mPageNumber;

        ANTDataPageShiftingType(int pageNumber) {
            mPageNumber = pageNumber;
        }

        /**
         * Overloads Object.equals rather than overriding it, and is used only by fromPageNumber.
         */
        private boolean equals(int pageNum) {
            return pageNum == mPageNumber;
        }

        /**
         * @param pageNumberu8 the page number byte
         * @return The {@link ANTDataPageShiftingType} represented by this {@code page_number}
         * byte, or {@link #UNKNOWN} if none matches.
         */
        public static ANTDataPageShiftingType fromPageNumber(int pageNumberu8) {
            for (ANTDataPageShiftingType s : VALUES) {
                if (s.equals(pageNumberu8)) {
                    return s;
                }
            }
            // Reached for any page number with no entry.
            return UNKNOWN;
        }

        /**
         * Cached because values() returns a new array on every call.
         */
        public final static ANTDataPageShiftingType[] VALUES = values();
    }

    public final ANTDataPageShiftingType mPageType;

    public ANTDataPageShifting(ANTDataPageShiftingType pageType) {
        mPageType = pageType;
    }

    public ANTDataPageShiftingType getPageType() {
        return mPageType;
    }

}
