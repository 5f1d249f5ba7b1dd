/*
 * Declares a power capability whose Data offers each quantity twice, once as a raw number and once
 * as a typed value. These are power in watts, work accumulated in joules, and the accumulation
 * period in milliseconds. Listeners and getPowerData share that one Data type.
 */
package com.ralrevio.connector.capabilities;

import com.ralrevio.common.datatypes.Power;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.datatypes.Work;

/**
 * Power from any source (power meter, fitness equipment).
 */
public interface GenericPower extends Capability {

    public static interface Data extends Capability.Data {

        public double getPowerWatts();

        public Power getPower();

        public double getAccumulatedWorkJoules();

        public Work getAccumulatedWork();

        public long getAccumulationPeriodMs();

        public TimePeriod getAccumulationPeriod();
    }

    public static interface Listener {

        public void onPowerData(GenericPower.Data data);
    }

    public void addListener(Listener listener);

    public void removeListener(Listener listener);

    public Data getPowerData();
}
