/*
 * Holds one cycling power measurement as a mutable record in which each optional quantity has a
 * has-flag and one or more value fields. A new packet starts with every has-flag false; each
 * setter stores its values, sets the matching flag and returns this, so setters can be chained.
 * Readers should check the has-method before the matching getter, since unset values stay at their
 * defaults of 0, -1 or UNKNOWN. Every getter and setter is synchronized on the packet, so a
 * synchronized getter never runs between the writes of one setter. toString lists only the
 * quantities whose flag is set.
 */
package com.ralrevio.connector.packets.cpm_csc.cpmm;

import com.ralrevio.connector.capabilities.BikeTorque;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.cpm_csc.CrankRevsPacket;
import com.ralrevio.connector.packets.cpm_csc.WheelRevsPacket;

/**
 * A packet containing CPMM (Cycling Power Measurement)
 */
public class CPMM_Packet extends Packet implements CrankRevsPacket, WheelRevsPacket {

    /**
     * Both limits equal 0xFFFF, the largest 16-bit unsigned value; setAccumTorque masks its input
     * to this range.
     */
    public static final int ROLLOVER_ACCUMULATED_ENERGY = 65535;
    public static final int ROLLOVER_ACCUMULATED_TORQUE = 65535;

    public boolean mHasPower;
    public double mPowerWatts;
    public boolean mHasExtremeAngles;
    public int mExtremeAngleMinDeg;
    public int mExtremeAngleMaxDeg;
    public boolean mHasExtremeForceMagnitudes;
    public int mExtremeForceMagnitudeMinN;
    public int mExtremeForceMagnitudeMaxN;
    public boolean mHasExtremeTorqueMagnitudes;
    public double mExtremeTorqueMagnitudeMinNm;
    public double mExtremeTorqueMagnitudeMaxNm;
    public boolean mHasPedalSmoothness;
    /**
     * True when smoothness is held as one combined value, false when it is split into left and
     * right; only one form is held at a time.
     */
    public boolean mIsPedalSmoothnessCombinedSystem;
    /**
     * -1 marks a smoothness value that the last smoothness setter did not supply;
     * setPedalSmoothnessCombined and setPedalSmoothnessLeftRight each reset the other form to -1.
     */
    public float mPedalSmoothnessCombined = -1;
    public float mPedalSmoothnessLeft = -1;
    public float mPedalSmoothnessRight = -1;
    public boolean mHasAccumTorque;
    /**
     * Accumulated torque in units of 1/32 Nm, kept to 16 bits by setAccumTorque, so a stored 64
     * means 2 Nm.
     */
    public int mAccumTorque_1_32Nm;
    /**
     * Stays UNKNOWN until setAccumTorque supplies a source.
     */
    public BikeTorque.TorqueSource mAccumTorqueSource = BikeTorque.TorqueSource.UNKNOWN;
    public boolean mHasPedalPowerBalance;
    public float mPedalPowerBalancePercent;
    /**
     * When true, toString labels the balance percent as belonging to the left pedal; otherwise it
     * prints the side as unknown.
     */
    public boolean mPedalPowerBalanceKnownLeft;
    public boolean mHasTorqueEffectiveness;
    /**
     * Both sides stay at -1 until setTorqueEffectiveness is called.
     */
    public float mTorqueEffectivenessLeft = -1;
    public float mTorqueEffectivenessRight = -1;
    public boolean mHasDeadSpotAngleTop;
    public int mDeadSpotAngleTopDegrees;
    public boolean mHasDeadSpotAngleBottom;
    public int mDeadSpotAngleBottomDegrees;
    public boolean mHasAccumEnergy;
    public int mAccumEnergyKj;

    /**
     * The wheel and crank groups each hold a revolution count, a tick value, a tick rollover
     * period in milliseconds and a tick rate, all stored exactly as passed to their setter. The
     * wheel count is a long, while the crank count is an int.
     */
    public boolean mHasWheelRevs;
    public long mWheelRevs;
    public int mWheelRevsTicks;
    public int mWheelRevsTicksRolloverMs;
    public int mWheelRevsTicksPerSec;

    public boolean mHasCrankRevs;
    public int mCrankRevs;
    public int mCrankRevsTicks;
    public int mCrankRevsTicksRolloverMs;
    public int mCrankRevsTicksPerSec;

