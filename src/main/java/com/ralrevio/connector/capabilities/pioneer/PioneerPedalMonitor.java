/*
 * Declares a capability for a pedal power sensor reached over ANT. Callers register Listeners and
 * call send… methods that return a boolean. Sensor mode, per-side Data, power values, calibration
 * progress, auto-zero state, crank length and magnet status arrive through Listener callbacks,
 * most of them tagged with the ANTSensorType they concern. Several settings are plain int codes,
 * not enums. The nested SensorMode, ConnectionMode, MagnetStatus and MagnetCalibMode classes hold
 * those constants and turn them into text, and two of them also classify the values.
 */
package com.ralrevio.connector.capabilities.pioneer;

import com.ralrevio.common.log.Log;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.conn.connections.params.ANTSensorType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.StringHelpers;

public interface PioneerPedalMonitor extends Capability {


    //////////////////////////////////////////////////////////////////////
    // Listener

    public interface Listener {
        void onConnectionStateChanged(boolean connected);

        void onSensorMode(ANTSensorType ant, int sensorMode);

        void onPioneerPedalMonitorData(ANTSensorType ant, Data data);

        /**
         * Carries the ANT device number and an uptime in milliseconds with each reading, so a
         * listener can tell which pedal sent it and when.
         */
        void onPowerValues(ANTSensorType ant, long antDeviceNumber, long uptimeMs,
                           double power, double torqueNm, double cycleRate, int cadenceRpm);

        void onMagnetCalibrationMode(ANTSensorType ant, int mode);

        void onManualZeroCalibrationResult(ANTSensorType ant, ManualZeroCalibrationResult result);

        /**
         * Unlike the other callbacks it carries no ANTSensorType; it reports whether auto-zero is
         * on and whether the sensor supports it at all.
         */
        void onAutoZeroMode(boolean enabled, boolean supported);

        void onCrankLength(ANTSensorType ant, double mm);

        void onMagnetStatus(ANTSensorType ant, int magnetStatus);
    }

    public void addListener(Listener listener);

    public void removeListener(Listener listener);


    //////////////////////////////////////////////////////////////////////
    // Misc

    boolean isConnected();

    ANTSensorType getANTSensorType();

    int getAntDeviceNumber();


    //////////////////////////////////////////////////////////////////////
    // Data

    public interface Data extends Capability.Data {

        double getForceFactor(int i);

        double getAngleRad(int i);

        double getTorqueNm();

        short getCadenceRpm();

        boolean isLeft();

        short getEfficiencyPercent();

        ANTSensorType getANTSensorType();

        float[] getTangents();

        float[] getNormals();
    }

    public Data getData();


    //////////////////////////////////////////////////////////////////////
    // Sensor Mode

    class SensorMode {

        /**
         * Only the DUAL_MAIN and DUAL_SUB modes count as dual. ANT_PLUS_DUAL_MAIN_NO_SUB and the
         * PEDALLING_SENSOR modes are neither dual nor single here, so a false isDual doesn't imply
         * isSingle.
         */
        static public boolean isDual(int sensorMode) {
            return sensorMode == SensorMode.ANT_PLUS_DUAL_MAIN || sensorMode == SensorMode.ANT_PLUS_DUAL_SUB;
        }

        static public boolean isSingle(int sensorMode) {
            return sensorMode == SensorMode.ANT_PLUS_LEFT || sensorMode == SensorMode.ANT_PLUS_RIGHT;
        }

