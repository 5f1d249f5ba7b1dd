package com.ralrevio.crux.product_specific.kickr_bike;

/**
 * Which side of a KICKR BIKE the brake lever is on, as the bike reports it. The names of the codes
 * are not in this tree, so they print as numbers, and 255 as UNKNOWN.
 */
public class CruxKickrBikeBrakeLocation {

    /** The code for a value that is not known. */
    public static final int UNKNOWN = 255;

    public static String toString(int code) {
        return code == UNKNOWN ? "UNKNOWN" : Integer.toString(code);
    }
}
