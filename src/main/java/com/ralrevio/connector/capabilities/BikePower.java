/*
 * Power capability for a bike power meter or trainer. Listeners receive Data samples, and
 * getBikePower Data reads one on demand.
 */
package com.ralrevio.connector.capabilities;

import com.ralrevio.common.datatypes.Power;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.datatypes.Work;

/**
 * Instantaneous and accumulated power of a bike power meter or trainer.
 */
public interface BikePower extends Capability {

    public static interface Data extends Capability.Data {

        public Power getInstantaneousPower();

        /**
         * Accumulated work comes both as a Work object and as plain joules.
         */
        public Work getAccumulatedWork();

        public double getAccumulatedWorkJoules();

        /**
         * The accumulation period comes as a TimePeriod here and as milliseconds in the next
         * getter.
         */
        public TimePeriod getAccumulationPeriod();

        public long getAccumulationPeriodMs();
    }

    public static interface Listener {

        public void onBikePowerData(BikePower.Data data);
    }

    public void addListener(BikePower.Listener listener);

    public void removeListener(BikePower.Listener listener);

    public BikePower.Data getBikePowerData();
}
