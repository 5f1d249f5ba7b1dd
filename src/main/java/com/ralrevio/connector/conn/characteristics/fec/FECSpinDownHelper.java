/*
 * Runs a trainer spin down calibration as a four-state machine driven by incoming packets, caller
 * requests and a poller. sendStartSpinDown moves READY to waiting for the target speed and sends
 * the request. A calibration-in-progress packet with a target speed moves to spin up. A poll that
 * sees the last general-data speed at or above that target moves to spin down, and the calibration
 * response ends the run with a result or a failure. All shared fields live in ML, and event
 * dispatch, state changes and field access all hold that lock; a timeout in any polling state
 * fails the run and returns to READY.
 */
package com.ralrevio.connector.conn.characteristics.fec;

import com.ralrevio.common.datatypes.Speed;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.log.Logger;
import com.ralrevio.common.threading.Poller;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.SpinDown;
import com.ralrevio.connector.conn.characteristics.ANTHelper;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.fec.FECCalibrationInProgressPacket;
import com.ralrevio.connector.packets.fec.FECCalibrationRequestResponsePacket;
import com.ralrevio.connector.packets.fec.FECGeneralDataPacket;
import com.ralrevio.connector.packets.fec.FECSpecificTrainerDataPacket;

import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.StringHelpers;

/**
 * Handles FEC messages related to Spin Down.
 * <p>
 * The start request is sent as Ant Acknowledged data.
 */
public class FECSpinDownHelper extends ANTHelper implements SpinDown {

    /**
     * Every message goes through L.e, including normal transitions; setState also sets its prefix
     * to the current state's name.
     */
    public static final Logger L = new Logger("FECSpinDownHelper");

    /**
     * A set, so adding the same listener twice has no effect; each notify loop iterates a
     * snapshot, so a listener may add or remove listeners from inside its callback.
     */
    public final CopyOnWriteArraySet<Listener> mListeners = new CopyOnWriteArraySet<Listener>();

    /**
     * Holds the fields that must only be read or written while synchronized on ML; the private
     * constructor leaves the enclosing class as the only creator.
     */
    public class MustLock {
        /**
         * Latest calibration-in-progress packet; its target speed is the threshold state 3
         * compares against, and it is cleared on abort from states 3 and 4 and after a result in
         * state 4.
         */
        public FECCalibrationInProgressPacket calibrationInfo;
        /**
         * Latest general data packet, the source of the current speed for both state 3 and
         * getSpindownSpeed.
         */
        public FECGeneralDataPacket lastKnownData;
        /**
         * Not cleared when a run ends, so getLastSpinDownResult keeps returning the last response;
         * null until the first spin down response arrives.
         */
        public SpinDownResult lastResult;
        /**
         * Starts in READY, which does not poll, so the poller runs only after setState enters a
         * polling state.
         */
        public State state = new State_1_READY();

        private MustLock() {
        }
    }

    /**
     * The single lock object for this helper; setState and handleEvent re-enter it while already
     * holding it, which Java monitors allow.
     */
    public final MustLock ML = new MustLock();

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // STATE MACHINE
    // ///////////////////////////////////////////////////////////////////////////////////////////

    public enum Event {
        /**
         * Every state's switch has a default that calls Log.assert_ and returns false, so a new
         * constant must be added to each state's switch.
         */
        start, top_speed_received, response_received, abort, poll
    }

    /**
     * Each transition creates a fresh state instance; handleEvent returns true when the event was
     * acted on or ignored and false when it was unexpected.
     */
    public abstract class State {
        private State() {
        }

        /**
         * True for states 2 to 4: setState then runs the poller and isSpindownInProgress reports
         * true.
         */
        public abstract boolean polls();

        public abstract boolean handleEvent(Event event, Object... params);

        /**
         * Logs and returns false, telling the caller the event did not fit the current state.
         */
        public boolean unexpected(Event event) {
            L.e("handleEvent unexpected", event);
            return false;
        }

        /**
         * Logs and returns true, so harmless events still count as handled.
         */
        public boolean ignore(Event event) {
            L.e("handleEvent ignore", event);
            return true;
        }

        @Override
        public abstract String toString();
    }

    /**
     * Not doing any spin down.
     */
    public class State_1_READY extends State {

        private State_1_READY() {
        }

        @Override
        public boolean polls() {
            return false;
        }

        @Override
        public String toString() {
            return "STATE 1: READY";
        }

        @Override
        public boolean handleEvent(Event event, Object... params) {
            // Only start leaves READY; events raised by calibration packets are unexpected here,
            // while abort and a stray poll are harmless.
            switch (event) {
            case start:
                return setState(new State_2_WAIT_GET_TOP_SPEED());
            case abort:
                return ignore(event);
            case top_speed_received:
            case response_received:
                return unexpected(event);
            case poll:
                return ignore(event);
            default:
                Log.assert_(event);
                return false;
            }
        }
    }

