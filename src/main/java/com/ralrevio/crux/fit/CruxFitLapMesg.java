/*
 * Wraps one native lap message and exposes its fields as boxed Java values. Each getter reads a
 * raw integer from the native object held in mCppObj and passes it through a CruxFitValid helper
 * that matches the field's width and signedness, so a getter can return null as well as a number.
 * The running cadence getters reuse the plain cadence fields rather than reading fields of their
 * own. Every read goes through the same native pointer, which onDestroyCppObj releases, so the
 * object must stay alive while getters are called.
 */
package com.ralrevio.crux.fit;

import com.ralrevio.crux.CruxObject;

import unnamed.Timestamp;

public class CruxFitLapMesg extends CruxFitPeriodMesg implements ICruxFitLapMesg {

    public static final String TAG = "CruxFitLapMesg";

    /**
     * Takes ownership of the native pointer that CruxFitParser builds with clone_mesg. initCppObj
     * stores it, and every getter reads it back through mCppObj.
     */
    public CruxFitLapMesg(long cppObj) {
        initCppObj(cppObj);
    }

    @Override
    public Float getAvgAltitude() {
        // All three altitude getters pass the same constants, 5.0 and 500.0, to
        // CruxFitValid.uint16, so a change to altitude conversion must be made in all three
        // places. The leading 0L argument is passed the same way by the other field getters here,
        // though not by get_time_stamp.
        return CruxFitValid.uint16(get_avg_altitude(0L, mCppObj), 5.0, 500.0);
    }

    @Override
    public Short getAvgCadence() {
        return CruxFitValid.uint8(get_avg_cadence(0L, mCppObj));
    }

    @Override
    public Float getAvgGrade() {
        // Grades are signed 16-bit values converted with the float constant 100.0F. The average,
        // max positive and max negative grade getters all use it.
        return CruxFitValid.sint16(get_avg_grade(0L, mCppObj), 100.0F);
    }

    @Override
    public Short getAvgHeartRate() {
        return CruxFitValid.uint8(get_avg_heart_rate(0L, mCppObj));
    }

    @Override
    public Integer getAvgPower() {
        return CruxFitValid.uint16(get_avg_power(0L, mCppObj));
    }

    @Override
    public Short getAvgRunningCadence() {
        // Running cadence has no field of its own here and returns exactly what getAvgCadence
        // returns. getMaxRunningCadence does the same with max cadence.
        return getAvgCadence();
    }

    @Override
    public Float getAvgSaturatedHemoglobinPercent(int nonNull) {
        // The hemoglobin getters forward nonNull unchanged to the native call. Saturated percent
        // passes 10.0 as the first constant and total concentration passes 100.0, both with 0.0 as
        // the second.
        return CruxFitValid.uint16(get_avg_saturated_hemoglobin_percent(0L, mCppObj, nonNull), 10.0, 0.0);
    }

    @Override
    public Float getAvgSpeed() {
        return CruxFitValid.uint16(get_avg_speed(0L, mCppObj), 1000.0, 0.0);
    }

    @Override
    public Byte getAvgTemperature() {
        return CruxFitValid.sint8(get_avg_temperature(0L, mCppObj));
    }

    @Override
    public Float getAvgTotalHemoglobinConc(int nonNull) {
        return CruxFitValid.uint16(get_avg_total_hemoglobin_conc(0L, mCppObj, nonNull), 100.0, 0.0);
    }

    @Override
    public Integer getLeftRightBalance() {
        return CruxFitValid.uint16(get_left_right_balance(0L, mCppObj));
    }

    @Override
    public Float getMaxAltitude() {
        return CruxFitValid.uint16(get_max_altitude(0L, mCppObj), 5.0, 500.0);
    }

    @Override
    public Short getMaxCadence() {
        return CruxFitValid.uint8(get_max_cadence(0L, mCppObj));
    }

    @Override
    public Short getMaxHeartRate() {
        return CruxFitValid.uint8(get_max_heart_rate(0L, mCppObj));
    }

    @Override
    public Float getMaxNegGrade() {
        return CruxFitValid.sint16(get_max_neg_grade(0L, mCppObj), 100.0F);
    }

    @Override
    public Float getMaxPosGrade() {
        return CruxFitValid.sint16(get_max_pos_grade(0L, mCppObj), 100.0F);
    }

