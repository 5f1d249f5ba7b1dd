/*
 * Declares a running-motion capability. Its Data bundles a device time, a long motion count, a
 * step rate, motion power per axis, average ground contact time and average vertical oscillation.
 * Listeners get the Data and a reset callback. resetRunMotionData and getRunMotionData act on
 * demand.
 */
package com.ralrevio.connector.capabilities;

import com.ralrevio.common.datatypes.Distance;
import com.ralrevio.common.datatypes.Rate;
import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.datatypes.TimePeriod;

/**
 * Running motion measured by a motion sensor.
 */
public interface RunMotion extends Capability {

    public static interface Data extends Capability.Data {

        public TimeInstant getMotionDeviceTime();

        public long getMotionCount();

        public Rate getStepRate();

        /**
         * Motion power comes as three bare doubles, one per axis, with no typed unit wrapper.
         */
        public double getMotionPowerX();

        public double getMotionPowerY();

        public double getMotionPowerZ();

        public TimePeriod getAvgGroundContactTime();

        public Distance getAvgVerticalOscillation();
    }

    public static interface Listener {

        public void onRunMotionData(RunMotion.Data data);

        public void onRunMotionDataReset();
    }

    public void addListener(RunMotion.Listener listener);

    public void removeListener(RunMotion.Listener listener);

    public void resetRunMotionData();

    public RunMotion.Data getRunMotionData();
}