    public CPMM_Packet() {
        super(PacketType.CPMM_Packet);
    }

    /**
     * No getter checks its has-flag, so an unset quantity returns its field default rather than
     * failing.
     */
    public final synchronized int getAccumEnergyKj() {
        return mAccumEnergyKj;
    }

    public final synchronized BikeTorque.TorqueSource getAccumTorqueSource() {
        return mAccumTorqueSource;
    }

    public final synchronized int getAccumTorque_1_32Nm() {
        return mAccumTorque_1_32Nm;
    }

    @Override
    public final synchronized int getCrankRevs() {
        return mCrankRevs;
    }

    @Override
    public final synchronized int getCrankRevsTickRolloverMs() {
        return mCrankRevsTicksRolloverMs;
    }

    @Override
    public final synchronized int getCrankRevsTicks() {
        return mCrankRevsTicks;
    }

    @Override
    public final synchronized int getCrankRevsTicksPerSecond() {
        return mCrankRevsTicksPerSec;
    }

    public final synchronized int getDeadSpotAngleBottomDegrees() {
        return mDeadSpotAngleBottomDegrees;
    }

    public final synchronized int getDeadSpotAngleTopDegrees() {
        return mDeadSpotAngleTopDegrees;
    }

    public final synchronized int getExtremeAngleMaxDeg() {
        return mExtremeAngleMaxDeg;
    }

    public final synchronized int getExtremeAngleMinDeg() {
        return mExtremeAngleMinDeg;
    }

    public final synchronized int getExtremeForceMagnitudeMaxNewtons() {
        return mExtremeForceMagnitudeMaxN;
    }

    public final synchronized int getExtremeForceMagnitudeMinNewtons() {
        return mExtremeForceMagnitudeMinN;
    }

    public final synchronized double getExtremeTorqueMagnitudeMaxNm() {
        return mExtremeTorqueMagnitudeMaxNm;
    }

    public final synchronized double getExtremeTorqueMagnitudeMinNm() {
        return mExtremeTorqueMagnitudeMinNm;
    }

    public final synchronized float getPedalPowerBalancePercent() {
        return mPedalPowerBalancePercent;
    }

    public final synchronized float getPedalSmoothnessCombined() {
        return mPedalSmoothnessCombined;
    }

    public final synchronized float getPedalSmoothnessLeft() {
        return mPedalSmoothnessLeft;
    }

    public final synchronized float getPedalSmoothnessRight() {
        return mPedalSmoothnessRight;
    }

    public final synchronized double getPowerWatts() {
        return mPowerWatts;
    }

    public final synchronized float getTorqueEffectivenessLeft() {
        return mTorqueEffectivenessLeft;
    }

    public final synchronized float getTorqueEffectivenessRight() {
        return mTorqueEffectivenessRight;
    }

    @Override
    public final synchronized long getWheelRevs() {
        return mWheelRevs;
    }

    @Override
    public final synchronized int getWheelRevsTickRolloverMs() {
        return mWheelRevsTicksRolloverMs;
    }

    @Override
    public final synchronized int getWheelRevsTicks() {
        return mWheelRevsTicks;
    }

    @Override
    public final synchronized int getWheelRevsTicksPerSecond() {
        return mWheelRevsTicksPerSec;
    }

    public final synchronized boolean hasAccumEnergy() {
        return mHasAccumEnergy;
    }

    public final synchronized boolean hasAccumTorque() {
        return mHasAccumTorque;
    }

    @Override
    public final synchronized boolean hasCrankRevs() {
        return mHasCrankRevs;
    }

    public final synchronized boolean hasDeadSpotAngleBottom() {
        return mHasDeadSpotAngleBottom;
    }

    public final synchronized boolean hasDeadSpotAngleTop() {
        return mHasDeadSpotAngleTop;
    }

    public final synchronized boolean hasExtremeAngles() {
        return mHasExtremeAngles;
    }

    public final synchronized boolean hasExtremeForceMagnitudes() {
        return mHasExtremeForceMagnitudes;
    }

    public final synchronized boolean hasExtremeTorqueMagnitudes() {
        return mHasExtremeTorqueMagnitudes;
    }

    public final synchronized boolean hasPedalPowerBalance() {
        return mHasPedalPowerBalance;
    }

    public final synchronized boolean hasPedalSmoothness() {
        return mHasPedalSmoothness;
    }