    @Override
    public Integer getMaxPower() {
        return CruxFitValid.uint16(get_max_power(0L, mCppObj));
    }

    @Override
    public Short getMaxRunningCadence() {
        return getMaxCadence();
    }

    @Override
    public Float getMaxSaturatedHemoglobinPercent(int nonNull) {
        return CruxFitValid.uint16(get_max_saturated_hemoglobin_percent(0L, mCppObj, nonNull), 10.0, 0.0);
    }

    @Override
    public Float getMaxSpeed() {
        return CruxFitValid.uint16(get_max_speed(0L, mCppObj), 1000.0, 0.0);
    }

    @Override
    public Byte getMaxTemperature() {
        return CruxFitValid.sint8(get_max_temperature(0L, mCppObj));
    }

    @Override
    public Float getMaxTotalHemoglobinConc(int nonNull) {
        return CruxFitValid.uint16(get_max_total_hemoglobin_conc(0L, mCppObj, nonNull), 100.0, 0.0);
    }

    @Override
    public Float getMinAltitude() {
        return CruxFitValid.uint16(get_min_altitude(0L, mCppObj), 5.0, 500.0);
    }

    @Override
    public Short getMinHeartRate() {
        return CruxFitValid.uint8(get_min_heart_rate(0L, mCppObj));
    }

    @Override
    public Float getMinSaturatedHemoglobinPercent(int nonNull) {
        return CruxFitValid.uint16(get_min_saturated_hemoglobin_percent(0L, mCppObj, nonNull), 10.0, 0.0);
    }

    @Override
    public Float getMinTotalHemoglobinConc(int nonNull) {
        return CruxFitValid.uint16(get_min_total_hemoglobin_conc(0L, mCppObj, nonNull), 100.0, 0.0);
    }

    @Override
    public Integer getNormalizedPower() {
        return CruxFitValid.uint16(get_normalized_power(0L, mCppObj));
    }

    @Override
    public Float getTimeInHrZone(int nonNull) {
        // Zone times are unsigned 32-bit values converted with 1000.0F, the same constant used for
        // the elapsed and timer time getters. nonNull is forwarded to the native call as given.
        return CruxFitValid.uint32(get_time_in_hr_zone(0L, mCppObj, nonNull), 1000.0F);
    }

    @Override
    public Float getTimeInPowerZone(int nonNull) {
        return CruxFitValid.uint32(get_time_in_power_zone(0L, mCppObj, nonNull), 1000.0F);
    }

    @Override
    public Timestamp getTimestamp() {
        // Unlike the other getters, this one reads through the static get_time_stamp declared
        // below, which takes only the pointer. The result is validated with CruxFitValid.validTime
        // instead of a width helper.
        return CruxFitValid.validTime(get_time_stamp(mCppObj));
    }

    @Override
    public Integer getTotalAscent() {
        return CruxFitValid.uint16(get_total_ascent(0L, mCppObj));
    }

    @Override
    public Integer getTotalCalories() {
        return CruxFitValid.uint16(get_total_calories(0L, mCppObj));
    }

    @Override
    public Integer getTotalDescent() {
        return CruxFitValid.uint16(get_total_descent(0L, mCppObj));
    }

    @Override
    public Float getTotalDistance() {
        // Distance uses 100.0F with uint32, unlike the 1000.0F used by the time fields.
        return CruxFitValid.uint32(get_total_distance(0L, mCppObj), 100.0F);
    }

    @Override
    public Float getTotalElapsedTime() {
        return CruxFitValid.uint32(get_total_elapsed_time(0L, mCppObj), 1000.0F);
    }

    @Override
    public Float getTotalTimerTime() {
        return CruxFitValid.uint32(get_total_timer_time(0L, mCppObj), 1000.0F);
    }

    @Override
    public Long getTotalWork() {
        // Total work uses the one-argument uint32, which returns a Long instead of a scaled Float.
        return CruxFitValid.uint32(get_total_work(0L, mCppObj));
    }

    @Override
    public void onDestroyCppObj(long cppObj) {
        // Releases the native message through CruxObject.crux_free. No getter should be called
        // after this, since each one reads through mCppObj.
        CruxObject.crux_free(mCppObj);
    }

    @Override
    public String TAG() {
        return TAG;
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // C++ Section
    //////////////////////////////////////////////////////////////////////////////////////////

    public static native int get_time_stamp(long cppObj);

}
