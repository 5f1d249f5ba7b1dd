package com.ralrevio.connector.capabilities;

public interface CalibrationStatus {

    /**
     * Calibrations a device may support or require. Each one is queried separately through Data or
     * the methods below.
     */
    public static enum CalibrationType {
        WHEEL_CIRCUMFERENCE,
        SYSTEM_DRAG_SPINDOWN, // Drag spin weight measures Drag weight and brake spring calibration.
        BRAKE_STRENGTH_SPINDOWN, // Brake spring measures brake spring calibration only.
        MANUAL_ZERO, // Torque Calibration
        FACTORY_CALIBRATION, // Torque Calibration
        SLOPE, // SlopeMode Calibration
        TEMPERATURE_SLOPE, // Temperature slope calibration
        ;

        /**
         * Cached because values() allocates a new array per call.
         */
        public static final CalibrationType[] VALUES = CalibrationType.values();
    }

    public static interface Data {

        public boolean isRequired(CalibrationType calibrationType);

        public boolean isSupported(CalibrationType calibrationType);
    }

    public static interface Listener {

        public void onCalibrationStatus(Data data);
    }

    /** @return null if status not yet received */
    public Boolean isRequired(CalibrationType calibrationType);

    /** @return null if status not yet received */
    public Boolean isSupported(CalibrationType calibrationType);

    /**
     * Variant that never returns null: it yields defaultValue while no status has been received.
     */
    public boolean isRequired(CalibrationType calibrationType, boolean defaultValue);

    /**
     * Variant that never returns null: it yields defaultValue while no status has been received.
     */
    public boolean isSupported(CalibrationType calibrationType, boolean defaultValue);

    public void addListener(Listener listener);

    public void removeListener(Listener listener);

    public boolean sendGetCalibrationStatus();
}
