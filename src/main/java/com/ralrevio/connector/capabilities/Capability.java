/*
 * Root type for the capability interfaces. CapabilityType lists every kind a device can offer, and
 * Data is the base of each capability's reading, stamped with the time it was collected. Most
 * capability interfaces in this package extend Capability, and their Data types extend
 * Capability.Data, so any reading can be ordered or aged through getTimeMs.
 */
package com.ralrevio.connector.capabilities;

import com.ralrevio.common.datatypes.TimeInstant;

public interface Capability {

    /**
     * Constants carry no explicit codes, so ordinal() and the positions in values() follow
     * declaration order; inserting or reordering constants changes both. Several constants share a
     * name with a capability interface here, such as Battery, BikeTorque and GearSelection.
     */
    public static enum CapabilityType {
        CrankRevs,
        Heartrate,
        WheelRevs,
        FirmwareUpgrade,
        Battery,
        BatteryPercent,
        Rflkt,
        FirmwareDebug,
        CalibrationStatus,
        ManualZeroCalibration,
        CrankLength,
        BikeTorque,
        BikePower,
        BikeDeadSpotAngles,
        BikeEnergy,
        BikeExtremeMagnitudes,
        BikePedalPowerBalance,
        BikePedalPowerContribution,
        BikePedalSmoothness,
        BikeTorqueEffectiveness,
        DeviceInfo,
        ConfirmConnection,
        RunStepRate,
        RunSpeed,
        RunDistance,
        RunStride,
        RunSteps,
        RunMotion,
        ActivityDownload,
        RunSmoothness,
        DeviceTap,
        ActivityControl,
        Connection,
        RunCalibration,
        FirmwareVersion,
        XMotion,
        Gps,
        BoltWifi,
        BoltCfg,
        PressureCapability,
        TemperatureCapability,
        BoltShare,
        BoltWorkout,
        Accelerometer,
        SpinDown,
        Kickr,
        KickrAdvanced,
        KickrCfg,
        BoltNotif,
        BoltSensor,
        FEMeasurement,
        FEType,
        FEState,
        FEStateName,
        FEProgramName,
        FESensorInput,
        ButtonInput,
        FEUserDataControlPoint,
        FEControl,
        GearSelection,
        SaturatedHemoglobin,
        HemoglobinConcentration,
        SpinDownAdvanced,
        BoltFit,
        SessionStateControlPoint,
        GenericSpeed,
        GenericCadence,
        GenericPower,
        GenericGrade,
        KickrSerialCheck,
        TyrePressure,
        BoltFile,
        Headwind,
        PioneerPedalMonitor,
        RawAnt,
        CruxCapability,
        KickrBike,
        BikeRadar,
        WahooSensorDiagnostic,
        Lev,
        BoltAngi,
        ;
    }

    /**
     * CapabilityData shows one way to keep both getters in step: it derives the TimeInstant from
     * the millisecond value whenever no TimeInstant was set.
     */
    public static interface Data {

        /**
         * For consistency new code should use the corresponding getTimeMs() method which delivers time as
         * milliseconds since the epoch
         *
         * @return the time when the data was collected from the sensor
         */
        @Deprecated
        public TimeInstant getTime();

        /**
         * @return the time when the data was collected from the sensor as milliseconds since the epoch.
         */
        public long getTimeMs();
    }
}
