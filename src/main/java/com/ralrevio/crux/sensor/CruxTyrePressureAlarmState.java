package com.ralrevio.crux.sensor;

/**
 * The alarm state a tyre pressure sensor reports. The names of the codes are not in this tree, so
 * they print as numbers.
 */
public class CruxTyrePressureAlarmState {

    public static String toString(int code) {
        return Integer.toString(code);
    }
}
