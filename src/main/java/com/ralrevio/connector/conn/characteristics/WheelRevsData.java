/*
 * Holds one immutable snapshot of wheel revolution readings: a raw revolution count, a wheel
 * speed, and an accumulated revolution total with the period it covers, stamped with the time
 * passed to the CapabilityData base. Several WheelRevs.Data getters serve the same stored fields
 * under different names, and copy() re-stamps a snapshot without changing any revolution count.
 */
package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.datatypes.AngularSpeed;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.connector.capabilities.CapabilityData;
import com.ralrevio.connector.capabilities.WheelRevs;

import unnamed.StringHelpers;

@SuppressWarnings("WeakerAccess")
public class WheelRevsData extends CapabilityData implements WheelRevs.Data {

    public final long mAccumWheelRevs;
    public final long mAccumWheelRevsPeriodMs;
    public final long mWheelRevs;
    public final AngularSpeed mWheelSpeed;

    public WheelRevsData(long timeMs, long wheelRevs, AngularSpeed wheelSpeed, long accumWheelRevs, long accumWheelRevsPeriodMs) {
        super(timeMs);
        mWheelRevs = wheelRevs;
        mWheelSpeed = wheelSpeed;
        mAccumWheelRevs = accumWheelRevs;
        mAccumWheelRevsPeriodMs = accumWheelRevsPeriodMs;
    }

    /**
     * Builds a new snapshot at newTimeMs that keeps both revolution counts. It can stretch the
     * accumulation period by the time elapsed since this snapshot and can report zero speed. For
     * example, a snapshot at 1000 ms with a 5000 ms period, copied with copy(1500, true, false),
     * gets a 5500 ms period and keeps its speed. If newTimeMs is earlier than getTimeMs() and
     * addDeltaTimeToPeriod is true, the period shrinks.
     */
    public WheelRevsData copy(long newTimeMs, boolean addDeltaTimeToPeriod, boolean zeroSpeed) {
        AngularSpeed newSpeed = zeroSpeed ? AngularSpeed.ZERO : getWheelSpeed();
        long addDeltaTimeToPeriodMs = addDeltaTimeToPeriod ? newTimeMs - getTimeMs() : 0;
        long newAccumWheelRevsPeriodMs = mAccumWheelRevsPeriodMs + addDeltaTimeToPeriodMs;
        return new WheelRevsData(newTimeMs, mWheelRevs, newSpeed, mAccumWheelRevs, newAccumWheelRevsPeriodMs);
    }

    ///////////////////////////////////////////////////////////////
    // WheelRevs.Data
    ///////////////////////////////////////////////////////////////

    @Override
    public long getAccumWheelRevs() {
        // Delegates so that both accessor names always return the same stored total.
        return getAccumulatedWheelRevs();
    }

    @Override
    public TimePeriod getAccumWheelRevsPeriod() {
        // Converts the same millisecond field that getAccumulationPeriod() and
        // getAccumulationPeriodMs() expose.
        return TimePeriod.fromMs(mAccumWheelRevsPeriodMs);
    }

    @Override
    public long getAccumulatedWheelRevs() {
        return mAccumWheelRevs;
    }

    @Override
    public TimePeriod getAccumulationPeriod() {
        return TimePeriod.fromMs(mAccumWheelRevsPeriodMs);
    }

    @Override
    public long getAccumulationPeriodMs() {
        return mAccumWheelRevsPeriodMs;
    }

    @Override
    public long getDeviceTimeMs() {
        // Returns the accumulation period field and not the base timestamp.
        return mAccumWheelRevsPeriodMs;
    }

    @Override
    public long getWheelRevs() {
        return mWheelRevs;
    }

    @Override
    public AngularSpeed getWheelSpeed() {
        return mWheelSpeed;
    }

    @Override
    public String toString() {
        // The label "revs" prints the accumulated total, and "devRevs" prints the raw revolution
        // count.
        return StringHelpers.newBuilderOf("WheelRevs.Data [")
                .append("revs=").append(mAccumWheelRevs)
                .append(" accumPeriodMs=").append(mAccumWheelRevsPeriodMs)
                .append(" devRevs=").append(mWheelRevs)
                .append(" wheelSpd=").append(mWheelSpeed)
                .append(" ").append(getTimeMs())
                .append("]")
                .toString();
    }
}
