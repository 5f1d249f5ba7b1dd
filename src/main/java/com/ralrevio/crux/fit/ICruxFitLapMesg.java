/*
 * Exposes one lap of a FIT activity as getters for totals, averages, maxima and minima (altitude,
 * cadence, heart rate, power, speed, temperature, grade, hemoglobin) and time in zones; it holds
 * no state and needs no call order.
 */
package com.ralrevio.crux.fit;

import unnamed.Timestamp;

/**
 * A FIT lap message. Each value is null when the file holds none.
 */
public interface ICruxFitLapMesg {

    /**
     * Results are boxed, so unboxing an absent value into a primitive without a null check throws
     * NullPointerException.
     */
    Float getAvgAltitude();

    Short getAvgCadence();

    Float getAvgGrade();

    Short getAvgHeartRate();

    Integer getAvgPower();

    Short getAvgRunningCadence();

    /**
     * Getters taking an int index read one element of a field that holds several values; the
     * interface sets no range for that index.
     */
    Float getAvgSaturatedHemoglobinPercent(int index);

    Float getAvgSpeed();

    Byte getAvgTemperature();

    Float getAvgTotalHemoglobinConc(int index);

    Integer getLeftRightBalance();

    Float getMaxAltitude();

    Short getMaxCadence();

    Short getMaxHeartRate();

    Float getMaxNegGrade();

    Float getMaxPosGrade();

    Integer getMaxPower();

    Short getMaxRunningCadence();

    Float getMaxSaturatedHemoglobinPercent(int index);

    Float getMaxSpeed();

    Byte getMaxTemperature();

    Float getMaxTotalHemoglobinConc(int index);

    Float getMinAltitude();

    Short getMinHeartRate();

    Float getMinSaturatedHemoglobinPercent(int index);

    Float getMinTotalHemoglobinConc(int index);

    Integer getNormalizedPower();

    Float getTimeInHrZone(int index);

    Float getTimeInPowerZone(int index);

    Timestamp getTimestamp();

    Integer getTotalAscent();

    Integer getTotalCalories();

    Integer getTotalDescent();

    Float getTotalDistance();

    Float getTotalElapsedTime();

    Float getTotalTimerTime();

    Long getTotalWork();
}
