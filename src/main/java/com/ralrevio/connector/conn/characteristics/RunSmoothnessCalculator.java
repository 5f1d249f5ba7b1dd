package com.ralrevio.connector.conn.characteristics;

import android.graphics.Color;

import com.ralrevio.common.log.Logger;

/**
 * To normalize data to smoothness level, you need to calibrate so that it can:
 * Normalize smoothness number at certain range (eg: expect 50-150)
 * Normalize colour at certain range (eg: red at 60, green at 120)
 */

public abstract class RunSmoothnessCalculator {

    public static final String TAG = "RunningSmoothnessCalculator";

    public static final Logger L = new Logger(TAG);

    /**
     * For any valid speed the result lies from 50 to 150 inclusive.
     */
    public static final int MOTION_ANALYSER_MIN_SMOOTHNESS_NUMBER = 50;
    public static final int MOTION_ANALYSER_MAX_SMOOTHNESS_NUMBER = 150;

    /**
     * Minimum normalized jerk cost
     */
    public static final int MOTION_ANALYSER_MIN_NORMALIZED_JERKCOST = -20;

    /**
     * Maximum normalized jerk cost
     */
    public static final int MOTION_ANALYSER_MAX_NORMALIZED_JERKCOST = 20;

    /**
     * Range of normalized jerk cost
     */
    public static final double jerkMagnitudeNormalizedRange = MOTION_ANALYSER_MAX_NORMALIZED_JERKCOST - MOTION_ANALYSER_MIN_NORMALIZED_JERKCOST;

    /**
     * Running speed must be at least this speed, else invalid.
     */
    public static final double MIN_RUNNING_SPEED_MPS = 1.5;

    /**
     * Running speed must be at most this speed, else invalid.
     */
    public static final double MAX_RUNNING_SPEED_MPS = 9.0;

    /**
     * Intercept of the expected jerk cost over running speed.
     */
    public static final double MOTION_ANALYSER_EXPECTED_JERKCOST_INTERCEPT = 24.4;

    /**
     * Slope of the expected jerk cost over running speed.
     */
    public static final double MOTION_ANALYSER_EXPECTED_JERKCOST_SLOPE = 7.5;

    /**
     * When smoothness is 60, colour should be 100% red
     */
    public static final int MOTION_ANALYSER_MIN_SMOOTHNESS_COLOUR = 60;

    /**
     * When smoothness is 120, colour should be 100% green
     */
    public static final int MOTION_ANALYSER_MAX_SMOOTHNESS_COLOUR = 120;

    /**
     * Returns -1 for speeds outside 1.5 to 9.0 m/s, with both bounds counted as valid. -1 lies
     * below any valid result. Example at 3.0 m/s: expected cost is 24.4 + 7.5 * 3.0 = 46.9. A cost
     * of 46.9 normalizes to (46.9 - 46.9 + 20) / 40 = 0.5, giving smoothness 100. A cost of 26.9
     * or less gives 150; 66.9 or more gives 50.
     */
    public static double calculateSmoothness(
            double accelX,
            double accelY,
            double accelZ,
            double runningSpeed) {
        L.i("calculateSmoothness x=", accelX, "y=", accelY, "z=", accelZ, "spd=", runningSpeed);

        if ((runningSpeed < MIN_RUNNING_SPEED_MPS) || (runningSpeed > MAX_RUNNING_SPEED_MPS)) {
            L.w("calculateSmoothness invalid speed", runningSpeed, "expect", MIN_RUNNING_SPEED_MPS, "to", MAX_RUNNING_SPEED_MPS);
            return -1;
        }

        // Lower means smoother
        double expectedJerkCost = MOTION_ANALYSER_EXPECTED_JERKCOST_INTERCEPT + (MOTION_ANALYSER_EXPECTED_JERKCOST_SLOPE * runningSpeed);
        double jerkCost = computeVectorMag(accelX, accelY, accelZ);

        double normalizedJerkCost = (jerkCost - expectedJerkCost - MOTION_ANALYSER_MIN_NORMALIZED_JERKCOST) / jerkMagnitudeNormalizedRange;

        double smoothnessFraction = (1 - normalizedJerkCost);
        // Clamping keeps the result within 50..150 when the cost is far from the expected value.
        if (smoothnessFraction < 0) {
            smoothnessFraction = 0;
        } else if (smoothnessFraction > 1) {
            smoothnessFraction = 1;
        }
        double smoothness = MOTION_ANALYSER_MIN_SMOOTHNESS_NUMBER + (smoothnessFraction * (MOTION_ANALYSER_MAX_SMOOTHNESS_NUMBER - MOTION_ANALYSER_MIN_SMOOTHNESS_NUMBER));

        L.i("calculateSmoothness smoothnessFraction=", smoothnessFraction, "smoothness=", smoothness);

        return smoothness;
    }

