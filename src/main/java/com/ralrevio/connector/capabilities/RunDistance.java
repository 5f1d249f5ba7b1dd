/*
 * Declares a run-distance capability whose Data holds a distance accumulated over a period.
 * Listeners receive it through onRunDistanceData and also have a separate onRunDistanceDataReset
 * callback. resetRunDistanceData and getRunDistanceData let callers reset or poll directly.
 */
package com.ralrevio.connector.capabilities;

import com.ralrevio.common.datatypes.Distance;
import com.ralrevio.common.datatypes.TimePeriod;

/**
 * Distance run, from a footpod.
 */
public interface RunDistance extends Capability {

    public static interface Data extends Capability.Data {

        public Distance getAccumulatedDistance();

        public TimePeriod getAccumulationPeriod();
    }

    public static interface Listener {

        public void onRunDistanceData(RunDistance.Data data);

        public void onRunDistanceDataReset();
    }

    public void addListener(RunDistance.Listener listener);

    public void removeListener(RunDistance.Listener listener);

    public void resetRunDistanceData();

    public RunDistance.Data getRunDistanceData();
}
