/*
 * Runs an automatic running-speed calibration over the control point as a three-state machine.
 * Starting a run writes DEFAULT_CURVE and the running activity type, then enters SENDING until the
 * device acknowledges the curve. CALIBRATING then pairs each footpod (RSCM) speed with a reference
 * speed from a SpeedProvider, which is GPS unless the caller supplies one, and bins the pairs by
 * rounded km/h. After SPEED_SAMPLES_PER_SEND samples it shifts the curve's c term by the average
 * delta, sends the new curve and returns to SENDING; the run ends in READY after
 * NUMBER_CALIBRATION_PHASES fitted curves are acknowledged. All mutable state sits in ML and is
 * touched under its monitor, a one-second poller drives timer_tick, and listeners are called
 * through runnables posted to mCallbackHandler.
 */
package com.ralrevio.connector.conn.characteristics;

import android.content.Context;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.common.datatypes.Speed;
import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.log.Logger;
import com.ralrevio.common.threading.RunPoller;
import com.ralrevio.connector.GpsConnector;
import com.ralrevio.connector.capabilities.ActivityControl;
import com.ralrevio.connector.capabilities.ActivityType;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.RunCalibration;
import com.ralrevio.connector.capabilities.SpeedProvider;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.conn.devices.btle.BTLEQueueResult;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.mam.MAM_Packet;
import com.ralrevio.connector.packets.mam.MAM_RunningInfo;
import com.ralrevio.connector.packets.rscm.RSCM_Packet;
import com.ralrevio.connector.packets.txcp.TXCPR_GetActivityCalibrationPacket;
import com.ralrevio.connector.packets.txcp.TXCPR_ResetActivityCalibrationPacket;
import com.ralrevio.connector.packets.txcp.TXCPR_SetActivityCalibrationPacket;
import com.ralrevio.connector.packets.txcp.TXCPR_SetActivityTypePacket;
import com.ralrevio.connector.packets.txmac.TXMAC_Packet;
import com.ralrevio.connector.util.CodedValueAccumulator;
import com.ralrevio.connector.util.Features;
import com.ralrevio.connector.util.QuadraticCurveFitter;
import com.ralrevio.connector.util.ValueList;
import com.ralrevio.connector.util.log.GoogleAnalytics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.StringHelpers;

/**
 * Helper class for the run calibration capability, working over the TICKR X control point.
 */
public class RunCalib_Helper extends ControlPointHelper implements RunCalibration {

    /**
     * setState replaces this logger's prefix with the new state name, so every log line shows the
     * state it was written in.
     */
    @NonNull
    public final Logger L = new Logger("RunCalib_Helper");

    /**
     * Accepted samples per phase before a fitted curve is sent; it is also the capacity of each
     * bucket's ValueList and the denominator of progress().
     */
    public static final int SPEED_SAMPLES_PER_SEND = 50;

    /**
     * The SENDING handler ends the run once phaseCount reaches this value, so with 2 the device
     * receives DEFAULT_CURVE followed by two fitted curves.
     */
    public static final int NUMBER_CALIBRATION_PHASES = 2;

    /**
     * A reference reading whose timestamp differs from now by more than this many milliseconds, in
     * either direction, is dropped.
     */
    public static final long MAX_SPEED_DELTA_DIFFERENCE_MS = 3000;

    /**
     * With 50 samples per send, integer arithmetic gives 20; this is the minimum-count argument to
     * ValueList.getMean, and a bucket whose filtered mean comes back null is treated as invalid.
     */
    public static final int VALID_BUCKET_MIN_COUNT = SPEED_SAMPLES_PER_SEND * 40 / 100;

    /**
     * 50 * 10 / 100 = 5 smallest samples, passed to getMean as the low trim count.
     */
    public static final int VALID_BUCKET_TRIM_SMALLEST = SPEED_SAMPLES_PER_SEND * 10 / 100;

    /**
     * Again 5, passed to getMean as the high trim count.
     */
    public static final int VALID_BUCKET_TRIM_LARGEST = SPEED_SAMPLES_PER_SEND * 10 / 100;

    /**
     * Reference speeds above this many km/h are discarded, in both the RSCM path and the MAM path.
     */
    public static final int REF_SPEED_MAX_KPH = 20;

    /**
     * Reference speeds below this many km/h are discarded, so walking or standing produces no
     * samples.
     */
    public static final int REF_SPEED_MIN_KPH = 7;

    /**
     * 10 s; the SENDING timer_tick handler ends the run with TIMEOUT once the poll count goes past
     * this.
     */
    public static final long TIMEOUT_SEND_CALIB_MS = 10 * DateUtils.SECOND_IN_MILLIS;

