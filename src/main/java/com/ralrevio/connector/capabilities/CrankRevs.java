/*
 * Crank-revolution (cadence) capability. Listeners receive Data with revolution counts, their
 * periods and the crank speed, and the setter takes an auto-zero time.
 */
package com.ralrevio.connector.capabilities;

import com.ralrevio.common.datatypes.AngularSpeed;
import com.ralrevio.common.datatypes.TimePeriod;

/**
 * Crank revolutions (cadence) of a bike sensor.
 */
public interface CrankRevs extends Capability {

    /** With no new crank revolution for this long the cadence reads zero. */
    public static final TimePeriod AUTO_ZERO = TimePeriod.fromSeconds(3);

    public static interface Data extends Capability.Data {

        /**
         * Two pairs of getters for the accumulated revolutions and their period appear below,
         * getAccumCrankRevs with getAccumCrankRevsPeriod and getAccumulatedCrankRevs with
         * getAccumulationPeriod; an implementation must provide all four.
         */
        public long getAccumCrankRevs();

        public TimePeriod getAccumCrankRevsPeriod();

        public long getAccumulatedCrankRevs();

        public TimePeriod getAccumulationPeriod();

        public long getAccumulationPeriodMs();

        public int getCrankRevs();

        /**
         * Cadence as an AngularSpeed, beside the raw revolution count of getCrankRevs.
         */
        public AngularSpeed getCrankSpeed();

        public long getDeviceTimeMs();
    }

    public static interface Listener {

        public void onCrankRevsData(CrankRevs.Data data);
    }

    public void addListener(CrankRevs.Listener listener);

    public void removeListener(CrankRevs.Listener listener);

    public CrankRevs.Data getCrankRevsData();

    /**
     * Takes the auto-zero time as a TimePeriod, the same type as the AUTO_ZERO constant of 3
     * seconds.
     */
    public void setCrankRevsAutoZeroTime(TimePeriod autoZeroTime);
}
