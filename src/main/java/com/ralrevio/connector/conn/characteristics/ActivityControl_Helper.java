/*
 * Drives activity-type and activity-calibration exchanges with the device over a control-point
 * characteristic. The send methods queue encoded requests, and processPacket matches replies by
 * packet type, updates state in ML and reports outcomes through callbacks posted to
 * mCallbackHandler. Calibration get and set share one slot: each refuses to start while
 * ML.requesting or ML.sending is set, and mSendRecievePoller clears an exchange that stalls.
 * X-counting calibration travels in two parts, and the reply to part 0 triggers the request for
 * part 1 before listeners hear the result. onDeviceConnected registers the capability and reads
 * the current activity type, but only when the feature flag is enabled and the product type
 * matches.
 */
package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.log.Logger;
import com.ralrevio.common.threading.RunPoller;
import com.ralrevio.connector.capabilities.ActivityControl;
import com.ralrevio.connector.capabilities.ActivityType;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.conn.connections.params.ProductType;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.conn.devices.btle.BTLEQueueResult;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.txcp.TXCPR_GetActivityCalibrationPacket;
import com.ralrevio.connector.packets.txcp.TXCPR_GetActivityTypePacket;
import com.ralrevio.connector.packets.txcp.TXCPR_ResetActivityCalibrationPacket;
import com.ralrevio.connector.packets.txcp.TXCPR_SetActivityCalibrationPacket;
import com.ralrevio.connector.packets.txcp.TXCPR_SetActivityTypePacket;
import com.ralrevio.connector.util.Features;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Responsible for handling the following capabilities: ActivityControl
 */
public class ActivityControl_Helper extends ControlPointHelper implements ActivityControl {

    public static final Logger L = new Logger("ActivityControl_Helper");

    /**
     * Passed to the superclass, which writes the commands issued here to this characteristic.
     */
    public static final BTLECharacteristic.Type CHAR_TYPE = BTLECharacteristic.Type.TICKRX_CONTROL_POINT;

    /**
     * Every field is read and written only while holding ML. The timeout poller, processPacket and
     * the send methods all synchronize on it.
     */
    public static class MustLock {
        public ActivityType activityType; // null unless known

        public ActivityType requesting; // activityType for which data is being requested

        /**
         * Keeps the part 0 payload of an X-counting calibration read until part 1 arrives, when
         * fromData combines the two.
         */
        public byte[] requestingPart0; // XCount only

        /**
         * Non-null from a successfully queued first write until the exchange ends, fails or times
         * out. processPacket uses its runtime class to decide whether a second part must be sent.
         */
        public CalibrationData sending; // data that is being set

        private MustLock() {
        }
    }

    public final MustLock ML = new MustLock();

    public final CopyOnWriteArraySet<Listener> mListeners = new CopyOnWriteArraySet<>();

    /**
     * Timeout for calibration exchanges. It is started when a get or set is queued, restarted
     * after each intermediate part, and stopped when the exchange completes.
     */
    public final RunPoller mSendRecievePoller = RunPoller.main(1000, "ActivityControl_Helper", new Runnable() {

        @Override
        public void run() {
            // Once the poller count passes 20, the pending exchange is dropped without any
            // listener callback, so callers receive no completion for a timed-out request.
            if (mSendRecievePoller.getPollCountSec() > 20) {
                synchronized (ML) {
                    // sending is checked first. Both cannot be set at the same time because each
                    // send method refuses while the other is pending.
                    if (ML.sending != null) {
                        ML.sending = null;
                    } else if (ML.requesting != null) {
                        ML.requesting = null;
                        ML.requestingPart0 = null;
                    } else {
                        L.e("Unexpected timeout");
                    }
                    // Stopped inside the lock so that a reply handled concurrently sees a
                    // consistent state.
                    mSendRecievePoller.stop();
                }
            }
        }
    });

