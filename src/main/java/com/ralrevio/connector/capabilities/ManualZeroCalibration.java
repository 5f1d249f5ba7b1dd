package com.ralrevio.connector.capabilities;

/**
 * Manual zero-offset calibration of a power meter.
 */
public interface ManualZeroCalibration extends Capability {

    public static interface ManualZeroCalibrationResult {

        public int getStrainTicks();

        public int getTemperatureDegC();

        public int getTorqueOffset();
    }
}