    /**
     * Default curve, sent to the device when a calibration is started.
     */
    @NonNull
    public static final QuadraticCurveFitter.CurveParams DEFAULT_CURVE =
            new QuadraticCurveFitter.CurveParams(310.3, -196.1, 33.3, 0.0);


    /**
     * Use the valid buckets in the supplied collection to create a new curve and returns the
     * curve's params.
     * <p/>
     * The new curve will be a copy of the curve params supplied but with the c param adjusted by
     * with the average speed delta of all valid buckets.
     *
     * @param curve           current curve
     * @param speedDeltaBuckets the populated buckets of speed values
     * @return a new curve or <code>null</code> if no valid buckets exist
     */
    @Nullable
    public static QuadraticCurveFitter.CurveParams createCurveParams(
            @NonNull QuadraticCurveFitter.CurveParams curve,
            @NonNull Collection<Bucket> speedDeltaBuckets) {

        // Each valid bucket counts once, whatever its sample count. Example: a 10 km/h bucket
        // averaging +0.2 m/s and a 12 km/h bucket averaging -0.1 m/s give 0.05, so c 33.3 becomes
        // 33.25.
        QuadraticCurveFitter.CurveParams predictedCurve;
        List<Bucket> validBuckets = getValidSpeedDeltaBuckets(speedDeltaBuckets);
        if (!validBuckets.isEmpty()) {
            double totalSpeedDelta = 0.;
            for (Bucket bkt : validBuckets) {
                totalSpeedDelta += bkt.getAvgSpeedDeltaFiltered();
            }
            double avgSpeedDelta = totalSpeedDelta / validBuckets.size();
            // Deltas are footpod minus reference, so a footpod that reads fast lowers c. a and b
            // are copied unchanged, and the fourth parameter is reset to 0.
            predictedCurve = new QuadraticCurveFitter.CurveParams(
                    curve.getA(), curve.getB(), curve.getC() - avgSpeedDelta, 0);
            return predictedCurve;
        } else {
            return null;
        }
    }

    /**
     * Keeps only buckets whose trimmed mean is non-null, that is, buckets that met getMean's
     * minimum count.
     */
    @NonNull
    public static List<Bucket> getValidSpeedDeltaBuckets(@NonNull Collection<Bucket> buckets) {
        List<Bucket> validBuckets = new ArrayList<>();
        for (Bucket bkt : buckets) {
            if (bkt.getAvgSpeedDeltaFiltered() != null) {
                validBuckets.add(bkt);
            }
        }
        return validBuckets;
    }

    public final Context mContext;

    public RunCalib_Helper(@NonNull Context context, @NonNull Observer observer, @NonNull BTLECharacteristic.Type type) {
        super(observer, type);

        // Only the TICKR X control point characteristic is accepted; any other type throws
        // AssertionError.
        if ((type != BTLECharacteristic.Type.TICKRX_CONTROL_POINT)) {
            throw new AssertionError("Unexpected characteristic " + type);
        }

        mContext = context;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // ControlPoint
    //////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();

        // The RunCalibration capability is advertised only when its feature flag is on; the rest
        // of the class works the same either way.
        if (Features.isEnabled(Features.Type.CAPABILITY_RUN_CALIBRATION)) {
            registerCapability(Capability.CapabilityType.RunCalibration);
        }
    }

    @Override
    public void onDeviceNotConnected() {
        super.onDeviceNotConnected();
        // Any run in SENDING or CALIBRATING ends with CONNECTION_ERROR; in READY the event is only
        // logged.
        handleEvent(Event.device_disconnected);
    }