    public ActivityControl_Helper(Observer observer) {
        super(observer, CHAR_TYPE);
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
    public ActivityType getActivityType() {
        synchronized (ML) {
            return ML.activityType;
        }
    }

    /**
     * Cannot determine the ActivityType until it is read in onDeviceConnected
     */
    @Override
    public void onDeviceConnected() {
        // The superclass handling runs first, so the control point is prepared before any command
        // is written.
        super.onDeviceConnected();
        if (Features.isEnabled(Features.Type.CAPABILITY_ACTIVITY_CONTROL)) {
            // Only this one product type gets the capability. For others, and when the feature is
            // off, nothing is registered and no read is sent.
            if (getObserver().getProductType() == ProductType.WAHOO_TICKR_X) {
                registerCapability(Capability.CapabilityType.ActivityControl);
                // The reply arrives as a TXCPR_GetActivityTypePacket in processPacket, which
                // stores it in ML.activityType. Until then getActivityType returns null.
                sendGetActivityType();
            } else {
                L.e("onDeviceConnected not a tickrx");
            }
        } else {
            L.i("onDeviceConnected feature not enabled");
        }
    }

    @Override
    public void processPacket(Packet packet) {
        // Stays true unless a follow-up part was queued successfully. False keeps the pending
        // state and restarts the timeout instead of clearing it.
        boolean complete = true;

        switch (packet.getPacketType()) {
        case Packet.PacketType.TXCPR_GetActivityCalibrationPacket: { // get activity calibration
            synchronized (ML) {
                TXCPR_GetActivityCalibrationPacket pkt = (TXCPR_GetActivityCalibrationPacket) packet;

                // A reply that arrives with nothing pending is only logged. complete stays true,
                // so the state is cleared and the poller stopped anyway.
                if (ML.requesting != null) {

                    // The activity type is taken from the reply, not from ML.requesting, and it
                    // chooses how the payload is decoded.
                    final ActivityType activityType = pkt.getActivityType();

                    if (pkt.success()) {
                        switch (activityType) {
                        // Example: sendGetActivityCalibration(X_COUNTING) sends part 0. The reply
                        // for part 0 is stored and part 1 is requested, with complete set to false
                        // and the poller restarted. The reply for part 1 is combined with the
                        // stored part and reported, and then the state is cleared.
                        case X_COUNTING: {
                            final int part = pkt.getPart();
                            if (part == 0) {
                                ML.requestingPart0 = pkt.getData();
                                BTLEQueueResult sent = executeWriteCommand( //
                                        TXCPR_GetActivityCalibrationPacket.encodeReq(activityType,
                                                1), Packet.PacketType.TXCPR_GetActivityCalibrationPacket);
                                // If queuing the part 1 request fails, failure is reported right
                                // away and complete stays true, so the exchange ends.
                                if (sent.success()) {
                                    L.i("processPacket requesting xcount calib data part 1");
                                    complete = false;
                                } else {
                                    L.e("processPacket failed to request xcount calib data part 1");
                                    notifyGetActivityCalibration(false, activityType, null);
                                }
                            } else if (part == 1) {
                                // fromData returns null when the two parts cannot be decoded, and
                                // that is reported as a failure.
                                CalibrationDataXCount data = CalibrationDataXCount.fromData(ML.requestingPart0,
                                        pkt.getData());
                                if (data != null) {
                                    L.i("processPacket xcount calib data ok", data);
                                    notifyGetActivityCalibration(true, activityType, data);
                                } else {
                                    L.e("processPacket failed to decode xcount calib data", pkt);
                                    notifyGetActivityCalibration(false, activityType, null);
                                }
                            } else {
                                L.e("processPacket unexpected XCount part", part);
                                notifyGetActivityCalibration(false, activityType, null);
                            }
                            break;
                        }
                        // Running calibration fits in a single reply, so it is decoded and
                        // reported at once.
                        case RUNNING: {
                            CalibrationDataRun data = CalibrationDataRun.fromData(pkt.getData());
                            if (data != null) {
                                L.i("processPacket run calib data ok", data);
                                notifyGetActivityCalibration(true, activityType, data);
                            } else {
                                L.e("processPacket failed to decode run calib data", pkt);
                                notifyGetActivityCalibration(false, activityType, null);
                            }
                            break;
                        }
                        // CYCLING and INDOOR_CYCLING pass the check in sendGetActivityCalibration,
                        // so their replies reach this branch and are reported as failure.
                        default:
                            L.e("processPacket unexpected calib activity type", pkt);
                            notifyGetActivityCalibration(false, activityType, null);
                            break;
                        }
                    } else {
                        L.e("processPacket device responded error", pkt);
                        notifyGetActivityCalibration(false, activityType, null);
                    }
                } else {
                    L.e("processPacket unexpected TXCPR_GetActivityCalibrationPacket");
                }

                // Ends the exchange so that a new get or set is accepted. Otherwise the timeout
                // count is reset while the next part is awaited.
                if (complete) {
                    ML.requesting = null;
                    ML.requestingPart0 = null;
                    mSendRecievePoller.stop();
                } else {
                    mSendRecievePoller.restart();
                }
            }
            break;
        }

        case Packet.PacketType.TXCPR_GetActivityTypePacket: { // get activity type
            synchronized (ML) {
                TXCPR_GetActivityTypePacket pkt = (TXCPR_GetActivityTypePacket) packet;
                if (pkt.success()) {
                    // Stored before notifying, so a listener that calls getActivityType sees the
                    // new value.
                    ML.activityType = pkt.getActivityType();
                    notifyGetActivityType(true, ML.activityType);
                    checkSetPreSdk18Notifs();
                } else {
                    // On error ML.activityType keeps its earlier value, and listeners get null.
                    notifyGetActivityType(false, null);
                }
            }
            break;
        }

        case Packet.PacketType.TXCPR_SetActivityCalibrationPacket: { // set activity calibration
            synchronized (ML) {
                TXCPR_SetActivityCalibrationPacket pkt = (TXCPR_SetActivityCalibrationPacket) packet;

                if (ML.sending != null) {
                    // Running calibration is written in one part, so its acknowledgement ends the
                    // exchange.
                    if (ML.sending instanceof CalibrationDataRun) {
                        notifySetActivityCalibration(pkt.success(), pkt.getActivityType());
                    } else if (ML.sending instanceof CalibrationDataXCount) {
                        // A successful ack for part 0 triggers sending part 1. Any other reply ends
                        // the exchange with that packet's success flag.
                        if (pkt.getPart() == 0 && pkt.success()) {
                            // Part 1 is taken from the same CalibrationData that
                            // sendSetActivityCalibration stored in ML.sending.
                            BTLEQueueResult sent = executeWriteCommand(
                                    TXCPR_SetActivityCalibrationPacket.encodeReq(ActivityType.X_COUNTING, 1,
                                            ML.sending.getData(1)), Packet.PacketType.TXCPR_SetActivityCalibrationPacket);
                            if (sent.success()) {
                                complete = false; // keep going
                            } else {
                                notifySetActivityCalibration(false, ActivityType.X_COUNTING);
                            }
                        } else {
                            notifySetActivityCalibration(pkt.success(), ActivityType.X_COUNTING);
                        }
                    }
                } else {
                    L.e("processPacket unexpected TXCPR_SetActivityCalibrationPacket");
                }

                // A reply for any other CalibrationData type sends no callback but still clears
                // the slot here.
                if (complete) {
                    ML.sending = null;
                    mSendRecievePoller.stop();
                } else {
                    mSendRecievePoller.restart();
                }
            }
            break;
        }

        case Packet.PacketType.TXCPR_ResetActivityCalibrationPacket: { // reset activity calibration
            // Reset is not tracked in ML and has no timeout. Each reply is passed straight to
            // listeners, and this case takes no lock.
            TXCPR_ResetActivityCalibrationPacket pkt = (TXCPR_ResetActivityCalibrationPacket) packet;
            notifyResetActivityCalibration(pkt.success(), pkt.getActivityType());
            break;
        }

        case Packet.PacketType.TXCPR_SetActivityTypePacket: { // set activity type
            synchronized (ML) {
                TXCPR_SetActivityTypePacket pkt = (TXCPR_SetActivityTypePacket) packet;
                final ActivityType requestedActivityType = pkt.getRequestedActivityType();
                // Overwritten with the type the device reports, even when success is false, so ML
                // tracks what the device says is active.
                ML.activityType = pkt.getActualActivityType();
                notifySetActivityType(pkt.success(), requestedActivityType, ML.activityType);
                checkSetPreSdk18Notifs();
            }
            break;
        }
        }
    }

    @Override
    public boolean sendSetActivityType(ActivityType requesting) {
        L.i("sendSetActivityType", requesting);
        // The return value only says whether the command was queued. The device's answer arrives
        // later through onSetActivityType. Three types are refused locally, and any enum constant
        // not listed here throws AssertionError.
        switch (requesting) {
        case RUNNING:
        case INDOOR_CYCLING:
        case CYCLING:
        case X_COUNTING:
        case ELLIPTICAL:
            BTLEQueueResult sent = executeWriteCommand(TXCPR_SetActivityTypePacket.encodeReq(requesting), Packet.PacketType.TXCPR_SetActivityTypePacket);
            return sent.success();
        case NONE:
        case SWIMMING:
        case RUNNING_FILTERED:
            L.e("sendSetActivityType", requesting, "not supported");
            return false;
        default:
            throw new AssertionError(requesting.name());
        }
    }

    @Override
    public boolean sendResetActivityCalibration(ActivityType requesting) {
        L.i("sendResetActivityCalibrationData", requesting);
        // Unlike get and set calibration, there is no busy check, so a reset can overlap other
        // exchanges.
        BTLEQueueResult sent = executeWriteCommand(TXCPR_ResetActivityCalibrationPacket.encodeReq(requesting), Packet.PacketType.TXCPR_ResetActivityCalibrationPacket);
        return sent.success();
    }

    @Override
    public boolean sendSetActivityCalibration(CalibrationData calibrationData) {
        L.i("sendSetActivityCalibrationData", calibrationData);

        // Refuses while any calibration exchange is pending, because both directions share the
        // reply-tracking fields and the single timeout poller.
        synchronized (ML) {
            if (ML.sending != null) {
                L.e("sendSetActivityCalibrationData send in progress");
                return false;
            }

            if (ML.requesting != null) {
                L.e("sendSetActivityCalibrationData request in progress");
                return false;
            }

            ActivityType activityType = calibrationData.getActivityType();

            // Always writes part 0 first. For X-counting data, part 1 is sent from processPacket
            // once part 0 is acknowledged.
            BTLEQueueResult sent = executeWriteCommand(
                    TXCPR_SetActivityCalibrationPacket.encodeReq(activityType, 0, calibrationData.getData(0)),
                    Packet.PacketType.TXCPR_SetActivityCalibrationPacket);

            if (sent.success()) {
                // State is recorded only after a successful queue, so a failed write leaves the
                // slot free.
                ML.sending = calibrationData;
                mSendRecievePoller.start();
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean sendGetActivityType() {
        L.i("sendGetActivityType");
        BTLEQueueResult sent = executeWriteCommand(TXCPR_GetActivityTypePacket.encodeReq(), Packet.PacketType.TXCPR_GetActivityTypePacket);
        return sent.success();
    }

    @Override
    public boolean sendGetActivityCalibration(ActivityType requesting) {
        L.i("sendGetActivityCalibrationData", requesting, 0);

        // The type is checked before the lock is taken. Other types fail at once without touching
        // ML.
        switch (requesting) {
        case X_COUNTING:
        case RUNNING:
        case CYCLING:
        case INDOOR_CYCLING:
            break;
        default:
            L.e("sendGetActivityCalibrationData no calib data for activityType", requesting);
            return false;
        }

        synchronized (ML) {
            if (ML.sending != null) {
                L.e("sendGetActivityCalibrationData send in progress");
                return false;
            }

            if (ML.requesting != null) {
                L.e("sendGetActivityCalibrationData request in progress");
                return false;
            }

            BTLEQueueResult sent = executeWriteCommand(TXCPR_GetActivityCalibrationPacket.encodeReq(requesting, 0), Packet.PacketType.TXCPR_GetActivityCalibrationPacket);
            if (sent.success()) {
                ML.requesting = requesting;
                // Cleared so that a stale part 0 from an earlier timed-out read cannot be combined
                // with this exchange.
                ML.requestingPart0 = null;
                mSendRecievePoller.start();
                return true;
            } else {
                return false;
            }
        }
    }

    private void notifySetActivityType(final boolean success, final ActivityType requestedActivityType,
            final ActivityType currentActivityType) {
        L.ie(success, "notifySetActivityType", success, requestedActivityType, currentActivityType);
        // Nothing is posted when no listener is registered. When the callback runs later on
        // mCallbackHandler, it iterates the set as it stands at that time.
        if (mListeners.isEmpty())
            return;
        // Listeners run later through the handler, not inside processPacket while ML is held. The
        // arguments are captured as final values for that deferred call.
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onSetActivityType(success, requestedActivityType, currentActivityType);
                }
            }
        });
    }

