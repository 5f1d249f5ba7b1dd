/*
 * Runs a trainer calibration in steps: an optional warm-up, a spindown with the brake off, a
 * second spindown with the brake held at 30 percent, and a read of the trainer's model brake
 * strength, from which a brake factor is computed and written back to the trainer. Public calls,
 * control-point reply packets and a polling timer are each turned into an Event and passed to the
 * current BaseState object. That object sends the next request and installs its successor through
 * gotoState. Run data lives in MustLock and is read and written while holding the ML monitor, so
 * the packet path, the poller and callers are serialized. Listeners hear of public state changes,
 * each spindown result, the final brake factor and any failure, after which the machine is back in
 * READY.
 */
package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.datatypes.Circle;
import com.ralrevio.common.datatypes.Distance;
import com.ralrevio.common.datatypes.Speed;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.log.Logger;
import com.ralrevio.common.threading.Poller;
import com.ralrevio.connector.capabilities.CalibrationStatus;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.DeviceInfo;
import com.ralrevio.connector.capabilities.SpinDownAdvanced;
import com.ralrevio.connector.capabilities.WheelRevs;
import com.ralrevio.connector.conn.connections.params.ProductType;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.cpm_csc.cpmcpw.CPMCPWR_InitSpindownBrakeOnPacket;
import com.ralrevio.connector.packets.cpm_csc.cpmcpw.CPMCPWR_InitSpindownPacket;
import com.ralrevio.connector.packets.cpm_csc.cpmcpw.CPMCPWR_Packet;
import com.ralrevio.connector.packets.cpm_csc.cpmcpw.CPMCPWR_ReadModelBrakeStrengthPacket;
import com.ralrevio.connector.packets.cpm_csc.cpmcpw.CPMCPWR_ReadTrainerCalibrationCapabilitiesPacket;
import com.ralrevio.connector.packets.cpm_csc.cpmcpw.CPMCPWR_SetBrakeStrengthFactorPacket;
import com.ralrevio.connector.packets.cpm_csc.cpmcpw.CPMCPWR_SetModeResPacket;
import com.ralrevio.connector.packets.cpm_csc.cpmcpw.CPMCPW_SpindownResultPacket;
import com.ralrevio.connector.util.Features;

import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.StringHelpers;

/**
 * Runs the advanced spindown (brake off, then brake on) over the Wahoo control point and derives the brake factor.
 */
public class SpinDownAdvancedHelper extends ControlPointHelper implements SpinDownAdvanced {

    /**
     * Shared logger for every state; gotoState passes the new state's name to setPrefix on each
     * transition.
     */
    public static final Logger L = new Logger("SpinDownAdvancedHelper");

    /**
     * Wheel used by getCurrentBikeSpeed to turn the wheel's angular speed into road speed; one
     * full revolution covers 2.096 m.
     */
    public static final Circle WHEEL = Circle.fromCircumference(Distance.fromMeters(2.096));

    /**
     * Slope of the legacy SNAP model brake strength against the brake on spindown temperature
     */
    public static final double EXPECTED_BRAKE_STRENGHT_SLOPE = -0.0006676;

    /**
     * Offset of the legacy SNAP model brake strength
     */
    public static final double SNAP_LEGACY_EXPECTED_BRAKE_STRENGTH_OFFSET = 0.08190;

    /**
     * The brake % to use during brake on spindown
     */
    public static final double BRAKE_ON_SPINDOWN_BRAKE_PERCENT = 30;

    // Time limits
    public static final int MAX_TIME_WAIT_WARMUP_MS = 60000;
    /**
     * Limit for the start-spindown reply, used by both State_4 (brake off) and State_7 (brake on);
     * each compares it with strictly greater than, so a poll time of exactly 60000 still waits.
     */
    public static final int MAX_TIME_WAIT_SPINUP_MS = 60000;
    /**
     * Limit for reaching target speed, shared by the brake-off and brake-on spin-up states.
     */
    public static final int MAX_TIME_SPINUP_MS = 360000;
    /**
     * Limit for the trainer to report a spindown result, shared by the brake-off and brake-on
     * spindown states.
     */
    public static final int MAX_TIME_SPINDOWN_MS = 180000;
    /**
     * Limit in State_11 for the reply to the set brake strength factor request.
     */
    public static final int MAX_TIME_COMPLETED_MS = 120000;
    /**
     * Limit in State_10 for the model brake strength reply; once passed, a SNAP falls back to
     * legacy values and other trainers retry the read.
     */
    public static final int MAX_TIME_READ_BRAKE_MODEL_STRENGTH_MS = 45000;

    /**
     * Copy-on-write set, so duplicate listeners are held once, and add or remove during a
     * notification loop does not disturb that loop, which iterates a snapshot.
     */
    public final CopyOnWriteArraySet<Listener> mListeners = new CopyOnWriteArraySet<>();

    /**
     * Inputs to the state machine. Each state's switch names every value; those it does not act on
     * fall to an "unexpected" log and a false return.
     */
    public enum Event {
        start,
        start_warmup_mode_set,
        /**
         * start carries the includeWarmup flag as args[0].
         */
        start_warmup_mode_failed,
        start_spindown_rsp_ok,
        start_spindown_rsp_failed,
        /**
         * Raised only by the two spin-up states on themselves once the poll speed reaches the
         * target.
         */
        on_speed,
        /**
         * Carries the SpinDownAdvancedResultImplem built in processPacket as args[0].
         */
        spindown_result,
        set_brake_strength_factor_result_ok,
        set_brake_strength_factor_result_failed,
        /**
         * Carries the reported model brake strength as a Double in args[0].
         */
        read_brake_model_strength_ok,
        read_brake_model_strength_failed,
        abort,
        reset_brake_strength,
        /**
         * Carries the poll time in milliseconds as args[0] and the current Speed as args[1].
         */
        poll,
    }

    /**
     * Groups every mutable field of a run so one monitor, ML, guards them all.
     */
    public class MustLock {
        /**
         * A fresh helper starts in READY, where only start and reset_brake_strength do anything.
         */
        public BaseState state = new State_1_Ready();
        /**
         * The last results stay after the machine returns to READY and back the getters; gotoState
         * does not clear them.
         */
        public SpinDownAdvancedResultImplem lastBrakeOnResult;
        public SpinDownAdvancedResultImplem lastBrakeOffResult;
        /**
         * The current results are cleared by gotoState whenever a state that is not in progress is
         * entered, so a brake factor is only ever computed from spindowns of the same run.
         */
        public SpinDownAdvancedResultImplem currentBrakeOnResult;
        public SpinDownAdvancedResultImplem currentBrakeOffResult;
        /**
         * Stays 0 until the first factor is computed; it is stored before the set request is sent,
         * so it keeps the value even if that write fails.
         */
        public double lastBrakeFactor = 0;
        /**
         * Set from the trainer calibration capabilities reply, only when that reply reports
         * success.
         */
        public CalibrationStatus.Data calibrationStatusData;

        /**
         * Private, so the single ML instance below is the only one.
         */
        private MustLock() {}
    }