    /**
     * Sent start spin down CMD, waiting for top speed info packet.
     */
    public class State_2_WAIT_GET_TOP_SPEED extends State {

        private State_2_WAIT_GET_TOP_SPEED() {
        }

        @Override
        public boolean polls() {
            return true;
        }

        @Override
        public String toString() {
            return "STATE 2: WAIT GET TOP SPEED";
        }

        @Override
        public boolean handleEvent(Event event, Object... params) {
            switch (event) {
            case top_speed_received:
                // Listeners hear that the run started before the state changes; both states poll,
                // so isSpindownInProgress is true either way.
                notifySpindownStarted();
                return setState(new State_3_SPIN_UP());
            case abort:
                return setState(new State_1_READY());
            case start:
                return unexpected(event);
            // A calibration response before any target speed arrived is reported as a connection
            // error and ends the run.
            case response_received:
                notifySpindownFailed(ErrorCode.CONNECTION_ERROR);
                return setState(new State_1_READY());
            case poll:
                // params[0] is the poll count in ms supplied by the poller's onPoll.
                Long time = (Long) params[0];
                // The limit is strict: a count of 60000 keeps waiting, 61000 fails with
                // WAIT_TARGET_SPEED_TIMEOUT.
                if ((time != null) && (time > MAX_TIME_WAIT_GET_TARGET_SPEED_MS)) {
                    notifySpindownFailed(ErrorCode.WAIT_TARGET_SPEED_TIMEOUT);
                    return setState(new State_1_READY());
                }
                return ignore(event);
            default:
                Log.assert_(event);
                return false;
            }
        }
    }

    /**
     * Monitors speed waiting for top speed to be reached.
     */
    public class State_3_SPIN_UP extends State {

        private State_3_SPIN_UP() {
        }

        @Override
        public boolean polls() {
            return true;
        }

        @Override
        public String toString() {
            return "STATE 3: SPIN UP";
        }

        @Override
        public boolean handleEvent(Event event, Object... params) {
            switch (event) {
            case top_speed_received:
            case start:
                return unexpected(event);
            case response_received:
                notifySpindownFailed(ErrorCode.CONNECTION_ERROR);
                return setState(new State_1_READY());
            case abort:
                // Clearing the cached packets makes getSpindownTargetSpeed and getSpindownSpeed
                // return null after the abort.
                synchronized (ML) {
                    ML.calibrationInfo = null;
                    ML.lastKnownData = null;
                }
                return setState(new State_1_READY());
            case poll:
                Long time = (Long) params[0];
                if ((time != null) && (time > MAX_TIME_SPINUP_MS)) {
                    notifySpindownFailed(ErrorCode.SPIN_UP_TIMEOUT);
                    return setState(new State_1_READY());
                }

                // Checked on every poll rather than on each data packet; for example speed 8.4 m/s
                // against target 8.3 m/s moves to state 4, and a missing speed or target keeps
                // waiting.
                synchronized (ML) {
                    if (ML.lastKnownData != null) {
                        Double speedMps = ML.lastKnownData.getSpeedMps();
                        Double targetSpeed = ML.calibrationInfo.getTargetSpeed();
                        if ((speedMps != null) && (targetSpeed != null) && (speedMps >= targetSpeed)) {
                            // Listeners are told of the change to spin down before the state is
                            // switched.
                            notifySpindownStateChanged();
                            return setState(new State_4_SPIN_DOWN());
                        }
                    }
                }

                return ignore(event);
            default:
                Log.assert_(event);
                return false;
            }
        }
    }

    /**
     * Waiting for spin down results.
     */
    public class State_4_SPIN_DOWN extends State {

        private State_4_SPIN_DOWN() {
        }

        @Override
        public boolean polls() {
            return true;
        }

        @Override
        public String toString() {
            return "STATE 4: SPIN DOWN";
        }