    private void notifyResetActivityCalibration(final boolean sucess, final ActivityType activityType) {
        L.i("notifyResetActivityCalibration", sucess, activityType);
        if (mListeners.isEmpty())
            return;
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onResetActivityCalibration(sucess, activityType);
                }
            }
        });
    }

    private void notifySetActivityCalibration(final boolean sucess, final ActivityType activityType) {
        L.i("notifySetActivityCalibration", sucess, activityType);
        if (mListeners.isEmpty())
            return;
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onSetActivityCalibration(sucess, activityType);
                }
            }
        });
    }

    private void notifyGetActivityType(final boolean sucess, final ActivityType activityType) {
        L.ie(sucess, "notifyGetActivityType", sucess, activityType);
        if (mListeners.isEmpty())
            return;
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onGetActivityType(sucess, activityType);
                }
            }
        });
    }

    /**
     * calibrationData is null on every failure path, and is non-null only with success true.
     */
    private void notifyGetActivityCalibration(final boolean sucess, final ActivityType activityType,
            final CalibrationData calibrationData) {
        L.ie(sucess, "notifyGetActivityCalibration", sucess, calibrationData);
        if (mListeners.isEmpty())
            return;
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onGetActivityCalibration(sucess, activityType, calibrationData);
                }
            }
        });
    }

    // ******************************************************************************************************************
    //
    // SDK18 notifications for Cycling and Running activity types ...
    //
    // ******************************************************************************************************************

    /**
     * CAUTION - ML must be locked !
     */
    private void checkSetPreSdk18Notifs() {
        final boolean supportsPreSdk18Notifs = false;
        if (!supportsPreSdk18Notifs) {
            return;
        }

        switch (ML.activityType) {
        case NONE:
        case SWIMMING:
        case X_COUNTING:
        case ELLIPTICAL:
            queueSetNotif(BTLECharacteristic.Type.CYC_SPEED_CADENCE_MEASUREMENT, false);
            queueSetNotif(BTLECharacteristic.Type.RUN_SPEED_CADENCE_MEASUREMENT, false);
            break;
        case RUNNING:
        case RUNNING_FILTERED:
            queueSetNotif(BTLECharacteristic.Type.CYC_SPEED_CADENCE_MEASUREMENT, false);
            queueSetNotif(BTLECharacteristic.Type.RUN_SPEED_CADENCE_MEASUREMENT, true);
            break;
        case INDOOR_CYCLING:
        case CYCLING:
            queueSetNotif(BTLECharacteristic.Type.RUN_SPEED_CADENCE_MEASUREMENT, false);
            queueSetNotif(BTLECharacteristic.Type.CYC_SPEED_CADENCE_MEASUREMENT, true);
            break;
        default:
            break;
        }
    }
}
