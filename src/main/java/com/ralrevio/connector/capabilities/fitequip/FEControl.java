/*
 * Declares a capability for commanding fitness equipment: setting speed, incline, resistance,
 * power, heart-rate targets and indoor-bike simulation values, and starting or stopping workouts.
 * Callers register a Listener, call send… methods that return a boolean, and receive results
 * through the Listener callbacks. Feature and range queries report a GET_SUCCESS or GET_FAILED
 * event. Set and workout-control requests report an FEControlError keyed by the value or control
 * type. The get… accessors hand back feature and range objects directly, with no request argument.
 */
package com.ralrevio.connector.capabilities.fitequip;

import com.ralrevio.connector.capabilities.Capability;

/**
 *
 * Capability to control FE service devices.
 *
 */
public interface FEControl extends Capability {

    /**
     * Keys each settable value; the same constant tags range queries in onFEControlValueSettings
     * and set results in onSetValueRsp, so a listener can match a response to its request.
     */
    public enum FEControlValueType {
        SPEED,
        INCLINATION,
        RESISTANCE,
        TARGET_POWER,
        TARGET_HR,
        INDOOR_BIKE_SIM_SETTINGS,
        INDOOR_BIKE_SIM_CONSTANTS,
    }

    public enum FEWorkoutControlType {
        START,
        PAUSE,
        RESUME,
        STOP,
    }

    public enum FEControlEventType {
        GET_SUCCESS,
        GET_FAILED,
    }

    /**
     * Reason carried by onWorkoutControlRsp and onSetValueRsp, letting a listener tell a bad
     * argument apart from a device in the wrong state or lacking the setting.
     */
    public enum FEControlError {
        INVALID_PARAMETER,
        INVALID_STATE,
        CONTROL_SETTING_UNSUPPORTED,
        OTHER,
    }

    public interface Listener {
        void onFEControlFeatures(FEControlEventType eventType, FEControlFeatures features);

        void onFEControlValueSettings(FEControlEventType eventType, FEControlValueType type,
                                      FEControlValueSettings settings);

        void onFEControlIndoorBikeValueSettings(FEControlEventType eventType,
                                                FEControlIndoorBikeValueSettings settings);

        void onWorkoutControlRsp(FEWorkoutControlType type, FEControlError error);

        void onSetValueRsp(FEControlValueType type, FEControlError error);
    }

    public interface FEControlFeatures {
        boolean supportsSpeed();

        boolean supportsIncline();

        boolean supportsResistance();

        boolean supportsTargetPower();

        boolean supportsTargetHeartRate();

        boolean supportsIndoorBikeSimulation();

        boolean supportsWorkoutControl();

        boolean supportsSupportedSettingsReporting();
    }

    /**
     * Describes the allowed range of one value type, which a caller can check before calling the
     * matching sendSet… method.
     */
    public interface FEControlValueSettings {
        public FEControlValueType getFEControlValueType();

        public double getMinimum();

        public double getMaximum();

        /**
         * Boxed, unlike the minimum and maximum, so it can be null and must be checked before
         * unboxing.
         */
        public Double getMinimumIncrement();
    }

    /**
     * Bundles one range per simulation parameter, in the same grade, crr, cw, windSpeed order as
     * the arguments of sendSetIndoorBikeSimulationSettings.
     */
    public interface FEControlIndoorBikeValueSettings {
        public FEControlValueSettings getGradeSettings();

        public FEControlValueSettings getCRRSettings();

        public FEControlValueSettings getCWSettings();

        public FEControlValueSettings getWindSpeedSettings();
    }

    public void addListener(Listener listener);

    public void removeListener(Listener listener);

    public FEControlFeatures getFEControlFeatures();

    public boolean sendGetFEControlFeatures();

    public FEControlValueSettings getFEControlValueSettings(FEControlValueType type);

    public boolean sendGetFEControlValueSettings(FEControlValueType type);

    public FEControlIndoorBikeValueSettings getFEControlIndoorBikeValueSettings();

    public boolean sendSetSpeed(double speedMph);

    public boolean sendSetIncline(double grade);

    public boolean sendSetResistance(int level);

    public boolean sendSetTargetPower(int watts);

    public boolean sendSetTargetHeartRate(int heartRate);

    /**
     * All four simulation parameters travel in one call, so a caller changing only the grade still
     * has to supply current values for the other three.
     */
    public boolean sendSetIndoorBikeSimulationSettings(double grade, double crr, double cw, double windSpeed);

    public boolean sendSetIndoorBikeSimulationConstants(double weight, double windResistance);

    public boolean sendWorkoutControl(FEWorkoutControlType controlType);
}
