/*
 * Keeps a shared set of bike data types that the device should send again, and broadcasts that set
 * back to it. Each decoded device-specific page clears the types it carries and restarts a
 * per-category timer on the connection's Handler. When a timer fires, its runnable adds those
 * types back to the set. At a limited rate, the set is encoded into a status payload for
 * setBroadcastData, and then every decoded page goes on to the subclass. The timer runnables and
 * the page handler both change the set, so each does so while holding ML.
 */
package com.ralrevio.connector.conn.profiles;

import android.os.Handler;

import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;
import com.ralrevio.common.log.Logger;
import com.ralrevio.common.util.RateReducer;
import com.ralrevio.connector.conn.connections.params.ANTConnectionParams;
import com.ralrevio.connector.conn.stacks.ant.ANTChannelCfg;
import com.ralrevio.connector.pages.shimano.ANTDataPageShim;
import com.ralrevio.connector.pages.shimano.ANTDataPageShim.ANTDataPageShimType;
import com.ralrevio.connector.pages.shimano.ANTDataPageShimAntSlaveStatus;
import com.ralrevio.connector.pages.shimano.ANTDataPageShimAntSlaveStatus.BikeDataType;

import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * AntSlaveStatus shim
 */
public abstract class ANTCustomPccShim extends ANTCustomPcc {
    public static final Logger L = new Logger("ANTCustomPccShim");

    /**
     * How long after a page refreshes a category before its runnable marks it stale again; for
     * example, 10 minutes gives 600000 ms for the battery indicator.
     */
    public static final long BATTERY_LEVEL_STALE_TIME_MS = TimeUnit.MINUTES.toMillis(10);
    public static final long SYSTEM_STATUS_STALE_TIME_MS = TimeUnit.MINUTES.toMillis(1);
    public static final long CURRENT_SPEEDS_STALE_TIME_MS = TimeUnit.SECONDS.toMillis(5);
    public static final long SPEEDS_MAX_STALE_TIME_MS = TimeUnit.MINUTES.toMillis(60);
    public static final long GEAR_SHIFTING_ADJUSTMENT_STALE_TIME_MS = TimeUnit.MINUTES.toMillis(60);
    public static final long SUSPENSION_POSITION_STALE_TIME_MS = TimeUnit.MINUTES.toMillis(1);

    /**
     * Limits how often the stale set is encoded and broadcast: when tooSoon() is true, the page is
     * still processed and forwarded but no broadcast is made.
     */
    public final RateReducer mBroadcastRateReducer = new RateReducer(800);

    //--------------------------------------------------------------------------------------------

    public static class MustLock {
        /**
         * An EnumSet, so adding a type that is already stale or removing one that is not changes
         * nothing.
         */
        public final Set<BikeDataType> staleBikeDataTypes = EnumSet.noneOf(BikeDataType.class);

        private MustLock() {
        }
    }

    public interface Parent {
    }

    /**
     * Serves as both the lock and the container; the runnables and onANTDataPageDeviceSpecific
     * each synchronize on it before touching staleBikeDataTypes.
     */
    public final MustLock ML = new MustLock();

    //--------------------------------------------------------------------------------------------

    public final Runnable mBatteryLevelDataRequiredRunnable = new Runnable() {
        @Override
        public void run() {
            L.v("run requesting BatteryLevelData");
            // Runs on the Handler only if no battery page arrived during
            // BATTERY_LEVEL_STALE_TIME_MS, because each such page cancels and reposts this
            // runnable; marking the type stale makes the next broadcast ask for it again.
            synchronized (ML) {
                ML.staleBikeDataTypes.add(BikeDataType.BATTERY_INDICATOR);
            }
        }
    };

    public final Runnable mSpeedsCurrentDataRequiredRunnable = new Runnable() {
        @Override
        public void run() {
            L.v("run requesting SpeedsCurrentData");
            synchronized (ML) {
                // Front and rear current speeds are cleared together by the same page, so they
                // also go stale together.
                ML.staleBikeDataTypes.add(BikeDataType.FRONT_SPEEDS_CURRENT);
                ML.staleBikeDataTypes.add(BikeDataType.REAR_SPEEDS_CURRENT);
            }
        }
    };

    public final Runnable mSpeedsMaxDataRequiredRunnable = new Runnable() {
        @Override
        public void run() {
            L.v("run requesting SpeedsMaxData");
            synchronized (ML) {
                // Front and rear maximum speeds are refreshed only by BIKE_STATUS pages, so after
                // SPEEDS_MAX_STALE_TIME_MS without one, both are requested again.
                ML.staleBikeDataTypes.add(BikeDataType.FRONT_SPEEDS_MAX);
                ML.staleBikeDataTypes.add(BikeDataType.REAR_SPEEDS_MAX);
            }
        }
    };

