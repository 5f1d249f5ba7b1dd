/*
 * Holds one immutable crank revolution sample: the device revolution count, speed, accumulated
 * revolutions and the period in ms they were accumulated over. The base class keeps the sample
 * timestamp. copy builds a re-timestamped sample and can stretch the period by the elapsed time or
 * zero the speed. Several interface getters return the same fields under different names.
 */
package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.datatypes.AngularSpeed;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.connector.capabilities.CapabilityData;
import com.ralrevio.connector.capabilities.CrankRevs;

import unnamed.StringHelpers;

public class CrankRevsData extends CapabilityData implements CrankRevs.Data {

    public final int mCrankRevs;

    public final AngularSpeed mCrankSpeed;

    public final long mAccumCrankRevs;

    public final long mAccumCrankRevsPeriodMs;

    public CrankRevsData(
            long timeMs, int crankRevs, AngularSpeed crankSpeed, long accumCrankRevs, long accumCrankRevsPeriodMs) {
        super(timeMs);
        mCrankRevs = crankRevs;
        mCrankSpeed = crankSpeed;
        mAccumCrankRevs = accumCrankRevs;
        mAccumCrankRevsPeriodMs = accumCrankRevsPeriodMs;
    }

    /**
     * Example: period 60000, timestamp 1000, copy(4000, true, false) gives period 63000 with the
     * same speed. With extendPeriod false the period stays 60000. Both revolution counts are
     * carried over unchanged.
     */
    public CrankRevsData copy(long timeMs, boolean extendPeriod, boolean zeroSpeed) {
        // Zeroing swaps in AngularSpeed.ZERO but keeps the accumulated revolutions.
        AngularSpeed speed = (zeroSpeed) ? AngularSpeed.ZERO : getCrankSpeed();
        long accum = mAccumCrankRevsPeriodMs + (extendPeriod ? (timeMs - getTimeMs()) : 0);
        return new CrankRevsData(timeMs, mCrankRevs, speed, mAccumCrankRevs, accum);
    }

    @Override
    public long getAccumCrankRevs() {
        return mAccumCrankRevs;
    }

    @Override
    public TimePeriod getAccumCrankRevsPeriod() {
        return getAccumulationPeriod();
    }

    @Override
    public long getAccumulatedCrankRevs() {
        return mAccumCrankRevs;
    }

    @Override
    public TimePeriod getAccumulationPeriod() {
        // A new TimePeriod is built from the stored ms on each call.
        return TimePeriod.fromMs(mAccumCrankRevsPeriodMs);
    }

    @Override
    public long getAccumulationPeriodMs() {
        return mAccumCrankRevsPeriodMs;
    }

    @Override
    public int getCrankRevs() {
        return mCrankRevs;
    }

    @Override
    public AngularSpeed getCrankSpeed() {
        return mCrankSpeed;
    }

    @Override
    public long getDeviceTimeMs() {
        return mAccumCrankRevsPeriodMs;
    }

    @Override
    public String toString() {
        // Output reads "CrankRevsData [revs=A period=P devRevs=R spd=S T]", where T is the sample
        // timestamp.
        StringBuilder sb = StringHelpers.newBuilderOf("CrankRevsData [revs=");

        sb.append(mAccumCrankRevs);
        sb.append(" period=").append(mAccumCrankRevsPeriodMs);
        sb.append(" devRevs=").append(mCrankRevs);
        sb.append(" spd=").append(mCrankSpeed);

        sb.append(" ").append(getTimeMs());

        sb.append("]");

        return sb.toString();
    }
}
