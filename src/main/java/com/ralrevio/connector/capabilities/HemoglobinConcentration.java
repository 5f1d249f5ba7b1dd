/*
 * Declares a total hemoglobin concentration capability. Its Data pairs the concentration, a plain
 * double, with an OpticalMeasurementState. It reaches code through onHemoglobinConcentrationData
 * or through the polling getter.
 */
package com.ralrevio.connector.capabilities;

/**
 * Total hemoglobin concentration from a muscle oxygen sensor.
 */
public interface HemoglobinConcentration extends Capability {

    public static interface Data extends Capability.Data {

        public OpticalMeasurementState getOpticalMeasurementState();

        public double getTotalHemoglobinConcentration();
    }

    public static interface Listener {

        public void onHemoglobinConcentrationData(HemoglobinConcentration.Data data);
    }

    public void addListener(HemoglobinConcentration.Listener listener);

    public void removeListener(HemoglobinConcentration.Listener listener);

    public HemoglobinConcentration.Data getHemoglobinConcentrationData();
}
