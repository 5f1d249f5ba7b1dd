/*
 * Maps raw muscle oxygen page numbers to page kinds; fromPageNumber starts from UNKNOWN and
 * replaces it with the first constant whose number matches, so 0x01 gives MEASUREMENT and 0x20
 * gives UNKNOWN.
 */
package com.ralrevio.connector.pages.antplus.muscleoxygen;

public enum ANTMoxyPageType {
    MEASUREMENT(0x01),
    COMMANDS(0x10),

    UNKNOWN(0xFF);

    public final static ANTMoxyPageType VALUES[] = values();

    public final int mPageNumber;

    private ANTMoxyPageType(int pageNumber) {
        mPageNumber = pageNumber;
    }

    public int getPageNumber() {
        return mPageNumber;
    }

    /**
     * Takes an int, so it overloads rather than overrides Object.equals, and fromPageNumber is its
     * only caller.
     */
    private boolean equals(int pageNumber) {
        return pageNumber == mPageNumber;
    }

    public static ANTMoxyPageType fromPageNumber(int pageNumber) {
        ANTMoxyPageType type = UNKNOWN;

        for (ANTMoxyPageType v : VALUES) {
            if (v.equals(pageNumber)) {
                type =  v;
                break;
            }
        }

        return type;
    }
}
