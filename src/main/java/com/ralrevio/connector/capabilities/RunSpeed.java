/*
 * Declares a running-speed capability. Its Data holds current speed, average speed and the
 * distance accumulated over a period. Listeners get the Data and a separate reset callback, while
 * resetRunSpeedData and getRunSpeedData let callers reset or poll.
 */
package com.ralrevio.connector.capabilities;

import com.ralrevio.common.datatypes.Distance;
import com.ralrevio.common.datatypes.Speed;
import com.ralrevio.common.datatypes.TimePeriod;

/**
 * Running speed, from a footpod.
 */
public interface RunSpeed extends Capability {

    public static interface Data extends Capability.Data {

        public Distance getAccumulatedDistance();

        public TimePeriod getAccumulationPeriod();

        public Speed getAvgSpeed();

        public Speed getSpeed();
    }

    public static interface Listener {

        public void onRunSpeedData(RunSpeed.Data data);

        public void onRunSpeedDataReset();
    }

    public void addListener(RunSpeed.Listener listener);

    public void removeListener(RunSpeed.Listener listener);

    public void resetRunSpeedData();

    public RunSpeed.Data getRunSpeedData();
}