    public final Runnable mSystemStatusDataRequiredRunnable = new Runnable() {
        @Override
        public void run() {
            L.v("run requesting SystemStatusData");
            synchronized (ML) {
                ML.staleBikeDataTypes.add(BikeDataType.SYSTEM_STATUS);
            }
        }
    };

    public final Runnable mGearShiftingAdjustmentDataRequiredRunnable = new Runnable() {
        @Override
        public void run() {
            L.v("run requesting GearShiftingAdjustmentData");
            synchronized (ML) {
                // All six adjustment types are cleared together by a GEAR_SHIFTING_ADJUSTMENT page
                // and so expire as one group.
                ML.staleBikeDataTypes.add(BikeDataType.FRONT_ADJUSTMENT_CURRENT);
                ML.staleBikeDataTypes.add(BikeDataType.REAR_ADJUSTMENT_CURRENT);
                ML.staleBikeDataTypes.add(BikeDataType.FRONT_ADJUSTMENT_MIN);
                ML.staleBikeDataTypes.add(BikeDataType.REAR_ADJUSTMENT_MIN);
                ML.staleBikeDataTypes.add(BikeDataType.FRONT_ADJUSTMENT_MAX);
                ML.staleBikeDataTypes.add(BikeDataType.REAR_ADJUSTMENT_MAX);
            }
        }
    };

    public final Runnable mSuspensionStatusDataRequiredRunnable = new Runnable() {
        @Override
        public void run() {
            L.v("run requesting SuspensionStatusData");
            synchronized (ML) {
                // Re-marks the suspension position after SUSPENSION_POSITION_STALE_TIME_MS without
                // a SUSPENSION_STATUS page.
                ML.staleBikeDataTypes.add(BikeDataType.SUSPENSION_POSITION);
            }
        }
    };

    //--------------------------------------------------------------------------------------------

    public ANTCustomPccShim(ANTConnectionParams cnxParams,
                            AntPluginPcc.IDeviceStateChangeReceiver deviceStateChangeReceiver) {
        // The channel configuration and device name are both derived from the same connection
        // parameters.
        super(
                deviceStateChangeReceiver,
                ANTChannelCfg.fromANTConnectionParams(cnxParams),
                cnxParams.getName());

        // Start with every bike data type stale so each one is requested at least once
        ML.staleBikeDataTypes.add(BikeDataType.BATTERY_INDICATOR);
        ML.staleBikeDataTypes.add(BikeDataType.FRONT_ADJUSTMENT_CURRENT);
        ML.staleBikeDataTypes.add(BikeDataType.FRONT_ADJUSTMENT_MAX);
        ML.staleBikeDataTypes.add(BikeDataType.FRONT_ADJUSTMENT_MIN);
        ML.staleBikeDataTypes.add(BikeDataType.FRONT_SPEEDS_CURRENT);
        ML.staleBikeDataTypes.add(BikeDataType.FRONT_SPEEDS_MAX);
        ML.staleBikeDataTypes.add(BikeDataType.REAR_ADJUSTMENT_CURRENT);
        ML.staleBikeDataTypes.add(BikeDataType.REAR_ADJUSTMENT_MAX);
        ML.staleBikeDataTypes.add(BikeDataType.REAR_ADJUSTMENT_MIN);
        ML.staleBikeDataTypes.add(BikeDataType.REAR_SPEEDS_CURRENT);
        ML.staleBikeDataTypes.add(BikeDataType.REAR_SPEEDS_MAX);
        ML.staleBikeDataTypes.add(BikeDataType.SUSPENSION_POSITION);
        ML.staleBikeDataTypes.add(BikeDataType.SYSTEM_STATUS);
    }

    //--------------------------------------------------------------------------------------------
    // ANTCustomPcc
    //--------------------------------------------------------------------------------------------

