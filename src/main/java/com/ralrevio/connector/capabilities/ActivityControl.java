/*
 * Controls a sensor's activity type and its calibration by requests. Each send method returns a
 * boolean, and each Listener method reports a success flag with the activity types involved.
 */
package com.ralrevio.connector.capabilities;

/**
 * Selects and calibrates the activity a motion sensor tracks.
 */
public interface ActivityControl extends Capability {

    /** Calibration of one activity, sent to the device in parts. */
    public static interface CalibrationData {

        public ActivityType getActivityType();

        /**
         * part indexes one piece of the calibration; the valid range is left to the
         * implementation.
         */
        public byte[] getData(int part);

        public String serialize();
    }

    public static interface Listener {

        public void onGetActivityCalibration(boolean success, ActivityType activityType, CalibrationData calibrationData);

        public void onGetActivityType(boolean success, ActivityType activityType);

        public void onResetActivityCalibration(boolean success, ActivityType activityType);

        public void onSetActivityCalibration(boolean success, ActivityType activityType);

        /**
         * Carries both the requested and the current type, so a listener can compare what was
         * asked for with what the device reports.
         */
        public void onSetActivityType(boolean success, ActivityType requestedActivityType, ActivityType currentActivityType);
    }

    public void addListener(Listener listener);

    public void removeListener(Listener listener);

    public ActivityType getActivityType();

    public boolean sendSetActivityType(ActivityType requesting);

    public boolean sendResetActivityCalibration(ActivityType requesting);

    /**
     * Takes a whole CalibrationData, whose own getActivityType names the activity, instead of an
     * ActivityType argument.
     */
    public boolean sendSetActivityCalibration(CalibrationData calibrationData);

    public boolean sendGetActivityType();

    public boolean sendGetActivityCalibration(ActivityType requesting);
}