    /**
     * The monitor every state, getter and packet handler synchronizes on; states call each other
     * and gotoState while holding it.
     */
    public final MustLock ML = new MustLock();

    /**
     * Ticks while a spindown is in progress; gotoState restarts it on every transition into an
     * in-progress state and stops it on return to READY.
     */
    public final Poller mPoller = new Poller(1000, "SpinDownAdvancedHelper") {
        @Override
        public void onPoll() {
            synchronized (SpinDownAdvancedHelper.this.ML) {
                Speed speed = getCurrentBikeSpeed();
                // An unknown speed is sent as zero, so a spin-up state treats it as not yet on
                // target rather than failing.
                if (speed == null) {
                    L.w("onPoll KICKR speed unknown");
                    speed = Speed.ZERO;
                }
                // getPollCountMs is the time counted since the last restart, so each state's
                // timeout is measured from when that state was entered.
                SpinDownAdvancedHelper.this.ML.state.handleEvent(Event.poll, mPoller.getPollCountMs(), speed);
            }
        }
    };

    /**
     * Passes the Wahoo cycling power control point characteristic type to ControlPointHelper,
     * which carries the writes made below.
     */
    public SpinDownAdvancedHelper(Observer observer) {
        super(observer, BTLECharacteristic.Type.CYC_POWER_METER_WAHOO_CONTROL_POINT);
    }

    /**
     * Installs the next state under the lock, drives the poller from the state's in-progress flag,
     * and notifies listeners only when the public SpinDownAdvanced.State changes.
     */
    private boolean gotoState(BaseState newState) {
        boolean notify = false;

        synchronized (ML) {
            // Internal steps can share a public state: WAIT_START_WARM_UP to WARMING_UP are both
            // WARMING_UP, and State_10 to State_11 are both FINALIZING, so neither transition
            // notifies.
            notify = (ML.state.getSpinDownState() != newState.getSpinDownState());

            L.i("gotoState from", ML.state, "to", newState);

            L.setPrefix("" + newState.toString());
            ML.state = newState;

            // Restarting on every in-progress entry resets the poll time each state checks;
            // entering READY instead stops polling and drops the current run's results.
            if (newState.isSpindownInProgress()) {
                mPoller.restart();
            } else {
                mPoller.stop();
                ML.currentBrakeOffResult = null;
                ML.currentBrakeOnResult = null;
            }
        }

        // Sent after the synchronized block, but the caller is usually a state already holding ML,
        // so listeners may still run with the lock held.
        if (notify) {
            notifySpinDownStateChanged(newState.getSpinDownState());
        }
        // Always true, which lets states return gotoState's result directly as a successful
        // handling.
        return true;
    }

    /**
     * Listeners are called on the thread that delivered the event, in set order.
     */
    private void notifyBrakeOffSpindownResult(SpinDownResult result) {
        L.i("sendBrakeOffSpindownResult", result);
        for (Listener listener : mListeners) {
            listener.onBrakeOffSpindownComplete(result);
        }
    }

    private void notifyBrakeOnSpindownResult(SpinDownResult result) {
        L.i("sendBrakeOnSpindownResult", result);
        for (Listener listener : mListeners) {
            listener.onBrakeOnSpindownComplete(result);
        }
    }

    private void notifyDeterminedBrakeFactor(double brakeFactor) {
        L.i("sendDeterminedBrakeFactor", brakeFactor);
        for (Listener listener : mListeners) {
            listener.onBrakeFactorCalculated(brakeFactor);
        }
    }

    private void notifySpinDownStateChanged(State state) {
        L.i("notifySpinDownStateChanged", state);
        for (Listener listener : mListeners) {
            listener.onSpinDownStateChanged(state);
        }
    }

    /**
     * Only reports whether the write was issued; the trainer's answer arrives later through
     * processPacket as read_brake_model_strength_ok or _failed.
     */
    private boolean sendReadBrakeModelStrengthReq() {
        L.i("sendReadBrakeModelStrengthReq");
        final byte[] writeData = CPMCPWR_ReadModelBrakeStrengthPacket.encodeRequest(30);
        return executeWriteCommand(writeData, Packet.PacketType.CPMCPWR_ReadModelBrakeStrengthPacket).success();
    }

    /**
     * The factor's reply reaches State_11 as set_brake_strength_factor_result_ok or _failed.
     */
    private boolean sendSetBrakeFactor(double brakeFactor) {
        L.i("sendSetBrakeFactor");
        final byte[] writeData = CPMCPWR_SetBrakeStrengthFactorPacket.encodeReq(brakeFactor);
        return executeWriteCommand(writeData, Packet.PacketType.CPMCPWR_SetBrakeStrengthFactorPacket).success();
    }

    /**
     * This request encodes to a single byte rather than an array; its reply comes back as
     * CPMCPWR_InitSpindownPacket.
     */
    private boolean sendStartBrakeOffReq() {
        L.i("sendStartBreakOffReq");
        final byte writeData = CPMCPWR_InitSpindownPacket.encodeRequest();
        return executeWriteCommand(writeData, Packet.PacketType.CPMCPWR_InitSpindownPacket).success();
    }

    /**
     * 30 percent becomes 0.3f for the brake-on request; its reply is mapped to the same
     * start_spindown events as the brake-off reply, so the current state decides which spindown it
     * belongs to.
     */
    private boolean sendStartBrakeOnReq() {
        L.i("sendStartBrakeOnReq");
        final byte[] writeData = CPMCPWR_InitSpindownBrakeOnPacket
                .encodeRequest((float) (BRAKE_ON_SPINDOWN_BRAKE_PERCENT / 100));
        return executeWriteCommand(writeData, Packet.PacketType.CPMCPWR_InitSpindownBrakeOnPacket).success();
    }

    /**
     * Sets resistance mode at 0.30; the reply becomes start_warmup_mode_set or
     * start_warmup_mode_failed for State_2.
     */
    private boolean sendStartWarmupReq() {
        L.i("sendStartWarmupReq");
        final byte[] writeData = CPMCPWR_SetModeResPacket.encodeRequest((float) 0.30);
        return executeWriteCommand(writeData, Packet.PacketType.CPMCPWR_SetModeResPacket).success();
    }

    // ============================================================================================
    // Public
    // ============================================================================================

    @Override
    public boolean abortSpindown() {
        // Returns false in every state: READY logs the abort as unexpected, and every other state
        // reports ABORTED to listeners through handleFailureGoToReady and returns to READY.
        L.i("abortSpindown");

        synchronized (ML) {
            return ML.state.handleEvent(Event.abort);
        }
    }

    @Override
    public void addListener(Listener listener) {
        // Adding the same listener twice keeps one entry, so it is notified once.
        mListeners.add(listener);
    }

    @Override
    public void clearListeners() {
        L.i("clearListeners");
        mListeners.clear();
    }