    public final synchronized boolean hasPower() {
        return mHasPower;
    }

    public final synchronized boolean hasTorqueEffectiveness() {
        return mHasTorqueEffectiveness;
    }

    @Override
    public final synchronized boolean hasWheelRevs() {
        return mHasWheelRevs;
    }

    public final synchronized boolean isPedalSmoothnessCombinedSystem() {
        return mIsPedalSmoothnessCombinedSystem;
    }

    public final synchronized boolean isPowerBalanceKnownLeft() {
        return mPedalPowerBalanceKnownLeft;
    }

    /**
     * Each setter writes its flag and values inside one lock, so synchronized readers see either
     * none of a setter's writes or all of them.
     */
    public final synchronized CPMM_Packet setAccumEnergy(int accumEnergyKj) {
        mHasAccumEnergy = true;
        mAccumEnergyKj = accumEnergyKj;
        return this;
    }

    public final synchronized CPMM_Packet setAccumTorque(int accumTorque_1_32Nm, BikeTorque.TorqueSource source) {
        mHasAccumTorque = true;
        // Masking keeps only the low 16 bits, so an out-of-range value wraps instead of exceeding
        // ROLLOVER_ACCUMULATED_TORQUE. For example, 70000 & 0xFFFF gives 4464, and -1 gives 65535.
        mAccumTorque_1_32Nm = accumTorque_1_32Nm & 0xFFFF;
        mAccumTorqueSource = source;
        return this;
    }

    public final synchronized CPMM_Packet setCrankRevs(int crankRevs, int crankRevsTicks,
                                                       int crankRevsTicksRolloverMs,
                                                       int crankRevsTicksPerSecond) {
        mHasCrankRevs = true;
        mCrankRevs = crankRevs;
        mCrankRevsTicks = crankRevsTicks;
        mCrankRevsTicksRolloverMs = crankRevsTicksRolloverMs;
        mCrankRevsTicksPerSec = crankRevsTicksPerSecond;
        return this;
    }

    public final synchronized CPMM_Packet setDeadSpotAngleBottom(int deadSpotAngleBottomDegrees) {
        mHasDeadSpotAngleBottom = true;
        mDeadSpotAngleBottomDegrees = deadSpotAngleBottomDegrees;
        return this;
    }

    public final synchronized CPMM_Packet setDeadSpotAngleTop(int deadSpotAngleTopDegrees) {
        mHasDeadSpotAngleTop = true;
        mDeadSpotAngleTopDegrees = deadSpotAngleTopDegrees;
        return this;
    }

    /**
     * The arguments come max first, then min, the reverse of the min-max order that toString
     * prints; the force and torque setters below follow the same max-then-min order.
     */
    public final synchronized CPMM_Packet setExtremeAngles(int maxDeg, int minDeg) {
        mHasExtremeAngles = true;
        mExtremeAngleMaxDeg = maxDeg;
        mExtremeAngleMinDeg = minDeg;
        return this;
    }

    public final synchronized CPMM_Packet setExtremeForceMagnitudes(int maxN, int minN) {
        mHasExtremeForceMagnitudes = true;
        mExtremeForceMagnitudeMaxN = maxN;
        mExtremeForceMagnitudeMinN = minN;
        return this;
    }

    public final synchronized CPMM_Packet setExtremeTorqueMagnitudes(double maxNm, double minNm) {
        mHasExtremeTorqueMagnitudes = true;
        mExtremeTorqueMagnitudeMaxNm = maxNm;
        mExtremeTorqueMagnitudeMinNm = minNm;
        return this;
    }

    /**
     * knownleft records whether percent is attributed to the left pedal; percent is stored without
     * any range check.
     */
    public final synchronized CPMM_Packet setPedalPowerBalance(boolean knownleft, float percent) {
        mHasPedalPowerBalance = true;
        mPedalPowerBalanceKnownLeft = knownleft;
        mPedalPowerBalancePercent = percent;
        return this;
    }

    /**
     * Switches to the combined form and resets both per-side values to -1, so the packet never
     * holds combined and left/right smoothness at once.
     */
    public final synchronized CPMM_Packet setPedalSmoothnessCombined(float combined) {
        mHasPedalSmoothness = true;
        mIsPedalSmoothnessCombinedSystem = true;
        mPedalSmoothnessCombined = combined;
        mPedalSmoothnessLeft = -1;
        mPedalSmoothnessRight = -1;
        return this;
    }

