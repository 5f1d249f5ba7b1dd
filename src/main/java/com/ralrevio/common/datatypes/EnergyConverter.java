package com.ralrevio.common.datatypes;

/**
 * Energy unit conversions.
 */
public class EnergyConverter {

    /** Joules in one food Calorie (kcal). */
    public static final double JOULES_PER_CAL = 4184.0;

    /** Food Calories (kcal) burned by the body as joules. */
    public static double Cal_to_metabolicJoules(double cal) {
        return cal * JOULES_PER_CAL;
    }
}