    /**
     * Returns null when the observer has no WheelRevs capability or it has no data yet; otherwise
     * the wheel speed is converted with WHEEL.
     */
    @Override
    public Speed getCurrentBikeSpeed() {
        Speed speed = null;

        WheelRevs wheelRevs = (WheelRevs) getObserver().getCurrentCapability(Capability.CapabilityType.WheelRevs);
        if (wheelRevs != null) {
            WheelRevs.Data wheelRevsData = wheelRevs.getWheelRevsData();
            if (wheelRevsData != null) {
                speed = Speed.fromAngularSpeed(wheelRevsData.getWheelSpeed(), WHEEL);
            }
        }
        return speed;
    }

    /**
     * Reads the last computed factor, or 0 if none has been computed.
     */
    @Override
    public double getLastBrakeFactor() {
        synchronized (ML) {
            return ML.lastBrakeFactor;
        }
    }

    @Override
    public SpinDownResult getLastBrakeOffSpinDownResult() {
        synchronized (ML) {
            return ML.lastBrakeOffResult;
        }
    }

    @Override
    public SpinDownResult getLastBrakeOnSpinDownResult() {
        L.i("getLastSpinDownResult_BrakeOn");
        synchronized (ML) {
            return ML.lastBrakeOnResult;
        }
    }

    @Override
    public State getSpindownState() {
        synchronized (ML) {
            return ML.state.getSpinDownState();
        }
    }

    /**
     * Only WARMING_UP returns a remaining time; every other state returns null.
     */
    @Override
    public TimePeriod getWarmupTimeRemaining() {
        synchronized (ML) {
            return ML.state.getWarmupTimeRemaining();
        }
    }

    @Override
    public boolean isSpindownInProgress() {
        L.i("isSpindownInProgress");

        synchronized (ML) {
            return ML.state.isSpindownInProgress();
        }
    }