    /**
     * Switches to the per-side form and resets the combined value to -1.
     */
    public final synchronized CPMM_Packet setPedalSmoothnessLeftRight(float left, float right) {
        mHasPedalSmoothness = true;
        mIsPedalSmoothnessCombinedSystem = false;
        mPedalSmoothnessCombined = -1;
        mPedalSmoothnessLeft = left;
        mPedalSmoothnessRight = right;
        return this;
    }

    public final synchronized CPMM_Packet setPower(double powerWatts) {
        mHasPower = true;
        mPowerWatts = powerWatts;
        return this;
    }

    public final synchronized CPMM_Packet setTorqueEffectiveness(float left, float right) {
        mHasTorqueEffectiveness = true;
        mTorqueEffectivenessLeft = left;
        mTorqueEffectivenessRight = right;
        return this;
    }

    /**
     * wheelRevs is a long, unlike the int crank count taken by setCrankRevs; no argument is masked
     * or range checked.
     */
    public final synchronized CPMM_Packet setWheelRevs(long wheelRevs, int wheelRevsTicks,
                                                       int wheelRevsTicksRolloverMs, int wheelRevsTicksPerSecond) {
        mHasWheelRevs = true;
        mWheelRevs = wheelRevs;
        mWheelRevsTicks = wheelRevsTicks;
        mWheelRevsTicksRolloverMs = wheelRevsTicksRolloverMs;
        mWheelRevsTicksPerSec = wheelRevsTicksPerSecond;
        return this;
    }

    /**
     * Builds the text by repeated concatenation, one block per set flag in a fixed order, each
     * block ending in a space. Example: a packet given only setPower(250.0) and setAccumEnergy(12)
     * yields "CPMM_Packet [250.0W kj=12 ]".
     */
    @Override
    public synchronized String toString() {
        String s = "CPMM_Packet [";

        if (mHasPower) {
            s = s + mPowerWatts + "W ";
        }
        if (mHasExtremeAngles) {
            s = s + "exAngles=" + mExtremeAngleMinDeg + "-" + mExtremeAngleMaxDeg + " ";
        }
        if (mHasExtremeForceMagnitudes) {
            s = s + "exForce=" + mExtremeForceMagnitudeMinN + "-" + mExtremeForceMagnitudeMaxN + " ";
        }
        if (mHasExtremeTorqueMagnitudes) {
            s = s + "exTorque=" + mExtremeTorqueMagnitudeMinNm + "-" + mExtremeTorqueMagnitudeMaxNm + " ";
        }
        if (mHasPedalSmoothness) {
            // The combined flag chooses which smoothness form is printed, matching the form that
            // the last smoothness setter stored.
            if (mIsPedalSmoothnessCombinedSystem) {
                s = s + "smooth=" + mPedalSmoothnessCombined + " ";
            } else {
                s = s + "smooth=" + mPedalSmoothnessLeft + "-" + mPedalSmoothnessRight + " ";
            }
        }
        if (mHasAccumTorque) {
            s = s + "torque32=" + mAccumTorque_1_32Nm + "-" + mAccumTorqueSource + " ";
        }
        if (mHasPedalPowerBalance) {
            s = s + "bal=" + mPedalPowerBalancePercent + "-" + (mPedalPowerBalanceKnownLeft ? "left" : "unknown") + " ";
        }
        if (mHasTorqueEffectiveness) {
            s = s + "torqueEffect=" + mTorqueEffectivenessLeft + "-" + mTorqueEffectivenessRight + " ";
        }
        if (mHasAccumEnergy) {
            s = s + "kj=" + mAccumEnergyKj + " ";
        }
        if (mHasWheelRevs) {
            // The wheel and crank entries show only the count and ticks; the rollover period and
            // tick rate are not printed.
            s = s + "wheel=" + mWheelRevs + "-" + mWheelRevsTicks + " ";
        }
        if (mHasCrankRevs) {
            s = s + "crank=" + mCrankRevs + "-" + mCrankRevsTicks + " ";
        }

        return s + "]";
    }

    /**
     * Passes primary and secondary straight to the Packet constructor; all measurement fields
     * start unset, the same as with the no-argument constructor.
     */
    public CPMM_Packet(long primary, long secondary) {
        super(PacketType.CPMM_Packet, primary, secondary);
    }
}
