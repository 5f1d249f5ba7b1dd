/*
 * Holds one muscle oxygen measurement as two value-and-state pairs, set once in the constructor
 * and read through getters. It parses nothing itself: whoever builds it has already decoded the
 * values and their states. The constructor stores all four arguments as given, nulls included.
 */
package com.ralrevio.connector.packets.muscleoxygen;

import com.ralrevio.connector.capabilities.OpticalMeasurementState;
import com.ralrevio.connector.packets.Packet;

/**
 * One muscle oxygen measurement: total hemoglobin concentration and saturated hemoglobin
 * percentage, each with the state of its reading (a value may be null when its state says so).
 */
public class MuscleOxygenPacket extends Packet {

    /**
     * Reading state for the total hemoglobin concentration, paired with the value below it. The
     * constructor does not check that a state and its value agree, so a null value may come with
     * any state.
     */
    public final OpticalMeasurementState mTotalHemoglobinConcentrationReadingState;
    public final Double mTotalHemoglobinConcentration;
    /**
     * Reading state for the saturated hemoglobin percentage, paired the same way with the field
     * below it.
     */
    public final OpticalMeasurementState mSaturatedHemoglobinPercentReadingState;
    public final Double mSaturatedHemoglobinPercent;

    public MuscleOxygenPacket(OpticalMeasurementState totalHemoglobinConcentrationReadingState, Double totalHemoglobinConcentration,
                              OpticalMeasurementState saturatedHemoglobinPercentReadingState, Double saturatedHemoglobinPercent) {
        super(PacketType.MuscleOxygenPacket);
        mTotalHemoglobinConcentrationReadingState = totalHemoglobinConcentrationReadingState;
        mTotalHemoglobinConcentration = totalHemoglobinConcentration;
        mSaturatedHemoglobinPercentReadingState = saturatedHemoglobinPercentReadingState;
        mSaturatedHemoglobinPercent = saturatedHemoglobinPercent;
    }

    public OpticalMeasurementState getTotalHemoglobinConcentrationReadingState() {
        return mTotalHemoglobinConcentrationReadingState;
    }

    public Double getTotalHemoglobinConcentration() {
        return mTotalHemoglobinConcentration;
    }

    public OpticalMeasurementState getSaturatedHemoglobinPercentReadingState() {
        return mSaturatedHemoglobinPercentReadingState;
    }

    public Double getSaturatedHemoglobinPercent() {
        return mSaturatedHemoglobinPercent;
    }

    @Override
    public String toString() {
        // Prints thc and then smo2, each followed by its state; a null value prints as null.
        return "MuscleOxygenPacket [thc=" + mTotalHemoglobinConcentration + " " + mTotalHemoglobinConcentrationReadingState
                + " smo2=" + mSaturatedHemoglobinPercent + " " + mSaturatedHemoglobinPercentReadingState + "]";
    }
}