    /**
     * SNAP trainers get the capability on connect; other trainers can still gain it later from the
     * calibration capabilities reply in processPacket.
     */
    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();
        final ProductType productType = getObserver().getProductType();
        if (productType == ProductType.WAHOO_KICKR_SNAP) {
            registerCapability(Capability.CapabilityType.SpinDownAdvanced);
        } else {
            L.i("onDeviceConnected", productType, "does not support SpinDownAdvanced");
        }
    }

    /**
     * Maps control-point packets to events and hands them to the current state under ML; packet
     * types not listed are ignored.
     */
    @Override
    public void processPacket(Packet packet) {
        switch (packet.getPacketType()) {
        // Only the two spindown states act on the result; firmware and serial come from DeviceInfo
        // if present and are null otherwise.
        case Packet.PacketType.CPMCPW_SpindownResultPacket:
            CPMCPW_SpindownResultPacket resultPacket = (CPMCPW_SpindownResultPacket) packet;
            synchronized (ML) {
                DeviceInfo deviceInfoCap = (DeviceInfo) getObserver()
                        .getCurrentCapability(Capability.CapabilityType.DeviceInfo);
                String serial = null;
                String fw = null;
                if (deviceInfoCap != null) {
                    serial = deviceInfoCap.getDeviceInfo(DeviceInfo.Type.SERIAL_NUMBER);
                    fw = deviceInfoCap.getDeviceInfo(DeviceInfo.Type.FIRMWARE_REVISION);
                }
                SpinDownResult spinDownResult = new SpinDownAdvancedResultImplem(
                        resultPacket.getResultOffset(),
                        resultPacket.getResultTemp(), 
                        resultPacket.getResultTime(), 
                        fw, 
                        serial);
                ML.state.handleEvent(Event.spindown_result, spinDownResult);
            }
            break;
        // Both start-spindown replies share these events; State_4 reads them as brake off and
        // State_7 as brake on.
        case Packet.PacketType.CPMCPWR_InitSpindownPacket:
            CPMCPWR_Packet cpwPacket = (CPMCPWR_InitSpindownPacket) packet;
            synchronized (ML) {
                if (cpwPacket.success()) {
                    ML.state.handleEvent(Event.start_spindown_rsp_ok);
                } else {
                    ML.state.handleEvent(Event.start_spindown_rsp_failed);
                }
            }
            break;
        // Only State_11 acts on this reply; the reply to a READY reset_brake_strength write lands
        // in READY, which logs it as unexpected.
        case Packet.PacketType.CPMCPWR_SetBrakeStrengthFactorPacket: {
            CPMCPWR_Packet cpwrPacket = (CPMCPWR_SetBrakeStrengthFactorPacket) packet;
            synchronized (ML) {
                if (cpwrPacket.success()) {
                    ML.state.handleEvent(Event.set_brake_strength_factor_result_ok);
                } else {
                    ML.state.handleEvent(Event.set_brake_strength_factor_result_failed);
                }
            }
            break;
        }
        case Packet.PacketType.CPMCPWR_SetModeResPacket: {
            CPMCPWR_Packet cpwrPacket = (CPMCPWR_SetModeResPacket) packet;
            synchronized (ML) {
                if (cpwrPacket.success()) {
                    ML.state.handleEvent(Event.start_warmup_mode_set);
                } else {
                    ML.state.handleEvent(Event.start_warmup_mode_failed);
                }
            }
            break;
        }
        // Same events as the brake-off reply above; a brake-on reply seen by State_4 would be
        // taken as a brake-off start.
        case Packet.PacketType.CPMCPWR_InitSpindownBrakeOnPacket: {
            CPMCPWR_Packet cpwrPacket = (CPMCPWR_InitSpindownBrakeOnPacket) packet;
            synchronized (ML) {
                if (cpwrPacket.success()) {
                    ML.state.handleEvent(Event.start_spindown_rsp_ok);
                } else {
                    ML.state.handleEvent(Event.start_spindown_rsp_failed);
                }
            }
            break;
        }
        // The strength arrives boxed as args[0] and is unboxed to double in State_10.
        case Packet.PacketType.CPMCPWR_ReadModelBrakeStrengthPacket: {
            CPMCPWR_ReadModelBrakeStrengthPacket cpwrPacket = (CPMCPWR_ReadModelBrakeStrengthPacket) packet;
            synchronized (ML) {
                if (cpwrPacket.success()) {
                    ML.state.handleEvent(Event.read_brake_model_strength_ok,
                            cpwrPacket.getReportedModelBrakeStrength());
                } else {
                    ML.state.handleEvent(Event.read_brake_model_strength_failed);
                }
            }
            break;
        }
        // Not an Event: it stores the reply and decides whether to offer SpinDownAdvanced, which
        // happens if the trainer requires a brake strength spindown, or if the feature flag is on
        // and the trainer supports one.
        case Packet.PacketType.CPMCPWR_ReadTrainerCalibrationCapabilitiesPacket: {
            CPMCPWR_ReadTrainerCalibrationCapabilitiesPacket cpwrPacket = (CPMCPWR_ReadTrainerCalibrationCapabilitiesPacket) packet;
            // Only the store into ML needs the lock; registration does not touch the state
            // machine.
            if (cpwrPacket.success()) {
                synchronized (ML) {
                    ML.calibrationStatusData = cpwrPacket;
                }
                if (cpwrPacket.isRequired(CalibrationStatus.CalibrationType.BRAKE_STRENGTH_SPINDOWN)) {
                    registerCapability(Capability.CapabilityType.SpinDownAdvanced);
                } else if(Features.isEnabled(Features.Type.CAPABILITY_ADV_SPINDOWN_WHEN_NOT_REQUIRED) && 
                          cpwrPacket.isSupported(CalibrationStatus.CalibrationType.BRAKE_STRENGTH_SPINDOWN)) {
                    // use this algorithm
                    registerCapability(Capability.CapabilityType.SpinDownAdvanced);
                }
            }
        }
        }
    }

    @Override
    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    /**
     * Only READY acts, writing a factor of 1.0 straight to the trainer; any other state returns
     * false.
     */
    @Override
    public boolean resetBreakStrengthToDefault() {
        synchronized (ML) {
            return ML.state.handleEvent(Event.reset_brake_strength);
        }
    }

    /**
     * Only READY starts a run; any other state logs start as unexpected and returns false, so a
     * run in progress is left alone.
     */
    @Override
    public boolean startSpindown(boolean includeWarmup) {
        L.i("startSpindown includeWarmup=" + includeWarmup);

        synchronized (ML) {
            return ML.state.handleEvent(Event.start, includeWarmup);
        }
    }

    // ============================================================================================
    // BaseState
    // ============================================================================================

    public abstract class BaseState {

        /**
         * Each state is an inner instance with a private constructor, so only this class creates
         * states, and each transition builds a new object, resetting any per-state fields.
         */
        private BaseState() {}

        /**
         * Returns true when the event was handled or the step succeeded, false when it was
         * unexpected or the run failed; args depend on the event as noted on Event.
         */
        public abstract boolean handleEvent(Event event, Object... args);

        public abstract SpinDownAdvanced.State getSpinDownState();

        /**
         * Every state except READY counts as in progress, which keeps the poller running.
         */
        public boolean isSpindownInProgress() {
            return true;
        }

        public TimePeriod getWarmupTimeRemaining() {
            return null;
        }

        @Override
        public abstract String toString();

        /**
         * Tells listeners of the failure before leaving, so during onSpindownFailed the old state
         * is still current; returning false lets a state fail in one return statement.
         */
        public boolean handleFailureGoToReady(ErrorCode errorCode) {
            L.e("handleFailureGoToReady", errorCode);
            for (Listener listener : mListeners) {
                listener.onSpindownFailed(errorCode);
            }
            gotoState(new State_1_Ready());
            return false;
        }

    }

    // ============================================================================================
    // states
    // ============================================================================================

    /*
     * READY -> WAIT_START_WARM_UP -> WARMING_UP -> WAIT_START_BRAKE_OFF_RESPONSE -> BRAKE_OFF_SPIN_UP -> BRAKE_OFF_SPIN_DOWN
     * READY -> WAIT_START_BRAKE_OFF_RESPONSE -> BRAKE_OFF_SPIN_UP -> BRAKE_OFF_SPIN_DOWN 
     * -> WAIT_START_BRAKE_ON_RESPONSE -> BRAKE_ON_SPIN_UP -> BRAKE_ON_SPIN_DOWN -> WAIT_DETERMINE_DEVICE_MODEL_VALUES 
     * -> FINALIZING
     */

    /**
     * Ready state
     */
    public class State_1_Ready extends BaseState {

        /**
         * The idle state: a run is started from here, and a run that finishes or fails comes back
         * here.
         */
        private State_1_Ready() {}

        @Override
        public boolean handleEvent(Event event, Object... args) {
            L.d("handleEvent", event);

            switch (event) {
            case start:
                // startSpindown always supplies the flag, so args[0] is a boolean here.
                boolean includeWarmup = (boolean) args[0];
                L.i("handleEvent", event, "includeWarmup=" + includeWarmup);
                // With warm-up the brake-off request waits until State_3 finishes; without it the
                // brake-off spindown is requested at once.
                if (includeWarmup) {
                    if (sendStartWarmupReq()) {
                        L.i("handleEvent", event, "sendStartWarmupReq OK");
                        return gotoState(new State_2_WaitStartWarmUp());
                    } else {
                        L.i("handleEvent", event, "sendStartWarmupReq FAILED");
                        return handleFailureGoToReady(ErrorCode.START_WARMUP_REQUEST_FAILED);
                    }
                } else {
                    if (sendStartBrakeOffReq()) {
                        L.i("handleEvent", event, "sendStartBrakeOffReq OK");
                        return gotoState(new State_4_WaitStartBrakeOffRsp());
                    } else {
                        L.e("handleEvent", event, "sendStartBrakeOffReq FAILED");
                        return handleFailureGoToReady(ErrorCode.START_BRAKE_OFF_REQUEST_FAILED);
                    }
                }

            // Abort while idle is logged as unexpected and returns false, with no failure sent to
            // listeners.
            case abort:
                break;

            case start_spindown_rsp_failed:
            case start_spindown_rsp_ok:
            case on_speed:
            case spindown_result:
            case poll:
            case set_brake_strength_factor_result_ok:
            case set_brake_strength_factor_result_failed:
            case read_brake_model_strength_ok:
            case read_brake_model_strength_failed:
            case start_warmup_mode_failed:
            case start_warmup_mode_set:
                break;

            // Writes 1.0 without a state change; the reply later arrives in READY and is logged as
            // unexpected.
            case reset_brake_strength: 
            {
                byte[] setBrakeStrengthFactorValue = CPMCPWR_SetBrakeStrengthFactorPacket.encodeReq(1.0);
                return executeWriteCommand(setBrakeStrengthFactorValue, Packet.PacketType.CPMCPWR_SetBrakeStrengthFactorPacket).success();
            }

            }
            L.e("handleEvent", event, "unexpected");
            return false;
        }

        @Override
        public SpinDownAdvanced.State getSpinDownState() {
            return SpinDownAdvanced.State.READY;
        }

        @Override
        public boolean isSpindownInProgress() {
            return false;
        }

        @Override
        public String toString() {
            return "READY";
        }

    }

    /**
     * WAIT_START_WARM_UP, waiting for set mode response, or timeout
     */
    public class State_2_WaitStartWarmUp extends BaseState {

        /**
         * Waits for the trainer to accept the resistance mode set for warm-up.
         */
        private State_2_WaitStartWarmUp() {}

        @Override
        public boolean handleEvent(Event event, Object... args) {
            switch (event) {
            case start_warmup_mode_set:
                L.i("handleEvent", event);
                return gotoState(new State_3_WarmingUp());

            case start_warmup_mode_failed:
                return handleFailureGoToReady(ErrorCode.START_WARMUP_RSP_FAILED);

            case abort:
                return handleFailureGoToReady(ErrorCode.ABORTED);

            case poll:

                long pollTime = (long) args[0];
                // The poll time starts from entry into this state, so the trainer has just over 60
                // seconds to reply.
                if (pollTime > MAX_TIME_WAIT_WARMUP_MS) {
                    L.e("handleEvent", event, "TIMEOUT");
                    return handleFailureGoToReady(ErrorCode.START_WARMUP_RSP_TIMEOUT);
                }

                // Logs only when the poll time is an exact multiple of 5000, i.e. every fifth
                // one-second tick.
                if (pollTime % 5000 == 0) {
                    L.d("handleEvent", event, "still waiting");
                }

                return true;

            case start:
            case set_brake_strength_factor_result_ok:
            case set_brake_strength_factor_result_failed:
            case read_brake_model_strength_ok:
            case read_brake_model_strength_failed:
            case on_speed:
            case spindown_result:
            case start_spindown_rsp_failed:
            case start_spindown_rsp_ok:
                break;
            case reset_brake_strength:
                break;

            }
            L.e("handleEvent", event, "unexpected");
            return false;
        }

        @Override
        public SpinDownAdvanced.State getSpinDownState() {
            return SpinDownAdvanced.State.WARMING_UP;
        }

        @Override
        public String toString() {
            return "WAIT_START_WARM_UP";
        }

    }

    /**
     * Warming Up
     */
    public class State_3_WarmingUp extends BaseState {

        /**
         * Holds the resistance set by the warm-up request until WARM_UP_DURATION has elapsed, then
         * starts the brake-off spindown.
         */
        private State_3_WarmingUp() {}

        @Override
        public SpinDownAdvanced.State getSpinDownState() {
            return SpinDownAdvanced.State.WARMING_UP;
        }

        @Override
        public TimePeriod getWarmupTimeRemaining() {
            // Counts down from the warm-up duration using the poller's seconds, clamped at 0; for
            // example a 300 second duration after 120 polled seconds leaves 180.
            final long pollCount = mPoller.getPollCountSec();
            final long warmupTime = Math.max((long) (SpinDownAdvanced.WARM_UP_DURATION.asSeconds() - pollCount), 0l);
            return TimePeriod.fromSeconds(warmupTime);
        }

        @Override
        public boolean handleEvent(Event event, Object... args) {
            switch (event) {
            case poll:
                long pollTime = (long) args[0];
                // Uses greater-or-equal, so the brake-off request is sent on the first poll at or
                // after the full duration.
                if (pollTime >= SpinDownAdvanced.WARM_UP_DURATION.asMs()) {

                    L.e("handleEvent", event,
                            StringHelpers.concatStringLong("State_3_WarmingUp, warmup complete, poll time: ", pollTime));

                    if (sendStartBrakeOffReq()) {
                        L.i("handleEvent", event, "sendStartBreakOffReq OK");
                        return gotoState(new State_4_WaitStartBrakeOffRsp());
                    } else {
                        L.e("handleEvent", event, "sendStartBreakOffReq FAILED");
                        return handleFailureGoToReady(ErrorCode.START_BRAKE_OFF_REQUEST_FAILED);
                    }
                }

                if (pollTime % 5000 == 0) {
                    L.d("handleEvent", event, "still waiting");
                }

                return true;

            case abort:
                return handleFailureGoToReady(ErrorCode.ABORTED);

            case start:
            case set_brake_strength_factor_result_ok:
            case set_brake_strength_factor_result_failed:
            case read_brake_model_strength_ok:
            case read_brake_model_strength_failed:
            case on_speed:
            case spindown_result:
            case start_spindown_rsp_failed:
            case start_spindown_rsp_ok:
            case start_warmup_mode_failed:
            case start_warmup_mode_set:
                break;
            case reset_brake_strength:
                break;
            }
            L.e("handleEvent", event, "unexpected");
            return false;
        }

        @Override
        public String toString() {
            return "WARMING_UP";
        }
    }

    /**
     * WAIT_START_BRAKE_OFF_RSP, waiting for start brake off response
     */
    public class State_4_WaitStartBrakeOffRsp extends BaseState {

        /**
         * Waits for the trainer to accept the brake-off spindown start.
         */
        private State_4_WaitStartBrakeOffRsp() {}

        @Override
        public SpinDownAdvanced.State getSpinDownState() {
            return SpinDownAdvanced.State.BRAKE_OFF_SPINUP;
        }

        @Override
        public boolean handleEvent(Event event, Object... args) {
            switch (event) {
            case start_spindown_rsp_ok:
                return gotoState(new State_5_BrakeOffSpinUp());
            case start_spindown_rsp_failed:
                return handleFailureGoToReady(ErrorCode.START_BRAKE_OFF_RSP_FAILED);
            case abort:
                return handleFailureGoToReady(ErrorCode.ABORTED);
            case poll:
                long pollTime = (long) args[0];
                // Reported publicly as BRAKE_OFF_SPINUP already, since this state and the next
                // share that public state.
                if (pollTime > MAX_TIME_WAIT_SPINUP_MS) {
                    L.e("handleEvent", event,
                            "State_4_WaitStartBrakeOffRsp timeout, poll time: " + pollTime);
                    return handleFailureGoToReady(ErrorCode.START_BRAKE_OFF_RSP_TIMEOUT);
                }

                if (pollTime % 5000 == 0) {
                    L.d("handleEvent", event, "still waiting");
                }

                return true;

            case start:
            case set_brake_strength_factor_result_ok:
            case set_brake_strength_factor_result_failed:
            case read_brake_model_strength_ok:
            case read_brake_model_strength_failed:
            case on_speed:
            case spindown_result:
            case start_warmup_mode_failed:
            case start_warmup_mode_set:
            case reset_brake_strength:
                break;

            }
            L.e("handleEvent", event, "unexpected");
            return false;
        }

        @Override
        public String toString() {
            return "WAIT_START_BRAKE_OFF_RESPONSE";
        }

    }

    /**
     * State_5_BrakeOffSpinUp, waiting target speed to be reached or times out
     */
    public class State_5_BrakeOffSpinUp extends BaseState {

        /**
         * The rider spins the wheel up; the spindown starts once the polled speed reaches
         * SPINUP_TARGET_SPEED.
         */
        private State_5_BrakeOffSpinUp() {}

        @Override
        public SpinDownAdvanced.State getSpinDownState() {
            return SpinDownAdvanced.State.BRAKE_OFF_SPINUP;
        }

        @Override
        public boolean handleEvent(Event event, Object... args) {
            switch (event) {
            case poll:
                long pollTime = (long) args[0];
                if (pollTime > MAX_TIME_SPINUP_MS) {
                    L.e("handleEvent", event, "TIMEOUT");
                    return handleFailureGoToReady(ErrorCode.BRAKE_OFF_SPINUP_TIMEOUT);
                }
                Speed speed = (Speed) args[1];
                if (speed == null) {
                    return handleFailureGoToReady(ErrorCode.KICKR_NOT_PROVIDING_DATA);
                }
                // ML.state is this object here, so the nested call lands in the on_speed case
                // below and moves to State_6.
                if (speed.asMps() >= SpinDownAdvanced.SPINUP_TARGET_SPEED.asMps()) {
                    ML.state.handleEvent(Event.on_speed);
                    return true;
                }

                if (pollTime % 5000 == 0) {
                    L.d("handleEvent", event, "still waiting");
                }

                return true;

            case on_speed:
                return gotoState(new State_6_BrakeOffSpinDown());

            case abort:
                return handleFailureGoToReady(ErrorCode.ABORTED);

            case start:
            case set_brake_strength_factor_result_ok:
            case set_brake_strength_factor_result_failed:
            case read_brake_model_strength_ok:
            case read_brake_model_strength_failed:
            case start_spindown_rsp_failed:
            case spindown_result:
            case start_spindown_rsp_ok:
            case start_warmup_mode_failed:
            case start_warmup_mode_set:
                break;
            case reset_brake_strength:
                break;
            }
            L.e("handleEvent", event, "unexpected");
            return false;
        }

        @Override
        public String toString() {
            return "BRAKE_OFF_SPIN_UP";
        }

    }

    /**
     * State_6_BrakeOffSpinDown, waiting for spindown complete or times out
     */
    public class State_6_BrakeOffSpinDown extends BaseState {

        /**
         * The trainer measures the coast-down and reports it as a spindown result packet.
         */
        private State_6_BrakeOffSpinDown() {}

        @Override
        public SpinDownAdvanced.State getSpinDownState() {
            return SpinDownAdvanced.State.BRAKE_OFF_SPINDOWN;
        }

        @Override
        public boolean handleEvent(Event event, Object... args) {
            switch (event) {
            case spindown_result:

                SpinDownAdvancedResultImplem resultBrakeOff = (SpinDownAdvancedResultImplem) args[0];
                // A zero time with a zero temperature marks a run where the wheel kept being
                // driven; the run fails before anything is stored.
                if(resultBrakeOff.getResultTime() == 0 && resultBrakeOff.getResultTemp() == 0){
                    // the wheel kept being driven during the spindown,
                    // spindown results are invalid
                    return handleFailureGoToReady(ErrorCode.CONTINUED_SPEEDUP_DURING_SPINDOWN);
                }

                // The result is kept as the current brake-off value for this run's factor and as
                // the last value for the getter.
                synchronized (ML) {
                    ML.lastBrakeOffResult = resultBrakeOff;
                    ML.currentBrakeOffResult = resultBrakeOff;
                }

                notifyBrakeOffSpindownResult(resultBrakeOff);

                // Listeners already have the brake-off result, so a failed brake-on request still
                // leaves them that result.
                if (sendStartBrakeOnReq()) {
                    L.i("handleEvent", event, "sendStartBreakOffReq OK");
                    return gotoState(new State_7_WaitStartBrakeOnRsp());
                } else {
                    L.e("handleEvent", event, "sendStartBreakOffReq FAILED");
                    return handleFailureGoToReady(ErrorCode.START_BRAKE_ON_REQUEST_FAILED);
                }

            case poll:
                long pollTime = (long) args[0];
                if (pollTime > MAX_TIME_SPINDOWN_MS) {
                    L.e("handleEvent", event, "State_6_BrakeOffSpinDown timeout, poll time: " + pollTime);
                    return handleFailureGoToReady(ErrorCode.BRAKE_OFF_SPINDOWN_TIMEOUT);
                }

                if (pollTime % 5000 == 0) {
                    L.d("handleEvent", event, "still waiting");
                }

                return true;

            case abort:
                return handleFailureGoToReady(ErrorCode.ABORTED);

            case start:
            case set_brake_strength_factor_result_ok:
            case set_brake_strength_factor_result_failed:
            case read_brake_model_strength_ok:
            case read_brake_model_strength_failed:
            case on_speed:
            case start_spindown_rsp_failed:
            case start_spindown_rsp_ok:
            case start_warmup_mode_failed:
            case start_warmup_mode_set:
                break;
            case reset_brake_strength:
                break;
            }
            L.e("handleEvent", event, "unexpected");
            return false;
        }

        @Override
        public String toString() {
            return "BRAKE_OFF_SPIN_DOWN";
        }

    }

    /**
     * State_7_WaitStartBrakeOnRsp, waiting for start brake on response
     */
    public class State_7_WaitStartBrakeOnRsp extends BaseState {

        /**
         * Waits for the trainer to accept the brake-on spindown at 30 percent brake.
         */
        private State_7_WaitStartBrakeOnRsp() {}

        @Override
        public SpinDownAdvanced.State getSpinDownState() {
            return SpinDownAdvanced.State.BRAKE_ON_SPINUP;
        }

        @Override
        public boolean handleEvent(Event event, Object... args) {
            switch (event) {
            case start_spindown_rsp_ok:
                return gotoState(new State_8_BrakeOnSpinUp());

            case start_spindown_rsp_failed:
                return handleFailureGoToReady(ErrorCode.START_BRAKE_ON_RSP_FAILED);

            case abort:
                return handleFailureGoToReady(ErrorCode.ABORTED);

            case poll:
                long pollTime = (long) args[0];
                if (pollTime > MAX_TIME_WAIT_SPINUP_MS) {
                    L.e("handleEvent", event, "TIMEOUT");
                    return handleFailureGoToReady(ErrorCode.START_BRAKE_ON_RSP_TIMEOUT);
                }

                if (pollTime % 5000 == 0) {
                    L.d("handleEvent", event, "still waiting");
                }

                return true;

            case start:
            case set_brake_strength_factor_result_ok:
            case set_brake_strength_factor_result_failed:
            case read_brake_model_strength_ok:
            case read_brake_model_strength_failed:
            case on_speed:
            case spindown_result:
            case start_warmup_mode_failed:
            case start_warmup_mode_set:
                break;
            case reset_brake_strength:
                break;
            }
            L.e("handleEvent", event, "unexpected");
            return false;
        }

        @Override
        public String toString() {
            return "WAIT_START_BRAKE_ON_RESPONSE";
        }

    }

    /**
     * State_8_BrakeOnSpinUp, waiting for brake on spinup
     */
    public class State_8_BrakeOnSpinUp extends BaseState {

        /**
         * Second spin-up with the brake set; it behaves like State_5 with its own timeout codes.
         */
        private State_8_BrakeOnSpinUp() {}

        @Override
        public SpinDownAdvanced.State getSpinDownState() {
            return SpinDownAdvanced.State.BRAKE_ON_SPINUP;
        }

        @Override
        public boolean handleEvent(Event event, Object... args) {
            switch (event) {
            case poll:

                long pollTime = (long) args[0];
                if (pollTime > MAX_TIME_SPINUP_MS) {
                    L.e("handleEvent", event, "TIMEOUT");
                    return handleFailureGoToReady(ErrorCode.BRAKE_ON_SPINUP_TIMEOUT);
                }

                Speed speed = (Speed) args[1];
                if (speed == null) {
                    return handleFailureGoToReady(ErrorCode.KICKR_NOT_PROVIDING_DATA);
                }
                // The nested call reaches this state's on_speed case and moves to State_9.
                if (speed.asMps() >= SpinDownAdvanced.SPINUP_TARGET_SPEED.asMps()) {
                    final boolean result = ML.state.handleEvent(Event.on_speed);
                    return result;
                }

                if (pollTime % 5000 == 0) {
                    L.d("handleEvent", event, "still waiting");
                }

                return true;

            case on_speed:
                return gotoState(new State_9_BrakeOnSpinDown());

            case abort:
                return handleFailureGoToReady(ErrorCode.ABORTED);

            case start:
            case set_brake_strength_factor_result_ok:
            case set_brake_strength_factor_result_failed:
            case read_brake_model_strength_ok:
            case read_brake_model_strength_failed:
            case spindown_result:
            case start_spindown_rsp_failed:
            case start_spindown_rsp_ok:
            case start_warmup_mode_failed:
            case start_warmup_mode_set:
                break;
            case reset_brake_strength:
                break;
            }
            L.e("handleEvent", event, "unexpected");
            return false;
        }

        @Override
        public String toString() {
            return "BRAKE_ON_SPIN_UP";
        }

    }

    /**
     * State_9_BrakeOnSpinDown, wait for brake on spin down complete
     */
    public class State_9_BrakeOnSpinDown extends BaseState {

        /**
         * Waits for the brake-on spindown result, then asks the trainer for its model brake
         * strength.
         */
        private State_9_BrakeOnSpinDown() {}

        @Override
        public SpinDownAdvanced.State getSpinDownState() {
            return SpinDownAdvanced.State.BRAKE_ON_SPINDOWN;
        }

        @Override
        public boolean handleEvent(Event event, Object... args) {
            switch (event) {
            case spindown_result:
                synchronized (ML) {

                    SpinDownAdvancedResultImplem resultBrakeOn = (SpinDownAdvancedResultImplem) args[0];
                    // A null result skips storage but still requests the strength; State_10 then
                    // finds no current brake-on result and fails with ABORTED.
                    if (resultBrakeOn != null) {
                        
                        if(resultBrakeOn.getResultTime() == 0 && resultBrakeOn.getResultTemp() == 0){
                            // the wheel kept being driven during the spindown,
                            // spindown results are invalid
                            return handleFailureGoToReady(ErrorCode.CONTINUED_SPEEDUP_DURING_SPINDOWN);
                        }
                        
                        ML.lastBrakeOnResult = resultBrakeOn;
                        ML.currentBrakeOnResult = resultBrakeOn;

                        notifyBrakeOnSpindownResult(resultBrakeOn);
                    }

                    // we need to read the brake model strength
                    final boolean result = sendReadBrakeModelStrengthReq();
                    // Every path in the spindown_result case returns, so control never reaches the
                    // poll case below from there.
                    if (result) {
                        L.i("handleEvent", event, "sendReadBrakeModelStrengthReq OK");
                        return gotoState(new State_10_WaitDetermineDeviceModelValues());
                    } else {
                        L.e("handleEvent", event, "sendReadBrakeModelStrengthReq FAILED");
                        return handleFailureGoToReady(ErrorCode.READ_BRAKE_MODEL_STRENGTH_REQUEST_FAILED);
                    }
                }
            case poll:
                long pollTime = (long) args[0];
                if (pollTime > MAX_TIME_SPINDOWN_MS) {
                    L.e("handleEvent", event, "TIMEOUT");
                    return handleFailureGoToReady(ErrorCode.BRAKE_ON_SPINDOWN_TIMEOUT);
                }

                if (pollTime % 5000 == 0) {
                    L.d("handleEvent", event, "still waiting");
                }

                return true;

            case abort:
                return handleFailureGoToReady(ErrorCode.ABORTED);

            case start:
            case set_brake_strength_factor_result_ok:
            case set_brake_strength_factor_result_failed:
            case read_brake_model_strength_ok:
            case read_brake_model_strength_failed:
            case on_speed:
            case start_spindown_rsp_failed:
            case start_spindown_rsp_ok:
            case start_warmup_mode_failed:
            case start_warmup_mode_set:
                break;
            case reset_brake_strength:
                break;
            }
            L.e("handleEvent", event, "unexpected");
            return false;
        }

        @Override
        public String toString() {
            return "BRAKE_ON_SPIN_DOWN";
        }

    }

    /**
     * State_10_WaitDetermineDeviceModelValues, wait for brake model strength determined
     */
    public class State_10_WaitDetermineDeviceModelValues extends BaseState {

        /**
         * Waits for the model brake strength, computes the factor, writes it, and hands off to
         * State_11 to wait for the write's reply.
         */
        private State_10_WaitDetermineDeviceModelValues() {}

        @Override
        public SpinDownAdvanced.State getSpinDownState() {
            return SpinDownAdvanced.State.FINALIZING;
        }

        /**
         * Counts repeat reads of the model strength; a fresh state object starts it at 0.
         */
        public int retries = 0;

        @Override
        public boolean handleEvent(Event event, Object... args) {
            switch (event) {
            case read_brake_model_strength_ok:

                synchronized (ML) {
                    // Both spindowns of this run must be present; gotoState clears them on every
                    // return to READY.
                    if (ML.currentBrakeOffResult == null || ML.currentBrakeOnResult == null) {
                        L.e("handleEvent", event, "");
                        return handleFailureGoToReady(ErrorCode.ABORTED);
                    }

                    // Factor = (1/brake-on time − 1/brake-off time) / model strength; for example
                    // times 10 and 20 give 0.1 − 0.05 = 0.05, and a strength of 0.05 gives a
                    // factor of 1.0.
                    final double BOff = (1 / ML.currentBrakeOffResult.getResultTime());
                    final double BOn = (1 / ML.currentBrakeOnResult.getResultTime());

                    final double deltaOnOff = BOn - BOff;

                    final double reportedModelBrakeStrength = (Double) args[0];

                    // The factor is stored and then sent; listeners hear it only when the write is
                    // issued.
                    final double lastBrakeFactor = deltaOnOff / reportedModelBrakeStrength;
                    ML.lastBrakeFactor = lastBrakeFactor;

                    if (sendSetBrakeFactor(lastBrakeFactor)) {
                        L.i("handleEvent", event, "sendSetBrakeFactor OK");

                        notifyDeterminedBrakeFactor(lastBrakeFactor);
                        return gotoState(new State_11_Finalizing());
                    } else {
                        L.i("handleEvent", event, "sendSetBrakeFactor FAILED");
                        return handleFailureGoToReady(ErrorCode.SET_BRAKE_STRENGTH_REQUEST_FAILED);
                    }
                }

            case read_brake_model_strength_failed:

                return handleFailureGoToReady(ErrorCode.READ_BRAKE_MODEL_STRENGTH_RSP_FAILED);

            case poll:
                synchronized (ML) {
                    long pollTime = (long) args[0];
                    // The poller is not restarted in this state, so once past the limit every
                    // later poll takes this branch again.
                    if (pollTime > MAX_TIME_READ_BRAKE_MODEL_STRENGTH_MS) {

                        // no model brake strength received from the trainer
                        if(getObserver().getProductType() == ProductType.WAHOO_KICKR_SNAP) {
                            // A SNAP never retries the read; it either uses the legacy model or
                            // fails.
                            L.i("using legacy default values for SNAP");

                            final double BOff = (1 / ML.currentBrakeOffResult.getResultTime());
                            final double BOn = (1 / ML.currentBrakeOnResult.getResultTime());
                            final double deltaOnOff = BOn - BOff;

                            double modelBrakeStrength = -1;
                            final DeviceInfo deviceInfo = (DeviceInfo) getObserver()
                                    .getCurrentCapability(Capability.CapabilityType.DeviceInfo);
                            if (deviceInfo != null) {
                                // Only hardware revisions DX, 1 and 2 get a legacy strength; other
                                // revisions, or no DeviceInfo, leave the -1 marker.
                                final String hwRevision = deviceInfo.getDeviceInfo(DeviceInfo.Type.HARDWARE_REVISION);
                                // Use the legacy model for hardware revisions DX, 1 and 2.
                                if (hwRevision.equals("DX") || hwRevision.equals("1")
                                        || hwRevision.equals("2")) {
                                    // Strength = brake-on temperature × slope + offset; a
                                    // temperature of 25 gives 25 × −0.0006676 + 0.08190 ≈ 0.06521.
                                    modelBrakeStrength = ML.currentBrakeOnResult.getResultTemp()
                                            * EXPECTED_BRAKE_STRENGHT_SLOPE + SNAP_LEGACY_EXPECTED_BRAKE_STRENGTH_OFFSET;
                                }
                            }

                            // -1 means no legacy strength applied, so the run fails rather than
                            // dividing by it.
                            if (modelBrakeStrength == -1) {
                                return handleFailureGoToReady(ErrorCode.KICKR_NOT_PROVIDING_DATA);
                            } else {
                                // Same factor formula as the reported-strength path, with the
                                // legacy strength as divisor.
                                final double lastBrakeFactor = deltaOnOff / modelBrakeStrength;
                                ML.lastBrakeFactor = lastBrakeFactor;

                                if (sendSetBrakeFactor(lastBrakeFactor)) {
                                    L.i("handleEvent", event, "sendSetBrakeFactor OK");
                                    notifyDeterminedBrakeFactor(lastBrakeFactor);
                                    return gotoState(new State_11_Finalizing());
                                } else {
                                    L.i("handleEvent", event, "sendSetBrakeFactor FAILED");
                                    return handleFailureGoToReady(ErrorCode.SET_BRAKE_STRENGTH_REQUEST_FAILED);
                                }
                            }
                        }

                        // With one-second polls, the polls after 45000 send read two and read
                        // three, and the next one fails the run.
                        if(retries >= 2){
                            L.e("retrying sendReadModelBrakeStrengthReq timed out twice");
                            return handleFailureGoToReady(ErrorCode.SET_BRAKE_STRENGTH_REQUEST_FAILED);
                        }

                        // Retry the read request
                        if (sendReadBrakeModelStrengthReq()) {
                            L.i("handleEvent", event, "sendReadBrakeModelStrengthReq OK");
                            retries++;
                        } else {
                            L.e("handleEvent", event, "sendReadBrakeModelStrengthReq FAILED");
                            return handleFailureGoToReady(ErrorCode.READ_BRAKE_MODEL_STRENGTH_REQUEST_FAILED);
                        }
                    }
                }
                return true;

            case abort:
                return handleFailureGoToReady(ErrorCode.ABORTED);

            case start:
            case set_brake_strength_factor_result_ok:
            case set_brake_strength_factor_result_failed:
            case on_speed:
            case spindown_result:
            case start_spindown_rsp_failed:
            case start_spindown_rsp_ok:
            case start_warmup_mode_failed:
            case start_warmup_mode_set:
                break;
            case reset_brake_strength:
                break;
            }
            L.e("handleEvent", event, "unexpected");
            return false;
        }

        @Override
        public String toString() {
            return "WAIT_DETERMINE_DEVICE_MODEL_VALUES";
        }

    }

    /**
     * State_11_Finalizing, wait for set brake performed
     */
    public class State_11_Finalizing extends BaseState {

        /**
         * Waits for the trainer's reply to the set brake strength factor request.
         */
        private State_11_Finalizing() {}

        @Override
        public SpinDownAdvanced.State getSpinDownState() {
            return SpinDownAdvanced.State.FINALIZING;
        }

        @Override
        public boolean handleEvent(Event event, Object... args) {
            final long pollTime;
            switch (event) {
            case set_brake_strength_factor_result_ok:
                // Success returns to READY with no failure callback; the factor was already sent
                // to listeners by State_10.
                return gotoState(new State_1_Ready());
            case set_brake_strength_factor_result_failed:
                return handleFailureGoToReady(ErrorCode.SET_BRAKE_STRENGTH_RSP_FAILED);
            case poll:
                pollTime = (long) args[0];
                if (pollTime > MAX_TIME_COMPLETED_MS) {
                    L.e("handleEvent", event, "TIMEOUT");
                    return handleFailureGoToReady(ErrorCode.SET_BRAKE_STRENGTH_RSP_TIMEOUT);
                }
                if (pollTime % 5000 == 0) {
                    L.d("handleEvent", event, "still waiting");
                }
                return true;
            case abort:
                return handleFailureGoToReady(ErrorCode.ABORTED);

            case start:
            case read_brake_model_strength_failed:
            case read_brake_model_strength_ok:
            case on_speed:
            case spindown_result:
            case start_spindown_rsp_failed:
            case start_spindown_rsp_ok:
            case start_warmup_mode_failed:
            case start_warmup_mode_set:
                break;
            case reset_brake_strength:
                break;
            }
            L.e("handleEvent", event, "unexpected");
            return false;
        }

        @Override
        public String toString() {
            return "FINALIZING";
        }

    }

    /**
     * Immutable record of one spindown result from processPacket, together with the firmware and
     * serial read at that moment.
     */
    public static class SpinDownAdvancedResultImplem implements SpinDownResult {
        public final int offset;
        public final float temp;
        /**
         * Divided into 1 in State_10 to give the brake term for the factor.
         */
        public final float time;
        public final String version;
        public final String serial;

        @Override
        public String getFirmwareVersion() {
            return version;
        }

        @Override
        public int getResultOffset() {
            return offset;
        }

        @Override
        public float getResultTemp() {
            return temp;
        }

        @Override
        public float getResultTime() {
            return time;
        }

        @Override
        public String getSerialNumber() {
            return serial;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("SpinDownResultImplem");
            sb.append(" [offset=").append(offset);
            sb.append(", temp=").append(temp);
            sb.append(", time=").append(time);
            sb.append(", version=").append(version);
            sb.append(", serial=").append(serial);
            sb.append(']');
            return sb.toString();
        }

        /**
         * Private, so results are built only inside this class from the trainer's spindown packet.
         */
        private SpinDownAdvancedResultImplem(int offset, float temp, float time, String version, String serial) {
            this.offset = offset;
            this.temp = temp;
            this.time = time;
            this.version = version;
            this.serial = serial;
        }
    }

}