    @Override
    public void processPacket(@NonNull Packet packet) {
        switch (packet.getPacketType()) {
            case Packet.PacketType.RSCM_Packet:
                RSCM_Packet rscmPacket = (RSCM_Packet) packet;
                // Only positive speeds become rscm_speed events; the Speed travels as arguments[0]
                // for the CALIBRATING handler.
                if (rscmPacket.hasSpeed()) {
                    double refSpeedMps = rscmPacket.getSpeedMps();
                    if (refSpeedMps > 0.) {
                        Speed refSpeed = Speed.fromMetersPerSecond(refSpeedMps);
                        handleEvent(Event.rscm_speed, refSpeed);
                    }
                } else {
                    L.w("processPacket rscmPacket has no speed");
                }
                break;
            case Packet.PacketType.TXMAC_Packet:
            // Both packet types carry accumulated ground-contact time and motion count, and
            // process_MAM_Packet reads either one.
            case Packet.PacketType.MAM_Packet:
                process_MAM_Packet(packet);
                break;
            case Packet.PacketType.TXCPR_SetActivityCalibrationPacket:
                TXCPR_SetActivityCalibrationPacket calibSet = (TXCPR_SetActivityCalibrationPacket) packet;
                // The device's reply to a calibration write is what moves the machine out of
                // SENDING.
                if (calibSet.success()) {
                    handleEvent(Event.send_calib_success);
                } else {
                    handleEvent(Event.send_calib_failed);
                }
                break;
            case Packet.PacketType.TXCPR_GetActivityCalibrationPacket:
                TXCPR_GetActivityCalibrationPacket calibGet = (TXCPR_GetActivityCalibrationPacket) packet;
                // Get and reset replies skip the state machine and go straight to listeners, and
                // only for the RUNNING activity.
                if (calibGet.getActivityType() == ActivityType.RUNNING) {
                    CalibrationDataRun data = CalibrationDataRun.fromData(calibGet.getData());
                    notifyGetCalibration(calibGet.success(), data);
                }
                break;
            case Packet.PacketType.TXCPR_ResetActivityCalibrationPacket:
                TXCPR_ResetActivityCalibrationPacket calibReset = (TXCPR_ResetActivityCalibrationPacket) packet;
                if (calibReset.getActivityType() == ActivityType.RUNNING) {
                    notifyResetCalibration(calibReset.success());
                }
                break;
            default:
                break;
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // Capability.RunCalibration
    //////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void addListener(@NonNull Listener listener) {
        // The set type ignores duplicate registrations, and iteration during notification
        // tolerates concurrent add or remove.
        mListeners.add(listener);
    }

    @Override
    public void removeListener(@NonNull Listener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void clearListeners() {
        mListeners.clear();
    }

    @Override
    @NonNull
    public Result startAutoCalibration() {
        L.i("startAutoCalibration internal GPS speedProvider");
        // Wrapping null in an array makes arguments[0] null, which READY reads as "use internal
        // GPS"; passing a bare null varargs would make the whole arguments array null instead.
        return handleEvent(Event.user_start, new Object[]{null});
    }

    @Override
    @NonNull
    public Result startAutoCalibration(@NonNull SpeedProvider speedProvider) {
        L.i("startAutoCalibration custom speedProvider");
        return handleEvent(Event.user_start, speedProvider);
    }

    @Override
    public void stopAutoCalibration() {
        L.i("stopAutoCalibration");
        handleEvent(Event.user_stop);
    }

    @Override
    @NonNull
    public Result sendGetCalibration() {
        // This command bypasses the state machine, so it works in any state. SUCCESS only means
        // the write was queued; the data arrives later through processPacket as onGetCalibration.
        BTLEQueueResult bqr = executeWriteCommand(
                TXCPR_GetActivityCalibrationPacket.encodeReq(ActivityType.RUNNING, 0),
                Packet.PacketType.TXCPR_GetActivityCalibrationPacket);

        L.ie(bqr.success(), "sendGetCalibration executeWriteCommand", bqr);
        return bqr.success() ? Result.SUCCESS : Result.CONNECTION_ERROR;
    }

    @Override
    @NonNull
    public Result sendResetCalibration() {
        L.i("sendResetCalibration");
        // The reset goes through the state machine: only READY sends it, while SENDING and
        // CALIBRATING answer BUSY.
        return handleEvent(Event.user_reset);
    }

    @Override
    public boolean isCalibrating() {
        // The helper exists from a successful user_start until goto_READY, so this is also true
        // while in SENDING.
        synchronized (ML) {
            return ML.helper != null;
        }
    }

    @Override
    @Nullable
    public Speed getLastCalibratedSpeed() {
        synchronized (ML) {
            return ML.helper != null ? ML.helper.lastCalibratedSpeed : null;
        }
    }

    @Override
    @Nullable
    public Speed getLastCurrentSpeed() {
        synchronized (ML) {
            return ML.helper != null ? ML.helper.lastRscmSpeed : null;
        }
    }

    @Override
    @Nullable
    public Speed getLastReferenceSpeed() {
        synchronized (ML) {
            return ML.helper != null ? ML.helper.lastRefSpeed : null;
        }
    }

    @Override
    public int getProgress() {
        synchronized (ML) {
            // Returns -1 when no run is active.
            return ML.helper != null ? ML.helper.progress() : -1;
        }
    }

    @Override
    @Nullable
    public Result getLastCalibrationResult() {
        synchronized (ML) {
            // Cleared at every successful start, so it stays null while a run is in progress and
            // until the first run ends.
            return ML.lastResult;
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // Listeners
    //////////////////////////////////////////////////////////////////////////////////////////////////

    @NonNull
    public final CopyOnWriteArraySet<Listener> mListeners = new CopyOnWriteArraySet<>();

    private void notifyCalibrationStarted() {
        L.v("notifyCalibrationStarted");

        // With no listeners nothing is posted. The runnable walks the live set when it runs, so
        // listeners added or removed after posting affect delivery.
        if (mListeners.isEmpty()) return;

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onCalibrationStarted();
                }
            }
        });
    }