        /**
         * Unlisted values go through StringHelpers.concatStringInt with the prefix UNKNOWN_ and
         * the value; 255 maps to plain UNKNOWN.
         */
        static public String toString(int sensorMode) {
            switch (sensorMode) {
                case ANT_PLUS_RIGHT:            return "ANT_PLUS_RIGHT";
                case ANT_PLUS_LEFT:             return "ANT_PLUS_LEFT";
                case ANT_PLUS_DUAL_MAIN:        return "ANT_PLUS_DUAL_MAIN";
                case ANT_PLUS_DUAL_MAIN_NO_SUB: return "ANT_PLUS_DUAL_MAIN_NO_SUB";
                case ANT_PLUS_DUAL_SUB:         return "ANT_PLUS_DUAL_SUB";
                case PEDALLING_SENSOR_RIGHT:    return "PEDALLING_SENSOR_RIGHT";
                case PEDALLING_SENSOR_RIGHT_HIGH: return "PEDALLING_SENSOR_RIGHT_HIGH";
                case PEDALLING_SENSOR_LEFT:     return "PEDALLING_SENSOR_LEFT";
                case PEDALLING_SENSOR_LEFT_HIGH: return "PEDALLING_SENSOR_LEFT_HIGH";
                case UNKNOWN:                   return "UNKNOWN";
                default:                        return StringHelpers.concatStringInt("UNKNOWN_", sensorMode);
            }
        }

        /**
         * Source-retention marker for ints holding these constants; it is dropped at compile time
         * and enforces nothing at runtime.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface SensorModeEnum {}

        public static final int ANT_PLUS_RIGHT = 0;
        public static final int ANT_PLUS_LEFT = 1;
        public static final int ANT_PLUS_DUAL_MAIN = 2;
        public static final int ANT_PLUS_DUAL_SUB = 3;

        public static final int PEDALLING_SENSOR_RIGHT = 4;
        public static final int PEDALLING_SENSOR_LEFT = 5;

        public static final int ANT_PLUS_DUAL_MAIN_NO_SUB = 6;

        public static final int PEDALLING_SENSOR_RIGHT_HIGH = 7;
        public static final int PEDALLING_SENSOR_LEFT_HIGH = 8;

        /**
         * Sentinel for an unreported mode, well outside the 0–8 range of real modes.
         */
        public static final int UNKNOWN = 255;
    }

    int getSensorMode();

    ////////////////////////////

    boolean sendGetSensorMode();


    //////////////////////////////////////////////////////////////////////
    // Connection Mode

    class ConnectionMode {

        /**
         * Only the three concrete modes return true. UNKNOWN (0) and INVALID (4) return false
         * without logging; any other value also returns false but first goes to Log.assert_.
         */
        static public boolean isKnown(int connectionMode) {
            switch (connectionMode) {
                case UNKNOWN:
                    return false;
                case PEDAL_MONITOR:
                case ANTPLUS_SINGLE:
                case ANTPLUS_DUAL:
                    return true;
                case INVALID:
                    return false;
                default:
                    Log.assert_(connectionMode);
                    return false;
            }
        }

        /**
         * ANTPLUS_SINGLE and ANTPLUS_DUAL render as SINGLE and DUAL, not their full constant
         * names; other values go through StringHelpers with the UNKNOWN_ prefix.
         */
        static public String toString(int connectionMode) {
            switch (connectionMode) {
                case PEDAL_MONITOR:     return "PEDAL_MONITOR";
                case ANTPLUS_SINGLE:    return "SINGLE";
                case ANTPLUS_DUAL:      return "DUAL";
                case INVALID:           return "INVALID";
                case UNKNOWN:           return "UNKNOWN";
                default:
                    return StringHelpers.concatStringInt("UNKNOWN_", connectionMode);
            }

        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface ConnectionModeEnum {}

        public static final int PEDAL_MONITOR = 1;
        public static final int ANTPLUS_SINGLE = 2;
        public static final int ANTPLUS_DUAL = 3;
        public static final int INVALID = 4;
        /**
         * Zero means UNKNOWN, so an int left at its default of 0 reads as UNKNOWN.
         */
        public static final int UNKNOWN = 0;

    }

    boolean sendEnterConnectionMode(int connectionMode, int reason);


    //////////////////////////////////////////////////////////////////////
    // Magnet Status

