/*
 * Declares a step-count capability whose Data holds a long count of steps accumulated over a
 * period. Listeners receive the Data and a reset callback. resetRunStepsData and getRunStepsData
 * reset or poll on demand.
 */
package com.ralrevio.connector.capabilities;

import com.ralrevio.common.datatypes.TimePeriod;

/**
 * Steps counted by a footpod.
 */
public interface RunSteps extends Capability {

    public static interface Data extends Capability.Data {

        public long getAccumulatedSteps();

        public TimePeriod getAccumulationPeriod();
    }

    public static interface Listener {

        public void onRunStepsData(RunSteps.Data data);

        public void onRunStepsDataReset();
    }

    public void addListener(RunSteps.Listener listener);

    public void removeListener(RunSteps.Listener listener);

    public void resetRunStepsData();

    public RunSteps.Data getRunStepsData();
}
