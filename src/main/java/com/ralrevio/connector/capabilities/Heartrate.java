/*
 * Declares a heart-rate capability. Its Data offers current and average rate both as a Rate and as
 * int bpm. It also gives accumulated beats over a period, exposed twice under different names and
 * types (float and double). Listeners have a separate onHeartrateDataReset callback beside
 * resetHeartrateData.
 */
package com.ralrevio.connector.capabilities;

import com.ralrevio.common.datatypes.Rate;
import com.ralrevio.common.datatypes.TimePeriod;

/**
 * Heart rate of a heart-rate sensor.
 */
public interface Heartrate extends Capability {

    public static interface Data extends Capability.Data {

        public float getAccumBeatCount();

        public TimePeriod getAccumBeatCountPeriod();

        public double getAccumulatedBeats();

        public TimePeriod getAccumulationPeriod();

        public Rate getAvgHeartrate();

        public int getAvgHeartrateBpm();

        public Rate getHeartrate();

        public int getHeartrateBpm();
    }

    public static interface Listener {

        public void onHeartrateData(Heartrate.Data data);

        public void onHeartrateDataReset();
    }

    public void addListener(Heartrate.Listener listener);

    public void removeListener(Heartrate.Listener listener);

    public Heartrate.Data getHeartrateData();

    public void resetHeartrateData();
}
