/*
 * Declares a speed capability. Its Data holds the current Speed and the Distance accumulated over
 * an accumulation period. Listeners receive it through onSpeedData, and getSpeedData returns the
 * same type to callers that poll instead of registering.
 */
package com.ralrevio.connector.capabilities;

import com.ralrevio.common.datatypes.Distance;
import com.ralrevio.common.datatypes.Speed;
import com.ralrevio.common.datatypes.TimePeriod;

/**
 * Speed and distance from any source (fitness equipment).
 */
public interface GenericSpeed extends Capability {

    public static interface Data extends Capability.Data {

        public Distance getAccumulatedDistance();

        public TimePeriod getAccumulationPeriod();

        public Speed getSpeed();
    }

    public static interface Listener {

        public void onSpeedData(GenericSpeed.Data data);
    }

    public void addListener(GenericSpeed.Listener listener);

    public void removeListener(GenericSpeed.Listener listener);

    public GenericSpeed.Data getSpeedData();
}
