/*
 * Power-meter energy capability. Listeners receive Data holding the accumulated energy, and
 * getBikeEnergyData reads it on demand.
 */
package com.ralrevio.connector.capabilities;

import com.ralrevio.common.datatypes.Energy;
import com.ralrevio.common.datatypes.TimePeriod;

/**
 * Energy accumulated by a bike power meter.
 */
public interface BikeEnergy extends Capability {

    public static interface Data extends Capability.Data {

        public Energy getAccumulatedEnergy();

        /**
         * The period, as a TimePeriod, over which getAccumulatedEnergy was summed.
         */
        public TimePeriod getAccumulatedEnergyPeriod();
    }

    public static interface Listener {

        public void onBikeEnergyData(BikeEnergy.Data data);
    }

    public void addListener(BikeEnergy.Listener listener);

    public void removeListener(BikeEnergy.Listener listener);

    public BikeEnergy.Data getBikeEnergyData();
}
