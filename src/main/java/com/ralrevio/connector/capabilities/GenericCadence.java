/*
 * Declares a cadence capability. Its Data holds a Rate, a count of accumulated movements and the
 * period they were accumulated over. Listeners receive that Data through onCadenceData, and
 * getCadenceData returns the same type to callers that poll.
 */
package com.ralrevio.connector.capabilities;

import com.ralrevio.common.datatypes.Rate;
import com.ralrevio.common.datatypes.TimePeriod;

/**
 * Cadence from any source (fitness equipment).
 */
public interface GenericCadence extends Capability {

    public static interface Data extends Capability.Data {

        public Rate getCadence();

        public int getAccumulatedMovements();

        public TimePeriod getAccumulationPeriod();
    }

    public static interface Listener {

        public void onCadenceData(GenericCadence.Data data);
    }

    public void addListener(Listener listener);

    public void removeListener(Listener listener);

    public Data getCadenceData();
}
