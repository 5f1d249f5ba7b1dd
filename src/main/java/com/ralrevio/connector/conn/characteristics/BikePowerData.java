/*
 * Immutable snapshot of one bike power sample, holding the instantaneous watts plus the
 * accumulated work and the period it was accumulated over, and serving both the BikePower and
 * GenericPower data interfaces.
 */
package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.datatypes.Power;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.datatypes.Work;
import com.ralrevio.connector.capabilities.BikePower;
import com.ralrevio.connector.capabilities.CapabilityData;
import com.ralrevio.connector.capabilities.GenericPower;

import unnamed.StringHelpers;

public class BikePowerData extends CapabilityData implements BikePower.Data, GenericPower.Data {

    /**
     * Fields keep the values as given; the typed getters wrap them in a new Power, Work or
     * TimePeriod on each call.
     */
    public final double powerWatts;
    public final double accumWorkJoules;
    public final long accumPeriodMs;

    public BikePowerData(long timeMs, double powerWatts, double accumWorkJoules, long accumPeriodMs) {
        super(timeMs);
        this.powerWatts = powerWatts;
        this.accumWorkJoules = accumWorkJoules;
        this.accumPeriodMs = accumPeriodMs;
    }

    @Override
    public Work getAccumulatedWork() {
        return Work.fromJoules(accumWorkJoules);
    }

    @Override
    public double getAccumulatedWorkJoules() {
        return accumWorkJoules;
    }

    @Override
    public TimePeriod getAccumulationPeriod() {
        return TimePeriod.fromMs(accumPeriodMs);
    }

    @Override
    public long getAccumulationPeriodMs() {
        return accumPeriodMs;
    }

    /**
     * getInstantaneousPower and getPower both build their result from the same powerWatts, so both
     * interfaces report the same number.
     */
    @Override
    public Power getInstantaneousPower() {
        return Power.fromWatts(powerWatts);
    }

    @Override
    public Power getPower() {
        return Power.fromWatts(powerWatts);
    }

    @Override
    public double getPowerWatts() {
        return powerWatts;
    }

    @Override
    public String toString() {
        // Prints the watts, joules and period in ms, followed by the sample time from
        // CapabilityData.
        return StringHelpers.newBuilder("BikePowerData [") //
                .append(powerWatts).append("W ") //
                .append(accumWorkJoules).append("J ") //
                .append(accumPeriodMs).append(" ") //
                .append(getTimeMs()) //
                .append("]") //
                .toString();
    }
}
