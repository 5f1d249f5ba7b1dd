/*
 * Declares a saturated hemoglobin capability shaped like HemoglobinConcentration. Its Data pairs a
 * percentage, a plain double, with the optical measurement state, delivered to listeners or
 * returned by the getter.
 */
package com.ralrevio.connector.capabilities;

/**
 * Saturated hemoglobin percentage from a muscle oxygen sensor.
 */
public interface SaturatedHemoglobin extends Capability {

    public static interface Data extends Capability.Data {

        public OpticalMeasurementState getOpticalMeasurementState();

        public double getSaturatedHemoglobinPercent();
    }

    public static interface Listener {

        public void onSaturatedHemoglobinData(SaturatedHemoglobin.Data data);
    }

    public void addListener(SaturatedHemoglobin.Listener listener);

    public void removeListener(SaturatedHemoglobin.Listener listener);

    public SaturatedHemoglobin.Data getSaturatedHemoglobinData();
}
