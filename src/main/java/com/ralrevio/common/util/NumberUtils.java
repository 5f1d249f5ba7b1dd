/*
 * Static helpers that clamp a number into a range, take the smaller, larger or sum of two boxed
 * values where a null argument counts as absent, and round an integer down or up to a multiple.
 * The methods share no state and do not call one another, so each can be used alone.
 */
package com.ralrevio.common.util;

public class NumberUtils {

    /**
     * The upper bound is applied first and the lower bound last, so when min exceeds max the
     * result is min: between(5, 8, 3) becomes 3, then 3 < 8 gives 8.
     */
    public static int between(int num, int min, int max) {
        if (num > max) {
            num = max;
        }

        return num >= min ? num : min;
    }

    public static long between(long num, long min, long max) {
        if (num > max) {
            num = max;
        }

        return num >= min ? num : min;
    }

    /**
     * A NaN num fails both comparisons and comes back as NaN rather than being clamped.
     */
    public static float between(float num, float min, float max) {
        if (num > max) {
            num = max;
        }

        if (num < min) {
            num = min;
        }

        return num;
    }

    public static double between(double num, double min, double max) {
        if (num > max) {
            num = max;
        }

        if (num < min) {
            num = min;
        }

        return num;
    }

    /**
     * Returns the other argument when one is null, and null when both are.
     */
    public static Float min(Float fl1, Float fl2) {
        if (fl1 == null) {
            return fl2;
        }

        if (fl2 == null) {
            return fl1;
        }

        return Math.min(fl1, fl2);
    }

    public static Float max(Float fl1, Float fl2) {
        if (fl1 == null) {
            return fl2;
        }

        if (fl2 == null) {
            return fl1;
        }

        return Math.max(fl1, fl2);
    }

    public static Short min(Short st1, Short st2) {
        if (st1 == null) {
            return st2;
        }

        if (st2 == null) {
            return st1;
        }

        // The cast back to short loses nothing because the result is always one of the two inputs.
        return (short) Math.min(st1, st2);
    }

    public static Short max(Short st1, Short st2) {
        if (st1 == null) {
            return st2;
        }

        if (st2 == null) {
            return st1;
        }

        return (short) Math.max(st1, st2);
    }

    public static Byte max(Byte by1, Byte by2) {
        if (by1 == null) {
            return by2;
        }

        if (by2 == null) {
            return by1;
        }

        return (byte) Math.max(by1, by2);
    }

    public static Integer max(Integer int1, Integer int2) {
        if (int1 == null) {
            return int2;
        }

        if (int2 == null) {
            return int1;
        }

        return Math.max(int1, int2);
    }

    public static Float add(Float fl1, Float fl2) {
        if (fl1 == null) {
            return fl2;
        }

        if (fl2 == null) {
            return fl1;
        }

        return (fl1 + fl2);
    }

    /**
     * Null acts as "no value" rather than zero; a non-null sum wraps on overflow as plain int
     * arithmetic does.
     */
    public static Integer add(Integer int1, Integer int2) {
        if (int1 == null) {
            return int2;
        }

        if (int2 == null) {
            return int1;
        }

        return (int1 + int2);
    }

    public static Long add(Long lng1, Long lng2) {
        if (lng1 == null) {
            return lng2;
        }

        if (lng2 == null) {
            return lng1;
        }

        return (lng1 + lng2);
    }

    /**
     * Subtracts the remainder, and Java's % keeps the sign of number, so negatives move toward
     * zero: roundDownTo(-7, 5) is -7 - (-2) = -5. A multiple of zero throws ArithmeticException.
     */
    public static long roundDownTo(long number, long multiple) {
        return number - (number % multiple);
    }

    public static int roundDownTo(int number, int multiple) {
        return number - (number % multiple);
    }

    /**
     * Rounds up to the next "round" number of the specified multiple.
     * For example roundUpTo(43, 5) would be 45 whereas roundUpTo(45, 5) would be 45.
     *
     * @param number   input
     * @param multiple what to round up to
     * @return rounded value
     */
    public static long roundUpTo(long number, long multiple) {
        // diff is positive only for a positive number that is not a multiple, e.g. 43 % 5 = 3
        // gives 43 - 3 + 5 = 45. A negative number has diff of zero or less and is returned
        // unchanged, so roundUpTo(-7, 5) stays -7.
        final long diff = number % multiple;
        return diff > 0 ? number - diff + multiple : number;
    }

    public static int roundUpTo(int number, int multiple) {
        final int diff = number % multiple;
        return diff > 0 ? number - diff + multiple : number;
    }

}
