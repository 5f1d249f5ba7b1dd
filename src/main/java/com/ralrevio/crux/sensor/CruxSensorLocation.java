package com.ralrevio.crux.sensor;

/**
 * Where on the bike a sensor sits. The names of the codes are not in this tree, so they print as
 * numbers, and 255 as UNKNOWN.
 */
public class CruxSensorLocation {

    /** The code for a value that is not known. */
    public static final int UNKNOWN = 255;

    public static String toString(int code) {
        return code == UNKNOWN ? "UNKNOWN" : Integer.toString(code);
    }
}
