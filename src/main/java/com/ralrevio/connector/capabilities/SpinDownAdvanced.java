/*
 * Declares a trainer spin-down capability. Callers start or abort a run, poll its progress through
 * the getters, and get state changes, per-phase results, the brake factor or a failure code
 * through registered Listener instances. Two shared constants hold a spin-up target speed and a
 * warm-up duration.
 */
package com.ralrevio.connector.capabilities;

import com.ralrevio.common.datatypes.Speed;
import com.ralrevio.common.datatypes.TimePeriod;

public interface SpinDownAdvanced {
    /**
     * 36 km/h, built through Speed.fromKph; as an interface field it is implicitly public, static
     * and final.
     */
    static final Speed SPINUP_TARGET_SPEED = Speed.fromKph(36.0);
    /**
     * 180 seconds, i.e. three minutes, built through TimePeriod.fromSeconds.
     */
    static final TimePeriod WARM_UP_DURATION = TimePeriod.fromSeconds(180.0);

    public boolean isSpindownInProgress();
    public State getSpindownState();
    public SpinDownResult getLastBrakeOnSpinDownResult();
    public SpinDownResult getLastBrakeOffSpinDownResult();
    public Speed getCurrentBikeSpeed();
    public TimePeriod getWarmupTimeRemaining();
    public double getLastBrakeFactor();

    public boolean startSpindown(boolean calibrationMode);
    public boolean abortSpindown();
    public boolean resetBreakStrengthToDefault();

    public void addListener(Listener listener);
    public void removeListener(Listener listener);

    /**
     * Callbacks mirror the getters: each State change, each phase's SpinDownResult, the computed
     * brake factor, and failure as an ErrorCode.
     */
    public interface Listener {
        public void onSpindownFailed(ErrorCode errorCode);
        public void onBrakeOffSpindownComplete(SpinDownResult spinDownResult);
        public void onBrakeOnSpindownComplete(SpinDownResult spinDownResult);
        public void onBrakeFactorCalculated(double brakeFactor);
        public void onSpinDownStateChanged(State state);
    }

    public interface SpinDownResult {
        public String getFirmwareVersion();
        public String getSerialNumber();
        public int getResultOffset();
        public float getResultTemp();
        public float getResultTime();
    }

    /**
     * Constants are listed in phase order: warm-up, brake-off spin-up and spin-down, brake-on
     * spin-up and spin-down, then finalizing. Nothing here enforces that sequence, and ordinal()
     * follows this listing.
     */
    public static enum State {
        READY,
        WARMING_UP,
        BRAKE_OFF_SPINUP,
        BRAKE_OFF_SPINDOWN,
        BRAKE_ON_SPINUP,
        BRAKE_ON_SPINDOWN,
        FINALIZING
    }

    /**
     * Each name pairs a step (warm-up, brake off, brake on, set or read brake strength) with how
     * it failed: REQUEST_FAILED, RSP_TIMEOUT, RSP_FAILED, or a spin-up or spin-down timeout.
     */
    public static enum ErrorCode {
        KICKR_NOT_PROVIDING_DATA,
        ABORTED,
        CONTINUED_SPEEDUP_DURING_SPINDOWN,
        START_WARMUP_REQUEST_FAILED,
        START_BRAKE_OFF_REQUEST_FAILED,
        START_BRAKE_ON_REQUEST_FAILED,
        SET_BRAKE_STRENGTH_REQUEST_FAILED,
        READ_BRAKE_MODEL_STRENGTH_REQUEST_FAILED,
        START_WARMUP_RSP_TIMEOUT,
        START_BRAKE_OFF_RSP_TIMEOUT,
        START_BRAKE_ON_RSP_TIMEOUT,
        SET_BRAKE_STRENGTH_RSP_TIMEOUT,
        START_WARMUP_RSP_FAILED,
        START_BRAKE_OFF_RSP_FAILED,
        START_BRAKE_ON_RSP_FAILED,
        SET_BRAKE_STRENGTH_RSP_FAILED,
        READ_BRAKE_MODEL_STRENGTH_RSP_FAILED,
        BRAKE_OFF_SPINUP_TIMEOUT,
        BRAKE_ON_SPINUP_TIMEOUT,
        BRAKE_OFF_SPINDOWN_TIMEOUT,
        BRAKE_ON_SPINDOWN_TIMEOUT
    }
}