    private void notifyCalibrationProgress(final int progress, final @NonNull Speed refSpeed,
                                           final @NonNull Speed rscmSpeed,
                                           final @Nullable Speed powerMeterSpeed) {
        L.v("notifyCalibrationProgress", progress, refSpeed, rscmSpeed, powerMeterSpeed);

        if (mListeners.isEmpty()) return;

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onCalibrationProgress(progress, refSpeed, rscmSpeed, powerMeterSpeed);
                }
            }
        });
    }

    private void notifyCalibrationStopped(@NonNull final Result calibrationResult) {
        L.v("notifyCalibrationStopped", calibrationResult);

        if (mListeners.isEmpty()) return;
        // A disconnect clears the listeners right after this, so the posted loop uses a copy.
        final Listener[] listeners = mListeners.toArray(new Listener[0]);

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.onCalibrationStopped(calibrationResult);
                }
            }
        });
    }

    private void notifyResetCalibration(final boolean success) {
        L.v("notifyResetCalibration", success);

        if (mListeners.isEmpty()) return;

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onResetCalibration(success);
                }
            }
        });
    }

    private void notifyGetCalibration(final boolean success, final @NonNull CalibrationDataRun data) {
        L.v("notifyGetCalibration", success, data);

        if (mListeners.isEmpty()) return;

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onGetCalibration(success, data);
                }
            }
        });
    }

    private void notifyAutoCalibrationSent(final @NonNull ActivityControl.CalibrationData data) {
        L.v("notifyAutoCalibrationSent", data);

        if (mListeners.isEmpty()) return;

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onCalibrationSent(data);
                }
            }
        });
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // State Machine
    //////////////////////////////////////////////////////////////////////////////////////////////////

    public final RunPoller mPoller = RunPoller.main(1000, "RunCalib_Helper", new Runnable() {
        @Override
        public void run() {
            // The poller is restarted on entry to SENDING or CALIBRATING and stopped in READY, so
            // ticks arrive only during a run; a tick in READY is logged as an error.
            handleEvent(Event.timer_tick);
        }
    });

    public enum Event {
        device_disconnected,
        rscm_speed,
        send_calib_failed,
        send_calib_success,
        timer_tick,
        user_start,
        user_stop,
        user_reset,
    }

    /**
     * READY is idle. SENDING waits for the device to answer a calibration write. CALIBRATING
     * collects speed samples.
     */
    public enum State {
        CALIBRATING,
        READY,
        SENDING,
    }

    private State getState() {
        synchronized (ML) {
            return ML.state;
        }
    }

    /**
     * Ends a run. Listeners and analytics get the result before the helper is dropped.
     */
    private void goto_READY(@NonNull Result result) {
        L.d("goto_READY", result.name());

        notifyCalibrationStopped(result);
        GoogleAnalytics.runCalibrationResult(mContext, result);
        synchronized (ML) {
            ML.lastResult = result;
            // Only a GPS connector this class created is stopped; a caller-supplied provider is
            // left running for its owner.
            if (ML.helper != null && ML.helper.speedProviderInternal) {
                ((GpsConnector)ML.helper.speedProvider).stop(); // stop the internal GPS speedProvider
            }
            ML.helper = null;
            // Entering READY stops the poller, so no more timer_tick events arrive after this.
            setState(State.READY);
        }
    }

    /**
     * Holds the state of one run; it is created at user_start and discarded by goto_READY.
     */
    public static class CalibHelper {

        @NonNull
        public final SpeedProvider speedProvider;

        public final boolean speedProviderInternal;

        public CalibHelper(@NonNull SpeedProvider speedProvider, boolean internal) {
            this.speedProvider = speedProvider;
            speedProviderInternal = internal;
        }

        /**
         * Number of fitted curves sent so far; it drives both completion in the SENDING handler
         * and the progress offset.
         */
        public int phaseCount = 0;

        /**
         * Keyed by reference speed rounded to whole km/h; TreeMap keeps the buckets in ascending
         * speed order.
         */
        @NonNull
        public final Map<Integer, Bucket> speedBuckets = new TreeMap<>();

        public int speedSampleCount = 0;

        @Nullable
        public QuadraticCurveFitter.CurveParams currentCurve;

        @Nullable
        public QuadraticCurveFitter.CurveParams predictedCurve;

        public void addSample(@NonNull Speed refSpeed, @NonNull Speed rscmSpeed) {
            // Rounding assigns the bucket, so 9.6 km/h goes to bucket 10. Example: reference 10
            // km/h (2.778 m/s) with the footpod at 3.0 m/s stores +0.222.
            int speedKph = (int) Math.round(refSpeed.asKilometersPerHour());
            Bucket bucket = speedBuckets.get(speedKph);
            if (bucket == null) {
                bucket = new Bucket(speedKph);
                speedBuckets.put(speedKph, bucket);
            }
            bucket.addSpeedDeltaSample(rscmSpeed.asMetersPerSecond() - refSpeed.asMetersPerSecond());
            // Counts samples across all buckets, including buckets that never reach the valid
            // minimum.
            speedSampleCount++;

            lastRefSpeed = refSpeed;
            lastRscmSpeed = rscmSpeed;
        }

        public void phaseComplete(@NonNull QuadraticCurveFitter.CurveParams newCurve) {
            // The samples were measured against the old curve, so they are dropped and the next
            // phase fits against the curve just sent.
            speedSampleCount = 0;
            speedBuckets.clear();

            currentCurve = newCurve;
            phaseCount++;
        }

        /**
         * The last pair passed to addSample, exposed through getLastReferenceSpeed and
         * getLastCurrentSpeed.
         */
        @Nullable
        public Speed lastRefSpeed;
        @Nullable
        public Speed lastRscmSpeed;
        /**
         * Set only by process_MAM_Packet from the predicted curve; null until that path has
         * produced a value.
         */
        @Nullable
        public Speed lastCalibratedSpeed;

        public int progress() {
            // Phase progress is capped at 100; 25 of 50 samples gives 50. It is then combined with
            // an offset of 50 per completed phase.
            int phaseProg = Math.min(100, (speedSampleCount * 100 / SPEED_SAMPLES_PER_SEND));
            return StringHelpers.scaleDivideOffsetInt(phaseProg, 50, 100, 50 * phaseCount);
        }
    }

    /**
     * Shared state of the machine; every shown access holds ML's monitor, and the private
     * constructor keeps creation inside the enclosing class.
     */
    public static class MustLock {
        @NonNull
        public State state = State.READY;

        @Nullable
        public RunCalibration.Result lastResult;

        @Nullable
        public CalibHelper helper;

        /**
         * Created from the first MAM or TXMAC packet accepted during a run, with a wrap value of
         * 0xffff; turns the accumulated ground-contact time into per-packet deltas.
         */
        @Nullable
        public CodedValueAccumulator accumGctMs;

        /**
         * Paired with accumGctMs but wraps at 0xff; its delta is the step count used as the
         * divisor.
         */
        @Nullable
        public CodedValueAccumulator accumMotionCount;

        private MustLock() {
        }
    }

    @NonNull
    public final MustLock ML = new MustLock();


    //////////////////////////////////////////////////////////////////////////////////////////////////
    // State Machine Implementation
    //////////////////////////////////////////////////////////////////////////////////////////////////

    @NonNull
    private State setState(@NonNull State newstate) {
        synchronized (ML) {
            State oldstate = ML.state;
            // Entering the same state again does nothing, so the poller is not restarted. The
            // previous state is returned either way.
            if (ML.state != newstate) {
                ML.state = newstate;

                L.i("setState", oldstate, ">>", newstate);
                L.setPrefix(newstate.toString());

                switch (newstate) {
                    case SENDING:
                    case CALIBRATING:
                        // The SENDING timeout reads mPoller.getPollCountMs, so it relies on this
                        // restart whenever SENDING is entered.
                        mPoller.restart();
                        break;
                    case READY:
                        mPoller.stop();
                        break;
                }
            }
            return oldstate;
        }
    }

    private void ignore(@NonNull Event event) {
        L.d("Ignoring event", event, "in state", getState());
    }

    private void error(@NonNull Event event) {
        L.e("Unexpected event", event, "in state", getState());
    }

    @Nullable
    private Result handleEvent(@NonNull Event event, @NonNull Object... arguments) {
        // Packet callbacks, poller ticks and user calls all go through this lock, one at a time.
        // Listener callbacks are posted rather than called, so they run outside it. Events that
        // aren't user requests return null.
        synchronized (ML) {
            State state = getState();
            switch (state) {
                case READY:
                    return handleEvent_READY(event, arguments);
                case SENDING:
                    return handleEvent_SENDING(event, arguments);
                case CALIBRATING:
                    return handleEvent_CALIBRATING(event, arguments);
                default:
                    throw new AssertionError("Unexpected enum constant " + state);
            }
        }
    }

    @Nullable
    private Result handleEvent_READY(@NonNull Event event, @NonNull Object[] arguments) {
        synchronized (ML) {
            switch (event) {
                case user_start:
                    // The default curve is queued first, then the activity type; a run starts only
                    // if both are queued. If only the first succeeds, the curve has still been
                    // sent while the machine stays READY with no helper.
                    if (sendCalibration(DEFAULT_CURVE)) {
                        if (sendSetActivityTypeRunning()) {
                            L.i("user_start sendCalibration(DEFAULT_CURVE) OK");
                            SpeedProvider speedProvider = (SpeedProvider) arguments[0];
                            if (speedProvider == null) {
                                // use the GPS speedProvider
                                speedProvider = new GpsConnector();
                                ((GpsConnector)speedProvider).start(mContext); // start the GPS
                                ML.helper = new CalibHelper(speedProvider, true);
                            } else {
                                ML.helper = new CalibHelper(speedProvider, false);
                            }
                            notifyCalibrationStarted();
                            ML.lastResult = null;
                            // The first phase's fit shifts c of DEFAULT_CURVE, since it is the
                            // curve the device now holds.
                            ML.helper.currentCurve = DEFAULT_CURVE;
                            // Waits here for the device to acknowledge the default curve before
                            // collecting samples.
                            setState(State.SENDING);
                            return Result.SUCCESS;
                        } else {
                            L.e("user_start sendSetActivityTypeRunning() FAILED");
                            return Result.CONNECTION_ERROR;
                        }
                    } else {
                        L.e("user_start sendCalibration(DEFAULT_CURVE) FAILED");
                        return Result.CONNECTION_ERROR;
                    }
                case user_reset:
                    // Only queues the reset; the device's answer arrives through processPacket and
                    // reaches listeners as onResetCalibration.
                    if (executeWriteCommand(TXCPR_ResetActivityCalibrationPacket.encodeReq(ActivityType.RUNNING), Packet.PacketType.TXCPR_ResetActivityCalibrationPacket).success()) {
                        L.i("user_reset executeWriteCommand OK");
                        return Result.SUCCESS;
                    } else {
                        L.e("user_reset executeWriteCommand FAILED");
                        return Result.CONNECTION_ERROR;
                    }
                case send_calib_success:
                    ignore(event);
                    break;
                case send_calib_failed:
                    error(event);
                    break;
                case rscm_speed:
                    // RSCM packets arrive continuously while connected, so they are dropped
                    // without logging.
                    break;
                case timer_tick:
                    error(event);
                    break;
                case user_stop:
                    ignore(event);
                    break;
                case device_disconnected:
                    ignore(event);
                    break;
                default:
                    throw new AssertionError("Unexpected enum constant " + event);
            }
            return null;
        }
    }

    @Nullable
    private Result handleEvent_SENDING(@NonNull Event event, @NonNull Object[] arguments) {
        synchronized (ML) {
            switch (event) {
                case user_start:
                    return Result.BUSY; // ignored
                case user_reset:
                    error(event);
                    return Result.BUSY;
                case send_calib_failed:
                    goto_READY(Result.DEVICE_ERROR);
                    break;
                case send_calib_success:
                    // Trace: the default-curve ack comes at phaseCount 0 and the next two at 1, so
                    // all go to CALIBRATING; the ack at 2 ends the run with SUCCESS.
                    if (ML.helper.phaseCount >= NUMBER_CALIBRATION_PHASES) {
                        goto_READY(Result.SUCCESS);
                    } else {
                        setState(State.CALIBRATING);
                    }
                    break;
                case rscm_speed:
                    ignore(event);
                    break;
                case timer_tick:
                    long pollTime = mPoller.getPollCountMs();
                    // With one-second ticks this logs every fifth tick.
                    if (pollTime % (5 * DateUtils.SECOND_IN_MILLIS) == 0) {
                        L.i("Still", getState());
                    }

                    // If stuck in this state for to long - goto_READY(Result.TIMEOUT)
                    if (pollTime > TIMEOUT_SEND_CALIB_MS) {
                        goto_READY(Result.TIMEOUT);
                    }

                    break;
                case user_stop:
                    goto_READY(Result.USER_CANCELLED);
                    break;
                case device_disconnected:
                    goto_READY(Result.CONNECTION_ERROR);
                    break;
                default:
                    throw new AssertionError("Unexpected enum constant " + event);
            }
            return null;
        }
    }

    @Nullable
    private Result handleEvent_CALIBRATING(@NonNull Event event, @NonNull Object[] arguments) {
        // Not synchronized itself; it relies on handleEvent holding ML while it runs.
        switch (event) {
            case rscm_speed:
                CalibHelper helper = ML.helper;

                // The reference is read at the moment the RSCM packet arrives, pairing the
                // provider's latest value with this footpod speed.
                SpeedProvider.Data refSpeedData = helper.speedProvider.getSpeedData();

                if (refSpeedData == null) {
                    L.w("rscm_speed refSpeedData is null");
                    return null;
                }

                long refSpeedDataTimeMs = refSpeedData.getTimeMs();
                // abs() rejects timestamps in the future as well as old ones.
                long refSpeedDataDeltaMs = Math.abs(TimeInstant.nowMs() - refSpeedDataTimeMs);
                if (refSpeedDataDeltaMs > MAX_SPEED_DELTA_DIFFERENCE_MS) {
                    L.e("rscm_speed refSpeedData is stale ", refSpeedDataDeltaMs, "ms");
                    return null;
                }

                Speed refSpeed = refSpeedData.getSpeed();

                double refSpeedKph = refSpeed.asKilometersPerHour();
                if (refSpeedKph < REF_SPEED_MIN_KPH) {
                    L.e("rscm_speed refSpeedKph too slow", refSpeedKph);
                    return null;
                } else if (refSpeedKph > REF_SPEED_MAX_KPH) {
                    L.e("rscm_speed refSpeedKph too fast", refSpeedKph);
                    return null;
                }

                // Samples are added only after the null, staleness and 7–20 km/h checks pass, so
                // rejected packets add no progress.
                Speed rscmSpeed = (Speed) arguments[0];

                helper.addSample(refSpeed, rscmSpeed);

                notifyCalibrationProgress(helper.progress(), refSpeed, rscmSpeed, helper.lastCalibratedSpeed);

                // Recomputed after each sample, so getCurrentCalibrationCurve and the MAM path
                // always see the latest estimate; it stays null until some bucket has a valid
                // mean.
                helper.predictedCurve = createCurveParams(helper.currentCurve, helper.speedBuckets.values());

                // When no bucket is valid yet, nothing is sent and sampling continues. For
                // example, 50 samples split 17/17/16 over three speeds give no valid bucket. The
                // count stays at or above 50, so every later sample retries.
                if (helper.speedSampleCount >= SPEED_SAMPLES_PER_SEND) {
                    QuadraticCurveFitter.CurveParams params = helper.predictedCurve;
                    if (params != null) {
                        if (sendCalibration(params)) {
                            L.i("rscm_speed sendCalibration OK", helper.predictedCurve);
                            // phaseComplete runs before entering SENDING, so phaseCount is already
                            // incremented when the ack is checked.
                            helper.phaseComplete(helper.predictedCurve);
                            GoogleAnalytics.runCalibrationValue(mContext, helper.predictedCurve.getC());
                            notifyAutoCalibrationSent(CalibrationDataRun.fromCurveParams(helper.predictedCurve));
                            setState(State.SENDING);
                        } else {
                            L.e("rscm_speed sendCalibration FAILED");
                            // A write that can't be queued ends the run instead of retrying.
                            goto_READY(Result.CONNECTION_ERROR);
                        }
                    } else {
                        L.e("rscm_speed insufficient data to create curve");
                    }
                }

                break;
            case timer_tick:
                long pollTime = mPoller.getPollCountMs();
                if (pollTime % (5 * DateUtils.SECOND_IN_MILLIS) == 0) {
                    L.i("Still", getState());
                }

                break;
            case user_stop:
                goto_READY(Result.USER_CANCELLED);
                break;
            case user_reset:
                error(event);
                return Result.BUSY;
            case device_disconnected:
                goto_READY(Result.CONNECTION_ERROR);
                break;
            case send_calib_success:
                error(event);
                break;
            case send_calib_failed:
                error(event);
                break;
            case user_start:
                return Result.BUSY; // ignored
            default:
                throw new AssertionError("Unexpected enum constant " + event);
        }
        return null;
    }

    @Nullable
    public QuadraticCurveFitter.CurveParams getCurrentCalibrationCurve() {
        synchronized (ML) {
            return ML.helper != null ? ML.helper.predictedCurve : null;
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // Tools
    //////////////////////////////////////////////////////////////////////////////////////////////////

    private boolean sendCalibration(@NonNull QuadraticCurveFitter.CurveParams params) {
        L.i("sendCalibration", params);
        // Only chunk index 0 of the encoded calibration data is written.
        CalibrationDataRun calibrationData = CalibrationDataRun.fromCurveParams(params);

        int index = 0;

        BTLEQueueResult bqr = executeWriteCommand(
                TXCPR_SetActivityCalibrationPacket.encodeReq(ActivityType.RUNNING, index, calibrationData.getData(index)),
                Packet.PacketType.TXCPR_SetActivityCalibrationPacket);

        // True means only that the write was queued; the device's verdict comes back as
        // send_calib_success or send_calib_failed.
        return bqr.success();
    }

    private boolean sendSetActivityTypeRunning() {
        L.i("sendSetActivityTypeRunning");

        /// send running activity mode
        BTLEQueueResult bqr = executeWriteCommand(
                TXCPR_SetActivityTypePacket.encodeReq(ActivityType.RUNNING),
                Packet.PacketType.TXCPR_SetActivityTypePacket);
        // True only means the activity-type write was queued.
        return bqr.success();
    }

    /**
     * Collects the footpod-minus-reference deltas, in m/s, for one rounded reference speed.
     */
    public static class Bucket {

        public final int speedKph;

        public final double speedMps;

        /**
         * Capacity is SPEED_SAMPLES_PER_SEND, one phase's worth of samples.
         */
        public final ValueList speedDeltaMpsSamples = new ValueList(SPEED_SAMPLES_PER_SEND);

        public Bucket(int speedKph) {
            this.speedKph = speedKph;
            this.speedMps = Speed.kph_to_mps(speedKph);
        }

        public void addSpeedDeltaSample(double speedDeltaMps) {
            speedDeltaMpsSamples.add(speedDeltaMps);
        }

        @Nullable
        public Double getAvgSpeedDeltaFiltered() {
            // Null means the bucket is invalid and is left out of the curve adjustment.
            return speedDeltaMpsSamples.getMean(VALID_BUCKET_MIN_COUNT, VALID_BUCKET_TRIM_SMALLEST, VALID_BUCKET_TRIM_LARGEST);
        }
    }

    /**
     * Derives a calibrated speed from the device's own gait data while a run is active,
     * independent of the sample phases.
     */
    private void process_MAM_Packet(@NonNull Packet packet) {
        int accumGctMs;
        int accumMotionCount;
        long packetTimeMs;

        synchronized (ML) {

            if (ML.helper == null) {
                return;
            }

            if (packet.getPacketType() == Packet.PacketType.TXMAC_Packet) {
                TXMAC_Packet txmacPacket = (TXMAC_Packet) packet;
                packetTimeMs = txmacPacket.getTimeMs();
                accumGctMs = txmacPacket.getGctMs();
                accumMotionCount = txmacPacket.getMotionCount();
            } else {
                MAM_Packet mamPacket = (MAM_Packet) packet;

                // MAM packets from another activity mode carry no running info and are skipped.
                if (mamPacket.getActivityType() != ActivityType.RUNNING) {
                    L.i("process_MAM_Packet MAM not in running mode", mamPacket.getActivityType());
                    return;
                }

                MAM_RunningInfo mamRunning = (MAM_RunningInfo) mamPacket.getActivityInfo();
                packetTimeMs = mamPacket.getTimeMs();
                accumGctMs = mamRunning.getAccumGroundContactTimeMs();
                accumMotionCount = mamPacket.getMotionCount();
            }

            // The same reference checks as the RSCM path apply, though here the range is checked
            // before staleness.
            SpeedProvider.Data refSpeedData = ML.helper.speedProvider.getSpeedData();
            if (refSpeedData == null) {
                L.w("process_MAM_Packet refSpeedData is null");
                return;
            }

            Speed refSpeed = refSpeedData.getSpeed();

            double refSpeedKph = refSpeed.asKilometersPerHour();
            if (refSpeedKph < REF_SPEED_MIN_KPH) {
                L.e("process_MAM_Packet refSpeedKph too slow", refSpeedKph);
                return;
            } else if (refSpeedKph > REF_SPEED_MAX_KPH) {
                L.e("process_MAM_Packet refSpeedKph too fast", refSpeedKph);
                return;
            }

            long refSpeedDataTimeMs = refSpeedData.getTimeMs();
            long refSpeedDataDeltaMs = Math.abs(TimeInstant.nowMs() - refSpeedDataTimeMs);
            if (refSpeedDataDeltaMs > MAX_SPEED_DELTA_DIFFERENCE_MS) {
                L.e("process_MAM_Packet refSpeedData is stale ", refSpeedDataDeltaMs, "ms");
                return;
            }

            if (ML.accumGctMs == null) {
                // The first accepted packet only seeds the accumulators, so a calibrated speed
                // first appears on the second packet.
                ML.accumGctMs = new CodedValueAccumulator(accumGctMs, packetTimeMs, 0xffff);
                ML.accumMotionCount = new CodedValueAccumulator(accumMotionCount, packetTimeMs, 0xff);
            } else {
                ML.accumGctMs.registerValue(accumGctMs, packetTimeMs);
                ML.accumMotionCount.registerValue(accumMotionCount, packetTimeMs);

                // The deltas since the previous packet come from the accumulators.
                double deltaGctMs = ML.accumGctMs.getLastDelta();
                double deltaMotionCount = ML.accumMotionCount.getLastDelta();

                // With no new steps there is no division by zero; lastCalibratedSpeed keeps its
                // previous value.
                if (deltaMotionCount > 0) {
                    if (ML.helper.predictedCurve != null) {
                        // Gives average ground contact per step in seconds; for example, 1200 ms
                        // over 5 steps gives 0.24 s, which the predicted curve maps to m/s.
                        double avgGctSeconds = deltaGctMs / deltaMotionCount / 1000;
                        double speedMps = ML.helper.predictedCurve.getY(avgGctSeconds);

                        ML.helper.lastCalibratedSpeed = Speed.fromMetersPerSecond(speedMps);
                    }
                }
            }
        }
    }
}
