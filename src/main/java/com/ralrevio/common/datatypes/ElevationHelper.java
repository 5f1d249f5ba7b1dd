/*
 * Converts between barometric pressure in N/m² and elevation in meters using the
 * standard-atmosphere formula. A known elevation can calibrate a reference pressure via
 * calcStandardPressure, which calcElevationFromPressure then uses to turn readings into elevation;
 * 101325 is the default reference.
 */
package com.ralrevio.common.datatypes;

public class ElevationHelper {

    public static final double DEFAULT_STD_PRESSURE_NpM2 = 101325;

    public static final double M = 0.0289644; // Molar mass of dry air
    public static final double R = 8.31432; // Gas constant
    public static final double Tb = 293.15; // Base temperature [K]
    public static final double Lb = -0.0065; // Standard temp lapse
    public static final double g0 = 9.8066; // Earth's gravity

    // Constants which support equation
    public static final double TbOverLb = -45100.0;
    /**
     * A equals R*(-Lb)/(g0*M), about 0.19026, and oneOverA is its reciprocal.
     */
    public static final double A = 0.19026420658596457;
    public static final double oneOverA = 5.255849315768088;
    public static final double LbOverTb = -2.2172949002217295e-05;

    public static double calcElevationFromPressure(double pressure) {
        return calcElevationFromPressure(pressure, DEFAULT_STD_PRESSURE_NpM2);
    }

    public static double calcStandardPressure(double pressure, double elevation) {
        // Inverts the elevation formula, since 1 + LbOverTb*elevation equals
        // (pressure/standardPressure)^A.
        double standardPressure = pressure
                / Math.pow((1 + LbOverTb * elevation), oneOverA);
        // A non-positive or NaN result fails this test and falls back to the default.
        if (standardPressure > 1)
            return standardPressure;
        else
            return DEFAULT_STD_PRESSURE_NpM2;
    }

    public static double calcElevationFromPressure(double pressure, double standardPressure) {
        // Example: pressure equal to standardPressure gives 0 m, while a lower pressure gives a
        // positive elevation.
        return TbOverLb * (Math.pow(pressure / standardPressure, A) - 1);
    }
}
