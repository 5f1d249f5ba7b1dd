/*
 * Declares a step-rate capability. Its Data holds current and average step rate plus the steps
 * accumulated over a period, counted as a double rather than the long that RunSteps uses.
 * Listeners get the Data and a reset callback, and callers can reset or poll directly.
 */
package com.ralrevio.connector.capabilities;

import com.ralrevio.common.datatypes.Rate;
import com.ralrevio.common.datatypes.TimePeriod;

/**
 * Running step rate, from a footpod.
 */
public interface RunStepRate extends Capability {

    public static interface Data extends Capability.Data {

        public double getAccumulatedSteps();

        public TimePeriod getAccumulationPeriod();

        public Rate getAvgStepRate();

        public Rate getStepRate();
    }

    public static interface Listener {

        public void onRunStepRateData(RunStepRate.Data data);

        public void onRunStepRateDataReset();
    }

    public void addListener(RunStepRate.Listener listener);

    public void removeListener(RunStepRate.Listener listener);

    public void resetRunStepRateData();

    public RunStepRate.Data getRunStepRateData();
}