    class MagnetStatus {
        public static final int NOT_PRESENT = 0;
        public static final int PRESENT = 1;
        /**
         * UNKNOWN is 2 here, not the 255 used by SensorMode and MagnetCalibMode, so these
         * constants can't be compared across classes.
         */
        public static final int UNKNOWN = 2;

        @Retention(RetentionPolicy.SOURCE)
        public @interface MagnetStatusEnum {}

        /**
         * Unlisted values go through StringHelpers with the prefix UNKNOWN_, passing the status
         * both as an argument array and as the value.
         */
        static public String toString(int status) {
            switch (status) {
                case NOT_PRESENT: return "NOT_PRESENT";
                case PRESENT:     return "PRESENT";
                case UNKNOWN:     return "UNKNOWN";
                default:
                    return StringHelpers.concatStringIntWithArgs(new Object[]{status}, "UNKNOWN_", status);
            }
        }
    }

    int getMagnetStatus();

    boolean sendGetMagnetStatus();


    //////////////////////////////////////////////////////////////////////
    // Magnet Calibration Mode

    class MagnetCalibMode {
        public static final int READY = 0;
        public static final int ENTERING = 1;
        public static final int CALIBRATING = 2;
        public static final int CALIBRATED = 3;
        public static final int SAVING = 4;
        public static final int EXITING = 5;
        public static final int UNKNOWN = 255;

        /**
         * Values 6 to 254 take the default branch and go through StringHelpers with the UNKNOWN_
         * prefix; only 255 renders as plain UNKNOWN.
         */
        static public String toString(int calibMode) {
            switch (calibMode) {
                case READY:         return "READY";
                case ENTERING:      return "ENTERING";
                case CALIBRATING:   return "CALIBRATING";
                case CALIBRATED:    return "CALIBRATED";
                case SAVING:        return "SAVING";
                case EXITING:       return "EXITING";
                case UNKNOWN:       return "UNKNOWN";
                default:
                    return StringHelpers.concatStringInt("UNKNOWN_", calibMode);
            }
        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface MagnetCalibModeEnum {}
    }

    int getMagnetCalibMode();

    int getMagnetCalibTurns();

    boolean sendGetMagnetCalibMode();

    boolean sendEnterMagnetCalibMode();

    /**
     * The save flag chooses between keeping and discarding the calibration when leaving
     * calibration mode.
     */
    boolean sendExitMagnetCalibMode(boolean save);


    //////////////////////////////////////////////////////////////////////
    // Force Preview

    boolean sendForcePreview(double forcePreview);


    //////////////////////////////////////////////////////////////////////
    // Atmospheric Pressure

    boolean sendSetAtmosphericPressure(double pressureHPa);


    //////////////////////////////////////////////////////////////////////
    // Manual Zero Result

    interface ManualZeroCalibrationResult {
        /**
         * Same result type delivered by onManualZeroCalibrationResult and returned by
         * getManualZeroCalibrationResult, carrying a success flag plus tangential and radial
         * values.
         */
        boolean isSuccess();

        int getTangentialValue();

        int getRadialValue();
    }

    boolean sendStartManualZeroCalibration();

    ManualZeroCalibrationResult getManualZeroCalibrationResult();


    //////////////////////////////////////////////////////////////////////
    // Auto Zero

    boolean sendGetAutoZeroMode();

    boolean sendSetAutoZeroMode(boolean autoZeroEnabled);

    /**
     * Boxed Boolean, so it can be null as well as true or false, and callers must check for null
     * before unboxing.
     */
    Boolean isInAutoZeroMode();

    /**
     * Also boxed and nullable, like isInAutoZeroMode; it pairs with the supported flag of
     * onAutoZeroMode.
     */
    Boolean isAutoZeroModeSupported();


    //////////////////////////////////////////////////////////////////////
    // Firmware Version


    boolean sendGetFirmwareVersion();


    //////////////////////////////////////////////////////////////////////
    // Crank Length

    boolean sendGetCrankLength();


}