        @Override
        public boolean handleEvent(Event event, Object... params) {
            switch (event) {
            case top_speed_received:
            case start:
                return unexpected(event);
            case abort:
                synchronized (ML) {
                    ML.calibrationInfo = null;
                    ML.lastKnownData = null;
                }
                return setState(new State_1_READY());
            case response_received:
                synchronized (ML) {
                    SpinDownResult spindownResult = ML.lastResult;
                    // Zero time together with zero temperature means the trainer reported no
                    // usable result; time 12.5 with temperature 0 still counts as complete.
                    if ((spindownResult.getResultTime() == 0) && (spindownResult.getResultTemp() == 0))
                        notifySpindownFailed(ErrorCode.CONTINUED_SPEEDUP_DURING_SPINDOWN);
                    else
                        notifySpindownComplete(spindownResult);
                    ML.calibrationInfo = null;
                    ML.lastKnownData = null;
                }
                return setState(new State_1_READY());
            case poll:
                Long time = (Long) params[0];
                // Spin down allows up to 180000 ms after entering this state before failing with
                // SPIN_DOWN_TIMEOUT.
                if ((time != null) && (time > MAX_TIME_SPINDOWN_MS)) {
                    notifySpindownFailed(ErrorCode.SPIN_DOWN_TIMEOUT);
                    return setState(new State_1_READY());
                }

                return ignore(event);
            default:
                Log.assert_(event);
                return false;
            }
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Overridden API
    // ///////////////////////////////////////////////////////////////////////////////////////////

    public FECSpinDownHelper(Observer observer) {
        super(observer);
    }

    @Override
    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void clearListeners() {
        mListeners.clear();
    }

    @Override
    public void processPacket(Packet packet) {
        // Packet types not listed fall to the default and are dropped.
        switch (packet.getPacketType()) {
        case Packet.PacketType.FECGeneralDataPacket: // FECGeneralDataPacket
            FECGeneralDataPacket gd = (FECGeneralDataPacket) packet;
            synchronized (ML) {
                ML.lastKnownData = gd;
            }
            break;
        case Packet.PacketType.FECCalibrationRequestResponsePacket: // FECCalibrationRequestResponsePacket
            FECCalibrationRequestResponsePacket crrp = (FECCalibrationRequestResponsePacket) packet;
            // Calibration responses that are not for spin down are ignored entirely, including by
            // the state machine.
            if (crrp.isSpinDownCalibration()) {
                // Missing fields default to 0; the spin down time is divided by 1000, so 12500
                // becomes 12.5.
                int offset = (crrp.getZeroOffset() != null) ? crrp.getZeroOffset().intValue() : 0;
                float temp = (crrp.getTemperature() != null) ? crrp.getTemperature().floatValue() : 0;
                float time = (crrp.getSpinDownTime() != null) ? crrp.getSpinDownTime().floatValue() / 1000f : 0;
                synchronized (ML) {
                    ML.lastResult = new FECSpinDownResult(offset, temp, time, null, null);
                    L.e("processPacket", ML.lastResult);
                }

                synchronized (ML) {
                    if (!isSpindownInProgress()) {
                        if ((time == 0) && (temp == 0))
                            notifySpindownFailed(ErrorCode.CONTINUED_SPEEDUP_DURING_SPINDOWN);
                        else {
                            // lastResult is read here under the ML lock.
                            notifySpindownComplete(ML.lastResult);
                        }
                    }

                    // Outside a spin down listeners have been told the outcome above. This event
                    // drives the state machine: states 2 and 3 report CONNECTION_ERROR, state 4
                    // reports the outcome from lastResult, and READY logs it as unexpected.
                    handleEvent(Event.response_received);
                }
            }
            break;
        case Packet.PacketType.FECCalibrationInProgressPacket: // FECCalibrationInProgressPacket
            FECCalibrationInProgressPacket cip = (FECCalibrationInProgressPacket) packet;
            synchronized (ML) {
                ML.calibrationInfo = cip;
                // Only packets carrying a target speed raise the event; outside state 2 it is
                // logged as unexpected, and no state reads the speed passed as a parameter.
                if (cip.getTargetSpeed() != null) {
                    if (ML.calibrationInfo != null) {
                        handleEvent(Event.top_speed_received, cip.getTargetSpeed());
                    }
                }
            }
            break;
        case Packet.PacketType.FECSpecificTrainerDataPacket: // FECSpecificTrainerDataPacket
            FECSpecificTrainerDataPacket strp = (FECSpecificTrainerDataPacket) packet;

            // Registration happens on every such packet that has the calibration-required flag
            // set.
            if (strp.isResistanceCalibrationRequired()) {
                registerCapability(Capability.CapabilityType.SpinDown);
            }
            break;

        default:
            break;
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public SpinDownResult getLastSpinDownResult() {
        synchronized (ML) {
            return ML.lastResult;
        }
    }

    @Override
    public boolean isSpindownInProgress() {
        synchronized (ML) {
            // The polling states are exactly states 2, 3 and 4, so this doubles as the in-progress
            // test.
            return ML.state.polls();
        }
    }

    @Override
    public boolean sendStartSpinDown() {
        // The event's result is discarded: the request is sent even when start was unexpected in
        // states 2 to 4 and the state did not change.
        handleEvent(Event.start);
        // The return value reflects only the send; if it fails, the machine stays in state 2 until
        // the target-speed timeout.
        return sendStartSpinDownRequest();
    }

    @Override
    public boolean abortSpindown() {
        // Returns true in every state, since abort is either handled or ignored everywhere.
        return handleEvent(Event.abort);
    }

    @Override
    public Speed getSpindownTargetSpeed() {
        synchronized (ML) {
            if ((ML.calibrationInfo != null) && (ML.calibrationInfo.getTargetSpeed() != null)) {
                // The packet's target speed is taken as meters per second.
                return Speed.fromMetersPerSecond(ML.calibrationInfo.getTargetSpeed().doubleValue());
            } else {
                return null;
            }
        }
    }

    @Override
    public Speed getSpindownSpeed() {
        synchronized (ML) {
            if ((ML.lastKnownData != null) && (ML.lastKnownData.getSpeedMps() != null)) {
                return Speed.fromMetersPerSecond(ML.lastKnownData.getSpeedMps());
            } else {
                return null;
            }
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////

    public static final long MAX_TIME_WAIT_GET_TARGET_SPEED_MS = 60000;
    /**
     * Spin up may last up to 360000 ms (6 minutes) and spin down 180000 ms (3 minutes); the target
     * speed wait above allows 60000 ms (1 minute).
     */
    public static final long MAX_TIME_SPINUP_MS = 360000;
    public static final long MAX_TIME_SPINDOWN_MS = 180000;

    /**
     * onPoll feeds the poll count into the current state, which is how every timeout and the spin
     * up speed check are driven.
     */
    public final Poller mPoller = new Poller(1000, "FECSpinDownHelper") {

        @Override
        public void onPoll() {
            // The polled time in ms is passed as params[0]. Every polling state compares it with
            // its own MAX_TIME constant.
            handleEvent(Event.poll, mPoller.getPollCountMs());
        }
    };

    /**
     * Called from inside handleEvent while ML is already held; restart on each entry into a
     * polling state, including from state 2 to 3 and from 3 to 4.
     */
    private boolean setState(State state) {
        synchronized (ML) {
            L.e("setState", ML.state, "to", state);
            ML.state = state;
            L.setPrefix(state.toString());

            if (state.polls())
                mPoller.restart();
            else
                mPoller.stop();

            return true;
        }
    }

    /**
     * Serializes events from the packet path, the poller and API callers on ML; listeners are
     * notified inside this lock, so a slow listener delays packets and polls.
     */
    private boolean handleEvent(Event event, Object... params) {
        synchronized (ML) {
            return ML.state.handleEvent(event, params);
        }
    }

    private void notifySpindownStarted() {
        L.e("notifySpindownStarted");

        // Each listener is called in turn; an exception from one stops the remaining ones and
        // propagates to the event's caller.
        for (Listener listener : mListeners) {
            listener.onSpindownStarted();
        }
    }

    private void notifySpindownStateChanged() {
        L.e("notifySpindownStateChanged");

        for (Listener listener : mListeners) {
            listener.onSpindownStateChanged();
        }
    }

    private void notifySpindownComplete(SpinDownResult result) {
        L.e("notifySpindownComplete", result);

        for (Listener listener : mListeners) {
            listener.onSpindownComplete(result);
        }
    }

    private void notifySpindownFailed(ErrorCode errorCode) {
        L.e("notifySpindownFailed", errorCode);

        for (Listener listener : mListeners) {
            listener.onSpindownFailed(errorCode);
        }
    }

    private boolean sendStartSpinDownRequest() {
        // Sent as acknowledged data and labelled with the method name for the send call.
        byte[] p = FECCalibrationRequestResponsePacket.encode(false, true);
        return sendAcknowledgedData("sendStartSpinDownRequest", p);
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////

    public static class FECSpinDownResult implements SpinDownResult {

        /**
         * All fields are final and set only by the constructor, so a result never changes after it
         * is created.
         */
        public final int offset;

        public final float temp;

        public final float time;

        public final String version;

        public final String serial;

        /**
         * The only construction in this helper passes null for version and serial, so those
         * getters return null for its results.
         */
        private FECSpinDownResult(int offset, float temp, float time, String version, String serial) {
            this.offset = offset;
            this.temp = temp;
            this.time = time;
            this.version = version;
            this.serial = serial;
        }

        @Override
        public float getResultTime() {
            return time;
        }

        @Override
        public float getResultTemp() {
            return temp;
        }

        @Override
        public int getResultOffset() {
            return offset;
        }

        @Override
        public String getFirmwareVersion() {
            return version;
        }

        @Override
        public String getSerialNumber() {
            return serial;
        }

        @Override
        public String toString() {
            // Used in the log lines written when a result is recorded or reported.
            return StringHelpers.newBuilderOf("SpinDownResultImplem [offset=").append(offset).append(" temp=").append(temp)
                    .append(" time=").append(time).append(" version=").append(version).append(" serial=").append(serial)
                    .append(']').toString();
        }
    }
}