    /**
     * Compute the vector magnitude from the given values
     *
     * @param x x value
     * @param y y value
     * @param z z value
     * @return square root of x + y + z
     */
    public static double computeVectorMag(double x, double y, double z) {
        // The arguments are summed without squaring. A negative sum yields NaN.
        return Math.sqrt(x + y + z);
    }

    /**
     * Positions must ascend, start at 0 and pair one to one with SMOOTHNESS_COLOR_SPECTRUM.
     */
    public static final double[] SMOOTHNESS_COLOR_POSITIONS = new double[]{0, 0.5, 1};

    public static final RGB[] SMOOTHNESS_COLOR_SPECTRUM = new RGB[]{
            new RGB(0xFF, 0x00, 0x00),
            new RGB(0x00, 0xBF, 0xF3),
            new RGB(0x00, 0x8C, 0x2A)
    };

    /**
     * Smoothness of 60 or below maps to the first colour, 120 or above to the last, and exactly 90
     * to the middle one.
     */
    public static int colorForSmoothness(double smoothness) {
        RGB rgb = interpolatedColorForValue(
                smoothness,
                MOTION_ANALYSER_MIN_SMOOTHNESS_COLOUR,
                MOTION_ANALYSER_MAX_SMOOTHNESS_COLOUR,
                SMOOTHNESS_COLOR_SPECTRUM,
                SMOOTHNESS_COLOR_POSITIONS);
        return rgb.getColorCode();
    }


    //region Mapping Smoothness to Color

    public static class RGB {

        public final int r;

        public final int g;

        public final int b;

        public RGB(int r, int g, int b) {
            this.r = r;
            this.g = g;
            this.b = b;
        }

        public int getR() {
            return r;
        }

        public int getG() {
            return g;
        }

        public int getB() {
            return b;
        }

        public int getColorCode() {
            return Color.rgb(r, g, b);
        }

    }

    public static RGB interpolatedColorForValue(
            final double value,
            final double min,
            final double max,
            final RGB[] colorSpectrum,
            final double[] colorPositions) {
        // Clamped to 0..1, and max must differ from min. A NaN value stays NaN, fails every
        // comparison and falls through to the last colour.
        final double normalizedValue = Math.max(Math.min((value - min) / (max - min), 1), 0);

        int usePosition = 0;
        int secondaryPosition = 0;
        double secondaryMultiplier = 0;

        for (int i = 0; i < colorPositions.length; i++) {
            if (normalizedValue <= colorPositions[i]) {
                if (i == 0) {
                    return colorSpectrum[0];
                } else {
                    usePosition = i;
                    secondaryPosition = i - 1;
                    // Weight of the upper entry: 0 at the previous position, 1 at this one.
                    // Example: normalized 0.25 between positions 0 and 0.5 gives 0.5.
                    secondaryMultiplier = (normalizedValue - colorPositions[secondaryPosition]) / (colorPositions[usePosition] - colorPositions[secondaryPosition]);
                    break;
                }
            }
        }

        // Reached only when no position is at or above the normalized value.
        if (usePosition == 0) {
            // Fell through
            return colorSpectrum[colorSpectrum.length - 1];
        }

        RGB color1 = colorSpectrum[usePosition];
        RGB color2 = colorSpectrum[secondaryPosition];

        int r1 = color1.getR();
        int g1 = color1.getG();
        int b1 = color1.getB();

        int r2 = color2.getR();
        int g2 = color2.getG();
        int b2 = color2.getB();

        // The int cast truncates: halfway between channel values 255 and 0 gives 127.
        int r = (int) (r2 + ((r1 - r2) * secondaryMultiplier));
        int g = (int) (g2 + ((g1 - g2) * secondaryMultiplier));
        int b = (int) (b2 + ((b1 - b2) * secondaryMultiplier));

        return new RGB(r, g, b);
    }

    //endregion
}
