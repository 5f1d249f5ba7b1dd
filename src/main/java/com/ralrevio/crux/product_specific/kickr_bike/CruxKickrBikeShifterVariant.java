package com.ralrevio.crux.product_specific.kickr_bike;

/**
 * The shifter model found on a KICKR BIKE shifter port. The names of the codes are not in this
 * tree, so they print as numbers.
 */
public class CruxKickrBikeShifterVariant {

    public static String toString(int code) {
        return Integer.toString(code);
    }
}
