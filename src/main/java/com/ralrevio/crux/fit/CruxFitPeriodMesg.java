/*
 * Declares only static native getters and adds no Java state or instance methods to CruxObject.
 * Each getter returns the raw int from the native side. Nothing here scales the value, checks it
 * for FIT invalid values or checks the handles passed in. CruxFitValid in this package turns such
 * raw ints into null or scaled numbers. Because the methods are static, a caller with a handle can
 * read a value without any wrapper object.
 */
package com.ralrevio.crux.fit;

import com.ralrevio.crux.CruxObject;

/**
 * A native message that sums up a period of the activity, such as a lap. Its getters take the
 * session handle first (0 when there is none) and the message handle second; those with an index
 * read one entry of an array field.
 */
public abstract class CruxFitPeriodMesg extends CruxObject {

    /**
     * Getters without an index read a single-valued field, so each call returns one number.
     */
    public static native int get_avg_altitude(long sessionObj, long cppObj);

    public static native int get_avg_cadence(long sessionObj, long cppObj);

    public static native int get_avg_grade(long sessionObj, long cppObj);

    public static native int get_avg_heart_rate(long sessionObj, long cppObj);

    public static native int get_avg_power(long sessionObj, long cppObj);

    /**
     * The index picks one entry of the field's array. No range check happens on the Java side, so
     * which indexes are valid depends on the native message.
     */
    public static native int get_avg_saturated_hemoglobin_percent(long sessionObj, long cppObj, int index);

    public static native int get_avg_speed(long sessionObj, long cppObj);

    public static native int get_avg_temperature(long sessionObj, long cppObj);

    public static native int get_avg_total_hemoglobin_conc(long sessionObj, long cppObj, int index);

    public static native int get_left_right_balance(long sessionObj, long cppObj);

    public static native int get_max_altitude(long sessionObj, long cppObj);

    public static native int get_max_cadence(long sessionObj, long cppObj);

    public static native int get_max_heart_rate(long sessionObj, long cppObj);

    public static native int get_max_neg_grade(long sessionObj, long cppObj);

    public static native int get_max_pos_grade(long sessionObj, long cppObj);

    public static native int get_max_power(long sessionObj, long cppObj);

    public static native int get_max_saturated_hemoglobin_percent(long sessionObj, long cppObj, int index);

    public static native int get_max_speed(long sessionObj, long cppObj);

    public static native int get_max_temperature(long sessionObj, long cppObj);

    public static native int get_max_total_hemoglobin_conc(long sessionObj, long cppObj, int index);

    public static native int get_min_altitude(long sessionObj, long cppObj);

    public static native int get_min_heart_rate(long sessionObj, long cppObj);

    public static native int get_min_saturated_hemoglobin_percent(long sessionObj, long cppObj, int index);

    public static native int get_min_total_hemoglobin_conc(long sessionObj, long cppObj, int index);

    public static native int get_normalized_power(long sessionObj, long cppObj);

    /**
     * Zone times are array fields as well, read one zone per call by index. Reading every zone
     * takes one call per index.
     */
    public static native int get_time_in_hr_zone(long sessionObj, long cppObj, int index);

    public static native int get_time_in_power_zone(long sessionObj, long cppObj, int index);

    /**
     * Totals use the same two-handle form as the averages. Pass 0 as the session handle when the
     * message has no session.
     */
    public static native int get_total_ascent(long sessionObj, long cppObj);

    public static native int get_total_calories(long sessionObj, long cppObj);

    public static native int get_total_descent(long sessionObj, long cppObj);

    public static native int get_total_distance(long sessionObj, long cppObj);

    public static native int get_total_elapsed_time(long sessionObj, long cppObj);

    public static native int get_total_timer_time(long sessionObj, long cppObj);

    public static native int get_total_work(long sessionObj, long cppObj);
}