    @Override
    public void onANTDataPageDeviceSpecific(byte[] payload) {
        // Returns null for a payload it cannot decode; the method then exits before any stale type
        // is cleared, any timer is restarted or anything is broadcast.
        ANTDataPageShim dataPageShim = ANTDataPageShim.create(payload);

        if (dataPageShim == null) {
            L.e("onANTDataPageDeviceSpecific create FAILED");
            return;
        }

        final ANTDataPageShimType dataPageShimType = dataPageShim.getANTDataPageShimType();
        // Each runnable is a single instance, so removeCallbacks followed by postDelayed keeps at
        // most one pending timer per category and restarts its countdown; a battery page at 0 and
        // another at 3 minutes makes battery stale at 13 minutes, not 10.
        final Handler thread = getThread();

        byte[] broadcastData = null;

        synchronized (ML) {

            switch (dataPageShimType) {
                // One page refreshes three groups with separate intervals: current speeds go stale
                // after 5 s, system status after 1 minute and battery after 10 minutes.
                case BATTERY_LEVEL_AND_NUMBER_OF_SPEEDS:
                    ML.staleBikeDataTypes.remove(BikeDataType.FRONT_SPEEDS_CURRENT);
                    ML.staleBikeDataTypes.remove(BikeDataType.REAR_SPEEDS_CURRENT);
                    thread.removeCallbacks(mSpeedsCurrentDataRequiredRunnable);
                    thread.postDelayed(mSpeedsCurrentDataRequiredRunnable, CURRENT_SPEEDS_STALE_TIME_MS);
                    ML.staleBikeDataTypes.remove(BikeDataType.BATTERY_INDICATOR);
                    thread.removeCallbacks(mBatteryLevelDataRequiredRunnable);
                    thread.postDelayed(mBatteryLevelDataRequiredRunnable, BATTERY_LEVEL_STALE_TIME_MS);
                    ML.staleBikeDataTypes.remove(BikeDataType.SYSTEM_STATUS);
                    thread.removeCallbacks(mSystemStatusDataRequiredRunnable);
                    thread.postDelayed(mSystemStatusDataRequiredRunnable, SYSTEM_STATUS_STALE_TIME_MS);
                    break;
                case GEAR_SHIFTING_ADJUSTMENT:
                    ML.staleBikeDataTypes.remove(BikeDataType.FRONT_ADJUSTMENT_CURRENT);
                    ML.staleBikeDataTypes.remove(BikeDataType.REAR_ADJUSTMENT_CURRENT);
                    ML.staleBikeDataTypes.remove(BikeDataType.FRONT_ADJUSTMENT_MIN);
                    ML.staleBikeDataTypes.remove(BikeDataType.REAR_ADJUSTMENT_MIN);
                    ML.staleBikeDataTypes.remove(BikeDataType.FRONT_ADJUSTMENT_MAX);
                    ML.staleBikeDataTypes.remove(BikeDataType.REAR_ADJUSTMENT_MAX);
                    thread.removeCallbacks(mGearShiftingAdjustmentDataRequiredRunnable);
                    thread.postDelayed(mGearShiftingAdjustmentDataRequiredRunnable, GEAR_SHIFTING_ADJUSTMENT_STALE_TIME_MS);
                    break;
                case SUSPENSION_STATUS:
                    ML.staleBikeDataTypes.remove(BikeDataType.SUSPENSION_POSITION);
                    thread.removeCallbacks(mSuspensionStatusDataRequiredRunnable);
                    thread.postDelayed(mSuspensionStatusDataRequiredRunnable, SUSPENSION_POSITION_STALE_TIME_MS);
                    break;
                // Only the maximum speeds are refreshed here, with a 60 minute interval.
                case BIKE_STATUS:
                    ML.staleBikeDataTypes.remove(BikeDataType.FRONT_SPEEDS_MAX);
                    ML.staleBikeDataTypes.remove(BikeDataType.REAR_SPEEDS_MAX);
                    thread.removeCallbacks(mSpeedsMaxDataRequiredRunnable);
                    thread.postDelayed(mSpeedsMaxDataRequiredRunnable, SPEEDS_MAX_STALE_TIME_MS);
                    break;
                // These pages leave the stale set and timers alone but still pass through the
                // broadcast check below.
                case SWITCH_STATUS:
                case ANT_SLAVE_STATUS:
                case UNKNOWN:
                    break;
            }

            // The payload is encoded while the lock is held, so it reflects exactly the stale set
            // after this page's removals.
            if (!mBroadcastRateReducer.tooSoon()) {
                broadcastData = ANTDataPageShimAntSlaveStatus.encodePayload(ML.staleBikeDataTypes);
            }
        }

        // broadcastData stays null when the rate reducer blocked encoding, and then nothing is
        // sent.
        if (broadcastData != null) {
            // Called outside the lock, so ML is not held while the broadcast data is set.
            setBroadcastData(broadcastData);
        }

        // Every successfully decoded page reaches the subclass, whether or not a broadcast was
        // made.
        onANTDataPageShim(dataPageShim);
    }

    //--------------------------------------------------------------------------------------------

    public abstract void onANTDataPageShim(ANTDataPageShim dataPageShim);
}
