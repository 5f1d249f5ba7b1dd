/*
 * Downloads stored activity summaries and activity records from a connected device over a
 * control-point characteristic, using a five-state machine whose data sits in ML and is guarded by
 * it. Public calls, packets passed to processPacket, poller ticks and disconnects all become
 * events for handleEvent, which hands each one to the handler for the current state. A request
 * moves the machine to a header wait. A matching header reply moves it to a body wait, where
 * numbered parts are added to a SummaryHelper or ActivityHelper buffer until a part with no data
 * ends the transfer and the buffer is decoded. Results, progress and failures reach listeners
 * through runnables posted to mCallbackHandler, and every return to READY goes through goto_READY,
 * while current-summary, stop, erase and time commands bypass the machine.
 */
package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.log.Logger;
import com.ralrevio.common.threading.RunPoller;
import com.ralrevio.common.util.PairNonNull;
import com.ralrevio.connector.capabilities.ActivityDownload;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.conn.connections.params.ProductType;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.txcp.TXCPE_ActivityEndedPacket;
import com.ralrevio.connector.packets.txcp.TXCPE_ActivityPartPacket;
import com.ralrevio.connector.packets.txcp.TXCPE_ActivityStartedPacket;
import com.ralrevio.connector.packets.txcp.TXCPE_SummariesPartPacket;
import com.ralrevio.connector.packets.txcp.TXCPR_AbortOperationPacket;
import com.ralrevio.connector.packets.txcp.TXCPR_EraseActivitiesPacket;
import com.ralrevio.connector.packets.txcp.TXCPR_GetActivityPacket;
import com.ralrevio.connector.packets.txcp.TXCPR_GetCurrentSummaryPacket;
import com.ralrevio.connector.packets.txcp.TXCPR_GetDeviceTimePacket;
import com.ralrevio.connector.packets.txcp.TXCPR_GetSummariesPacket;
import com.ralrevio.connector.packets.txcp.TXCPR_SetDeviceTimePacket;
import com.ralrevio.connector.packets.txcp.TXCPR_StopActivityPacket;
import com.ralrevio.connector.packets.txcp.TXCP_Activity;
import com.ralrevio.connector.packets.txcp.TXCP_Summary;
import com.ralrevio.connector.util.Features;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.StringHelpers;

/**
 * executeWriteCommand, registerCapability, getObserver and mCallbackHandler come from
 * ControlPointHelper; processPacket is where replies and device events on the characteristic enter
 * this class.
 */
public class ActivityDownload_Helper extends ControlPointHelper implements ActivityDownload {

    public static final Logger L = new Logger("ActivityDownload_Helper");

    public static class State {

        /**
         * The values are only labels: the code tests them for equality and never orders or adds
         * them.
         */
        public static final int READY = 0,
                WAIT_SUMMARY_HEADER = 4, WAIT_SUMMARY_BODY = 3,
                WAIT_ACTIVITY_HEADER = 2, WAIT_ACTIVITY_BODY = 1;

        /**
         * Used for the logger prefix set in setState; a value outside the five states goes to
         * Logger.assert_ and yields an empty string.
         */
        public static String toString(int state) {
            switch (state) {
            case READY:
                return "READY";
            case WAIT_ACTIVITY_BODY:
                return "WAIT_ACTIVITY_BODY";
            case WAIT_ACTIVITY_HEADER:
                return "WAIT_ACTIVITY_HEADER";
            case WAIT_SUMMARY_BODY:
                return "WAIT_SUMMARY_BODY";
            case WAIT_SUMMARY_HEADER:
                return "WAIT_SUMMARY_HEADER";
            default:
                Logger.assert_(state);
                return "";
            }
        }

        public static boolean isReady(int state) {
            return state == READY;
        }

        public static boolean isDownloadingSummary(int state) {
            return (state == WAIT_SUMMARY_HEADER) || (state == WAIT_SUMMARY_BODY);
        }

        public static boolean isDownloadingActivity(int state) {
            return (state == WAIT_ACTIVITY_HEADER) || (state == WAIT_ACTIVITY_BODY);
        }
    }

    /**
     * Events come from four sources: device_disconnected from onDeviceNotConnected, timer_tick
     * from the poller, the req_rsp_ values from processPacket, and the user_ values from the
     * public download calls.
     */
    public static class Event {
        public static final int device_disconnected = 0,
                req_rsp_activity_body = 1, req_rsp_activity_complete = 2, req_rsp_activity_header = 3,
                req_rsp_summaries_body = 4, req_rsp_summaries_complete = 5, req_rsp_summaries_header = 6,
                timer_tick = 7,
                user_abort = 8, user_get_activity = 9, user_get_summaries = 10;
    }

    /**
     * Each timeout is compared against mPoller.getPollCountMs(), and every one of them allows
     * 20000 ms.
     */
    public static final int TIMEOUT_WAIT_SUMMARY_HEADER_MS = 20 * 1000;

    public static final int TIMEOUT_WAIT_SUMMARY_BODY_MS = 20 * 1000;

    /**
     * Used as the limit while waiting for an activity header reply.
     */
    public static final long TIMEOUT_WAIT_HEADER_BODY_MS = 20 * 1000;

    public static final long TIMEOUT_WAIT_ACTIVITY_BODY_MS = 20 * 1000;

    /**
     * Holds the mutable download state that handlers read and write inside synchronized (ML); the
     * private constructor leaves the ML field as the only instance.
     */
    public static class MustLock { // ML

        /**
         * Set by a successful current-summary reply and cleared by a successful stop-activity
         * reply.
         */
        public ActivitySummary currentSummary;

        /**
         * Changed only through setState, which also starts or stops the poller.
         */
        public int state = State.READY;

        /**
         * Created when a valid summaries header arrives and set to null again by the return to
         * READY.
         */
        public SummaryHelper summaryHelper;

        /**
         * Created in READY once the first get-activity write succeeds; its queue shrinks as each
         * activity ends and it is set to null on the return to READY.
         */
        public ActivityListHelper activityHelper;

        private MustLock() {
        }

    }

    public final MustLock ML = new MustLock();

    /**
     * A copy-on-write set, so listeners can be added or removed while a posted runnable is looping
     * over it.
     */
    public final CopyOnWriteArraySet<ActivityDownload.Listener> mActivityDownloadListeners = new CopyOnWriteArraySet<>();

    public final RunPoller mPoller;

    public ActivityDownload_Helper(Observer observer, BTLECharacteristic.Type characteristicType) {
        super(observer, characteristicType);

        // The poller, given 1000 as its period, turns each poll into a timer_tick event; setState
        // restarts it on every move to a wait state and stops it in READY.
        mPoller = RunPoller.main(1000, "ActivityDownload_Helper", new Runnable() {
            @Override
            public void run() {
                handleEvent(Event.timer_tick);
            }
        });
    }

    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();

        // The capability is registered only when the feature flag is on and the observer reports
        // the one product type checked here; the device-time write below is sent in every case.
        if (Features.isEnabled(Features.Type.CAPABILITY_ACTIVITY_DOWNLOAD) && getObserver().getProductType() == ProductType.WAHOO_TICKR_X) {
            registerCapability(Capability.CapabilityType.ActivityDownload);
        }

        // Sets the device clock to the current time on each connect; processPacket only logs the
        // reply.
        sendSetDeviceTime(TimeInstant.now());
    }

    @Override
    public void onDeviceNotConnected() {
        super.onDeviceNotConnected();

        // Sent through the state machine so that an active download reports CONNECTION_ERROR for
        // its pending items and returns to READY; in READY the event is ignored.
        handleEvent(Event.device_disconnected);
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // COMMANDS

    private boolean sendGetActivityPacket(ActivitySummary summary) {
        // The boolean covers only the write; the device's reply reaches processPacket later and
        // becomes a req_rsp_activity_header event.
        L.i("sendGetActivityPacket", summary);
        return executeWriteCommand(TXCPR_GetActivityPacket.encodeRequest(summary), Packet.PacketType.TXCPR_GetActivityPacket).success();
    }

    private void sendGetSummariesPacket() {
        L.i("sendGetSummariesPacket");
        // The reply comes back through processPacket as a req_rsp_summaries_header event.
        executeWriteCommand(TXCPR_GetSummariesPacket.encodeRequest(), Packet.PacketType.TXCPR_GetSummariesPacket);
    }

    private boolean sendAbortPacket() {
        L.i("sendAbortPacket");
        // The reply does not go through the state machine; processPacket passes its status to
        // notifyAbort.
        return executeWriteCommand(TXCPR_AbortOperationPacket.encodeRequest(), Packet.PacketType.TXCPR_AbortOperationPacket).success();
    }

    private boolean sendSetDeviceTime(TimeInstant time) {
        L.i("sendSetDeviceTime", time);
        return executeWriteCommand(TXCPR_SetDeviceTimePacket.encodeRequest(time), Packet.PacketType.TXCPR_SetDeviceTimePacket).success();
    }

    private boolean sendGetDeviceTime() {
        L.i("sendGetDeviceTime");
        return executeWriteCommand(TXCPR_GetDeviceTimePacket.encodeRequest(), Packet.PacketType.TXCPR_GetDeviceTimePacket).success();
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // NOTIFICATIONS

    private void notifyAbort(final boolean success) {
        L.ie(success, "notifyAbort", success);

        // Nothing is posted when no listener is registered. Otherwise the loop runs later on the
        // callback handler and walks the set as it is at that moment.
        if (mActivityDownloadListeners.isEmpty())
            return;

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ActivityDownload.Listener listener : mActivityDownloadListeners) {
                    listener.onCancelDownload(success);
                }
            }
        });
    }

    private void notifyDownloadActivity(final ActivitySummary summary, final Activity activity) {
        L.i("notifyDownloadActivity", activity);

        if (mActivityDownloadListeners.isEmpty())
            return;

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ActivityDownload.Listener listener : mActivityDownloadListeners) {
                    listener.onDownloadActivity(summary, activity);
                }
            }
        });
    }

    private void notifyGetActivityFailed(final ActivitySummary summary, final ActivityDownloadResult result) {
        L.e("notifyGetActivityFailed", summary, result);

        if (mActivityDownloadListeners.isEmpty())
            return;
        // A disconnect clears the listeners right after this, so the posted loop uses a copy.
        final ActivityDownload.Listener[] listeners = mActivityDownloadListeners.toArray(new ActivityDownload.Listener[0]);

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ActivityDownload.Listener listener : listeners) {
                    listener.onDownloadActivityFailed(summary, result);
                }
            }
        });
    }

    /**
     * Called for each accepted part, so it does not log. percent.first is the current activity's
     * progress and percent.second is the whole list's.
     */
    private void notifyDownloadActivityProgress(final ActivitySummary summary, final PairNonNull<Integer, Integer> percent) {
        if (mActivityDownloadListeners.isEmpty())
            return;

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ActivityDownload.Listener listener : mActivityDownloadListeners) {
                    listener.onDownloadActivityProgress(summary, percent.first, percent.second);
                }
            }
        });
    }

    private void notifyGetCurrentSummary(final boolean success, final ActivitySummary summary) {
        L.ie(success, "notifyGetCurrentSummary", success, summary);

        if (mActivityDownloadListeners.isEmpty())
            return;

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ActivityDownload.Listener listener : mActivityDownloadListeners) {
                    listener.onGetCurrentSummary(success, summary);
                }
            }
        });
    }

    /**
     * Every listener receives the same list instance.
     */
    private void notifyGetSummaries(final List<ActivitySummary> summaries) {
        L.i("notifyGetSummaries", summaries.size());

        if (mActivityDownloadListeners.isEmpty())
            return;

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ActivityDownload.Listener listener : mActivityDownloadListeners) {
                    listener.onDownloadSummaries(summaries);
                }
            }
        });
    }

    private void notifyGetSummariesFailed(final ActivityDownloadResult result) {
        L.e("notifyGetSummariesFailed", result);

        if (mActivityDownloadListeners.isEmpty())
            return;
        // A disconnect clears the listeners right after this, so the posted loop uses a copy.
        final ActivityDownload.Listener[] listeners = mActivityDownloadListeners.toArray(new ActivityDownload.Listener[0]);

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ActivityDownload.Listener listener : listeners) {
                    listener.onDownloadSummariesFailed(result);
                }
            }
        });
    }

    /**
     * Takes values from 0 to 100: 0 on request, 1 after the header, the part-based value while
     * parts arrive, and 100 at the end.
     */
    private void notifyGetSummariesProgress(final int percent) {
        L.v("notifyGetSummariesProgress", percent);

        if (mActivityDownloadListeners.isEmpty())
            return;

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ActivityDownload.Listener listener : mActivityDownloadListeners) {
                    listener.onDownloadSummariesProgress(percent);
                }
            }
        });
    }


    /**
     * Driven by a device-side event packet, not by a download, so it can fire in any state.
     */
    private void notifyActivityStarted(final ActivitySummary activitySummary) {
        L.i("notifyActivityStarted", activitySummary);

        if (mActivityDownloadListeners.isEmpty())
            return;

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ActivityDownload.Listener listener : mActivityDownloadListeners) {
                    listener.onActivityStarted(activitySummary);
                }
            }
        });
    }

    /**
     * Like notifyActivityStarted, this comes straight from an event packet and leaves the download
     * state untouched.
     */
    private void notifyActivityEnded(final TimeInstant startTime, final ActivityCloseReason activityCloseReason, final ActivitySaveState saveState) {
        L.i("notifyActivityEnded", startTime, activityCloseReason, saveState);

        if (mActivityDownloadListeners.isEmpty())
            return;

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ActivityDownload.Listener listener : mActivityDownloadListeners) {
                    listener.onActivityEnded(startTime, activityCloseReason, saveState);
                }
            }
        });
    }

    private void notifyEraseActivities(final boolean success) {
        L.ie(success, "notifyEraseActivities", success);

        if (mActivityDownloadListeners.isEmpty())
            return;

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ActivityDownload.Listener listener : mActivityDownloadListeners) {
                    listener.onEraseActivities(success);
                }
            }
        });
    }

    /**
     * On success the summary comes from the stop reply itself, since currentSummary has already
     * been cleared.
     */
    private void notifyStopCurrentActivity(final boolean success, final ActivitySummary summary) {
        L.ie(success, "notifyStopCurrentActivity", success, summary);

        if (mActivityDownloadListeners.isEmpty())
            return;

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ActivityDownload.Listener listener : mActivityDownloadListeners) {
                    listener.onStopCurrentActivity(success, summary);
                }
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // STATE MACHINE

    /**
     * @return Returns previous state.
     */
    private int setState(int state) {
        // Holds the lock for the whole change so that state, poller and helpers change together.
        synchronized (ML) {
            final int previousState = ML.state;

            // Setting the state it already has does nothing, so the poller is not restarted and
            // the helpers are kept.
            if (ML.state != state) {
                ML.state = state;
                L.i("setState", previousState, ">>", state);
                L.setPrefix(State.toString(state));

                // Going back to READY drops both helpers, so code that reports failures through a
                // helper must do so before calling this.
                if (State.isReady(state)) {
                    mPoller.stop();
                    ML.activityHelper = null;
                    ML.summaryHelper = null;
                } else {
                    // Every move to a new wait state restarts the poller whose count the timeout
                    // checks read.
                    mPoller.restart();
                }
            }

            return previousState;
        }
    }

    /**
     * Common exit for every download outcome. It returns the given result so that handlers can end
     * with return goto_READY(x), and callers notify listeners first because the helpers are set to
     * null here.
     */
    private ActivityDownloadResult goto_READY(ActivityDownloadResult result) {
        L.de(result.success(), "goto_READY", result);
        setState(State.READY);
        releaseExclusiveMode(true);
        return result;
    }

    /**
     * Idle state: accepts download requests; control point responses are unexpected here.
     */
    private ActivityDownloadResult handleEvent_READY(int event, Object... args) {
        synchronized (ML) {
            switch (event) {
            // With no transfer pending there is nothing to time out.
            case Event.timer_tick:
                return ActivityDownloadResult.SUCCESS;

            case Event.device_disconnected:
                return ignore(event);

            // Progress 0 goes to listeners right after the request is written and before any reply
            // arrives.
            case Event.user_get_summaries:
                if (requestExclusiveMode(false)) {
                    sendGetSummariesPacket();
                    notifyGetSummariesProgress(0);
                    setState(State.WAIT_SUMMARY_HEADER);
                    return ActivityDownloadResult.SUCCESS;
                } else {
                    return ActivityDownloadResult.BUSY;
                }

            // args[0] is the list built by downloadActivity or downloadActivities. Only the first
            // summary is requested now; the others are requested one by one as each ends.
            case Event.user_get_activity: {
                @SuppressWarnings("unchecked")
                final List<ActivitySummary> summaries = (List<ActivitySummary>) args[0];
                // Both public entry points keep the list non-empty, which also keeps
                // ActivityListHelper.initialCount above zero for the division in its progress().
                if (summaries.isEmpty())
                    throw new AssertionError("Empty summaries");

                if (sendGetActivityPacket(summaries.get(0))) {
                    // The helper is created only after the write succeeds, so a failed send leaves
                    // the machine in READY with no helper and returns CONNECTION_ERROR.
                    ML.activityHelper = new ActivityListHelper(summaries);
                    setState(State.WAIT_ACTIVITY_HEADER);
                    return ActivityDownloadResult.SUCCESS;
                } else {
                    L.e("sendGetActivityPacket FAILED");
                    return ActivityDownloadResult.CONNECTION_ERROR;
                }
            }

            // Sent even when idle; the device's reply reaches notifyAbort through processPacket.
            case Event.user_abort:
                sendAbortPacket();
                return ActivityDownloadResult.SUCCESS;

            case Event.req_rsp_activity_header:
                return error(event);

            case Event.req_rsp_activity_body:
                return error(event);

            case Event.req_rsp_activity_complete:
                return error(event);

            case Event.req_rsp_summaries_header:
                return error(event);

            case Event.req_rsp_summaries_body:
                return error(event);

            // Unlike the other replies, a stray summaries end marker here is only logged at debug
            // level and counted as SUCCESS.
            case Event.req_rsp_summaries_complete:
                return ignore(event);
            }

            // Reached only for an event value outside the switch; READY logs it through
            // Logger.assert_, whereas the wait-state handlers throw.
            Logger.assert_(event);
            return ActivityDownloadResult.ERROR;
        }
    }

    /**
     * Checks the response to sendGetActivityPacket() against the start time of the current summary.
     * Upon successful validation, transition to WAIT_ACTIVITY_BODY.
     */
    private ActivityDownloadResult handleEvent_WAIT_ACTIVITY_HEADER(int event, Object... args) {
        synchronized (ML) {
            switch (event) {
            case Event.timer_tick: {
                final long pollCountMs = mPoller.getPollCountMs();
                // Logs a reminder whenever the count is a multiple of 5000, for example at 5000,
                // 10000 and 15000.
                if ((pollCountMs % 5000L) == 0L)
                    L.i("Still", getState());

                // At 20000 or more the device is told to abort, and every queued summary,
                // including the one in flight, is reported as TIMEOUT.
                if (pollCountMs >= TIMEOUT_WAIT_HEADER_BODY_MS) {
                    sendAbortPacket();
                    ML.activityHelper.notifyGetActivityFailed(ActivityDownloadResult.TIMEOUT);
                    return goto_READY(ActivityDownloadResult.TIMEOUT);
                }

                return ActivityDownloadResult.SUCCESS;
            }

            case Event.device_disconnected:
                ML.activityHelper.notifyGetActivityFailed(ActivityDownloadResult.CONNECTION_ERROR);
                return goto_READY(ActivityDownloadResult.CONNECTION_ERROR);

            case Event.req_rsp_activity_header: {
                final TXCPR_GetActivityPacket packet = (TXCPR_GetActivityPacket) args[0];
                // A failed reply means the device refused the request, so no abort is sent; every
                // queued summary gets DEVICE_ERROR.
                if (packet.success()) {
                    final int format = packet.getFormat();
                    // Only formats 0 and 1 are accepted; any other value aborts the transfer and
                    // fails the whole queue.
                    if ((format != 0) && (format != 1)) {
                        sendAbortPacket();
                        ML.activityHelper.notifyGetActivityFailed(ActivityDownloadResult.UNRECOGNIZED_FORMAT);
                        L.e("handleEvent_WAIT_ACTIVITY_HEADER format=" + format);
                        return goto_READY(ActivityDownloadResult.UNRECOGNIZED_FORMAT);
                    } else {
                        final ActivityHelper helper = ML.activityHelper.currentHelper();
                        TimeInstant expected = helper.summary.getStartTime();
                        TimeInstant actual = packet.getStartTime();
                        // The reply must be for the summary at the head of the queue: if its start
                        // time differs, the body would land under the wrong summary, so the
                        // transfer is aborted.
                        if (actual.equals(expected)) {
                            // The size from the header becomes the denominator of
                            // ActivityHelper.progress().
                            helper.totalBytes = packet.getSize();
                            setState(State.WAIT_ACTIVITY_BODY);
                            return ActivityDownloadResult.SUCCESS;
                        } else {
                            sendAbortPacket();
                            ML.activityHelper.notifyGetActivityFailed(ActivityDownloadResult.UNEXPECTED_ACTIVITY);
                            L.e("handleEvent_WAIT_ACTIVITY_HEADER expected=" + expected + " actual=" + actual);
                            return goto_READY(ActivityDownloadResult.UNEXPECTED_ACTIVITY);
                        }
                    }
                } else {
                    ML.activityHelper.notifyGetActivityFailed(ActivityDownloadResult.DEVICE_ERROR);
                    return goto_READY(ActivityDownloadResult.DEVICE_ERROR);
                }
            }

            case Event.req_rsp_activity_body:
                return error(event);

            case Event.req_rsp_activity_complete:
                return error(event);

            case Event.req_rsp_summaries_header:
                return error(event);

            case Event.req_rsp_summaries_body:
                return error(event);

            case Event.req_rsp_summaries_complete:
                return error(event);

            // A new request during a transfer is refused, not queued.
            case Event.user_get_summaries:
                return ActivityDownloadResult.ACTIVITY_DOWNLOAD_IN_PROGRESS;

            case Event.user_get_activity:
                return ActivityDownloadResult.ACTIVITY_DOWNLOAD_IN_PROGRESS;

            case Event.user_abort:
                sendAbortPacket();
                ML.activityHelper.notifyGetActivityFailed(ActivityDownloadResult.USER_CANCELLED);
                return goto_READY(ActivityDownloadResult.USER_CANCELLED);

            }

            throw new AssertionError("Unexpected enum constant " + event);
        }
    }

    /**
     * Collects numbered parts for the activity at the head of the queue; a part with no data ends
     * that activity, after which the next summary is requested or the machine returns to READY.
     */
    private ActivityDownloadResult handleEvent_WAIT_ACTIVITY_BODY(int event, Object... args) {
        synchronized (ML) {
            switch (event) {
            case Event.timer_tick: {
                final long pollCountMs = mPoller.getPollCountMs();
                if ((pollCountMs % 5000L) == 0L)
                    L.i("Still", getState());

                if (pollCountMs >= TIMEOUT_WAIT_ACTIVITY_BODY_MS) {
                    sendAbortPacket();
                    ML.activityHelper.notifyGetActivityFailed(ActivityDownloadResult.TIMEOUT);
                    return goto_READY(ActivityDownloadResult.TIMEOUT);
                }

                return ActivityDownloadResult.SUCCESS;
            }

            case Event.user_abort:
                sendAbortPacket();
                ML.activityHelper.notifyGetActivityFailed(ActivityDownloadResult.USER_CANCELLED);
                return goto_READY(ActivityDownloadResult.USER_CANCELLED);

            case Event.device_disconnected:
                ML.activityHelper.notifyGetActivityFailed(ActivityDownloadResult.CONNECTION_ERROR);
                return goto_READY(ActivityDownloadResult.CONNECTION_ERROR);

            case Event.req_rsp_activity_header:
                return error(event);

            case Event.req_rsp_activity_body: {
                final Integer sequenceNumber = (Integer) args[0];
                final byte[] part = (byte[]) args[1];
                final ActivityHelper helper = ML.activityHelper.currentHelper();
                // The Integer is unboxed, so this compares values; the first part of each activity
                // must carry 0.
                final boolean inOrder = (helper.nextExpectedSequenceNumber == sequenceNumber);

                if (inOrder) {
                    L.v("sequenceNumber", sequenceNumber);
                    // Sequence numbers are one byte and wrap: after 255 the next expected value is
                    // (255 + 1) & 0xff = 0.
                    helper.nextExpectedSequenceNumber += 1;
                    helper.nextExpectedSequenceNumber &= 0xff;
                    helper.write(part);

                    // Restarts the poller whose count the 20000 ms check reads, once for each
                    // accepted part.
                    mPoller.restart();
                    notifyDownloadActivityProgress(helper.summary, ML.activityHelper.progress());
                    return ActivityDownloadResult.SUCCESS;
                } else {
                    // Any gap or repeated number aborts the whole queue, and every remaining
                    // summary is reported as OUT_OF_SEQUENCE_ERROR.
                    L.e("unexpected sequenceNumber exp=", helper.nextExpectedSequenceNumber, "rcvd=", sequenceNumber);
                    sendAbortPacket();
                    ML.activityHelper.notifyGetActivityFailed(ActivityDownloadResult.OUT_OF_SEQUENCE_ERROR);
                    return goto_READY(ActivityDownloadResult.OUT_OF_SEQUENCE_ERROR);
                }
            }

            case Event.req_rsp_activity_complete: {
                // The finished helper is removed before progress() and isDone() run. With two
                // summaries, after the first is removed doneCount is 1 and the next helper still
                // has totalBytes 0, so its own part of the pair is 0.
                final ActivityHelper helper = ML.activityHelper.popHelper();
                final ActivitySummary summary = helper.summary;
                final Activity activity = helper.build();

                // A decode failure is reported for this summary only, and the remaining summaries
                // are still downloaded.
                if (activity != null) {
                    notifyDownloadActivityProgress(summary, ML.activityHelper.progress());
                    notifyDownloadActivity(summary, activity);
                } else {
                    notifyGetActivityFailed(summary, ActivityDownloadResult.DECODING_ERROR);
                }

                // The next summary goes back through the header wait, where its start time is
                // checked again.
                if (ML.activityHelper.isDone()) {
                    return goto_READY(ActivityDownloadResult.SUCCESS);
                } else if (sendGetActivityPacket(ML.activityHelper.currentSummary())) {
                    setState(State.WAIT_ACTIVITY_HEADER);
                    return ActivityDownloadResult.SUCCESS;
                } else {
                    // The summary just sent is still at the head of the queue, so it is reported
                    // together with the rest.
                    L.e("sendGetActivityPacket FAILED");
                    ML.activityHelper.notifyGetActivityFailed(ActivityDownloadResult.CONNECTION_ERROR);
                    return goto_READY(ActivityDownloadResult.CONNECTION_ERROR);
                }
            }

            case Event.req_rsp_summaries_header:
                return error(event);

            case Event.req_rsp_summaries_body:
                return error(event);

            case Event.req_rsp_summaries_complete:
                return error(event);

            case Event.user_get_summaries:
                return ActivityDownloadResult.ACTIVITY_DOWNLOAD_IN_PROGRESS;

            case Event.user_get_activity:
                return ActivityDownloadResult.ACTIVITY_DOWNLOAD_IN_PROGRESS;

            }

            throw new AssertionError("Unexpected enum constant " + event);
        }
    }

    /**
     * On a valid response to sendGetSummariesPacket() we transition to WAIT_SUMMARY_BODY.
     */
    private ActivityDownloadResult handleEvent_WAIT_SUMMARY_HEADER(int event, Object... args) {
        synchronized (ML) {
            switch (event) {
            case Event.timer_tick: {
                final long pollCountMs = mPoller.getPollCountMs();
                if ((pollCountMs % 5000L) == 0L)
                    L.i("Still", getState());

                if (pollCountMs >= TIMEOUT_WAIT_SUMMARY_HEADER_MS) {
                    sendAbortPacket();
                    notifyGetSummariesFailed(ActivityDownloadResult.TIMEOUT);
                    return goto_READY(ActivityDownloadResult.TIMEOUT);
                }

                return ActivityDownloadResult.SUCCESS;
            }

            case Event.user_abort:
                sendAbortPacket();
                notifyGetSummariesFailed(ActivityDownloadResult.USER_CANCELLED);
                return goto_READY(ActivityDownloadResult.USER_CANCELLED);

            case Event.device_disconnected:
                notifyGetSummariesFailed(ActivityDownloadResult.CONNECTION_ERROR);
                return goto_READY(ActivityDownloadResult.CONNECTION_ERROR);

            case Event.req_rsp_activity_header:
                return error(event);

            case Event.req_rsp_activity_body:
                return error(event);

            case Event.req_rsp_activity_complete:
                return error(event);

            case Event.req_rsp_summaries_header: {
                final TXCPR_GetSummariesPacket packet = (TXCPR_GetSummariesPacket) args[0];
                // A refused request fails the download without sending an abort.
                if (packet.success()) {
                    final int format = packet.getFormat();
                    if ((format != 0) && (format != 1)) {
                        sendAbortPacket();
                        notifyGetSummariesFailed(ActivityDownloadResult.UNRECOGNIZED_FORMAT);
                        L.e("handleEvent_WAIT_SUMMARY_HEADER format=" + format);
                        return goto_READY(ActivityDownloadResult.UNRECOGNIZED_FORMAT);
                    } else {
                        // The count from the header is the denominator of
                        // SummaryHelper.progress().
                        ML.summaryHelper = new SummaryHelper(packet.getSummaryCount());
                        notifyGetSummariesProgress(1); // Use 1 for != 0
                        setState(State.WAIT_SUMMARY_BODY);
                        return ActivityDownloadResult.SUCCESS;
                    }
                } else {
                    notifyGetSummariesFailed(ActivityDownloadResult.DEVICE_ERROR);
                    return goto_READY(ActivityDownloadResult.DEVICE_ERROR);
                }
            }

            case Event.req_rsp_summaries_body:
                return error(event);

            // An end marker that arrives before the header fails the download as DEVICE_ERROR
            // instead of being ignored.
            case Event.req_rsp_summaries_complete:
                notifyGetSummariesFailed(ActivityDownloadResult.DEVICE_ERROR);
                return goto_READY(ActivityDownloadResult.DEVICE_ERROR);

            // A request during a summaries transfer is refused, not queued.
            case Event.user_get_summaries:
                return ActivityDownloadResult.SUMMARY_DOWNLOAD_IN_PROGRESS;

            case Event.user_get_activity:
                return ActivityDownloadResult.SUMMARY_DOWNLOAD_IN_PROGRESS;
            }

            throw new AssertionError("Unexpected enum constant " + event);
        }
    }

    /**
     * On completion, we notify listeners and move to READY.
     */
    private ActivityDownloadResult handleEvent_WAIT_SUMMARY_BODY(int event, Object... args) {
        synchronized (ML) {
            switch (event) {
            case Event.timer_tick: {
                final long pollCountMs = mPoller.getPollCountMs();
                if ((pollCountMs % 5000L) == 0L)
                    L.i("Still", getState());

                if (pollCountMs >= TIMEOUT_WAIT_SUMMARY_BODY_MS) {
                    sendAbortPacket();
                    notifyGetSummariesFailed(ActivityDownloadResult.TIMEOUT);
                    return goto_READY(ActivityDownloadResult.TIMEOUT);
                }

                return ActivityDownloadResult.SUCCESS;
            }

            case Event.user_abort:
                sendAbortPacket();
                notifyGetSummariesFailed(ActivityDownloadResult.USER_CANCELLED);
                return goto_READY(ActivityDownloadResult.USER_CANCELLED);

            case Event.device_disconnected:
                notifyGetSummariesFailed(ActivityDownloadResult.CONNECTION_ERROR);
                return goto_READY(ActivityDownloadResult.CONNECTION_ERROR);

            case Event.req_rsp_activity_header:
                return error(event);

            case Event.req_rsp_activity_body:
                return error(event);

            case Event.req_rsp_activity_complete:
                return error(event);

            case Event.req_rsp_summaries_header:
                return error(event);

            case Event.req_rsp_summaries_body: {
                final Integer sequenceNumber = (Integer) args[0];
                final byte[] part = (byte[]) args[1];
                // The first part must carry 0, and each accepted part raises the expected value by
                // one, wrapping after 255.
                final boolean inOrder = (ML.summaryHelper.nextExpectedSequenceNumber == sequenceNumber);
                L.ve(inOrder, "sequence", sequenceNumber, ML.summaryHelper.nextExpectedSequenceNumber);

                if (inOrder) {
                    // Masking keeps the counter within one byte: 255 becomes 0.
                    ML.summaryHelper.nextExpectedSequenceNumber++;
                    ML.summaryHelper.nextExpectedSequenceNumber &= 0xff;

                    ML.summaryHelper.write(part);

                    // Like the activity body, each accepted part restarts the poller whose count
                    // the timeout reads.
                    mPoller.restart();
                    notifyGetSummariesProgress(ML.summaryHelper.progress());
                    return ActivityDownloadResult.SUCCESS;
                } else {
                    // Any gap or repeated number ends the download; no resend is asked for.
                    sendAbortPacket();
                    notifyGetSummariesFailed(ActivityDownloadResult.OUT_OF_SEQUENCE_ERROR);
                    return goto_READY(ActivityDownloadResult.OUT_OF_SEQUENCE_ERROR);
                }
            }

            case Event.req_rsp_summaries_complete: {
                // build() returns null on a length or decode error; an empty buffer gives an empty
                // list, which still counts as success.
                final List<ActivitySummary> summaries = ML.summaryHelper.build();

                if (summaries != null) {
                    // Listeners get 100 before the list, whatever the last part-based value was.
                    notifyGetSummariesProgress(100);
                    notifyGetSummaries(summaries);
                    return goto_READY(ActivityDownloadResult.SUCCESS);
                } else {
                    notifyGetSummariesFailed(ActivityDownloadResult.DECODING_ERROR);
                    return goto_READY(ActivityDownloadResult.DECODING_ERROR);
                }
            }

            case Event.user_get_summaries:
                return ActivityDownloadResult.SUMMARY_DOWNLOAD_IN_PROGRESS;

            case Event.user_get_activity:
                return ActivityDownloadResult.SUMMARY_DOWNLOAD_IN_PROGRESS;

            }

            throw new AssertionError("Unexpected enum constant " + event);
        }
    }

    /**
     * ignore() and error() both only log. The state is left as it was, so a stray reply does not
     * end a transfer that is in progress, and error() just returns ERROR to whoever raised the
     * event.
     */
    private ActivityDownloadResult ignore(int event) {
        L.d("Ignoring event", event, "in state", getState());
        return ActivityDownloadResult.SUCCESS;
    }

    private ActivityDownloadResult error(int event) {
        L.e("Unexpected event", event, "in state", getState());
        return ActivityDownloadResult.ERROR;
    }

    private ActivityDownloadResult handleEvent(int event, Object... args) {
        // Holding ML across the dispatch keeps events from different threads from running into
        // each other; each handler's own synchronized (ML) re-enters the same lock.
        synchronized (ML) {
            final int state = ML.state;

            // Ticks are left out of this log because they arrive on every poll.
            if (event != Event.timer_tick) {
                L.v("handleEvent", event, "in", state);
            }

            switch (state) {
            case State.READY:
                return handleEvent_READY(event, args);

            case State.WAIT_ACTIVITY_BODY:
                return handleEvent_WAIT_ACTIVITY_BODY(event, args);

            case State.WAIT_ACTIVITY_HEADER:
                return handleEvent_WAIT_ACTIVITY_HEADER(event, args);

            case State.WAIT_SUMMARY_BODY:
                return handleEvent_WAIT_SUMMARY_BODY(event, args);

            case State.WAIT_SUMMARY_HEADER:
                return handleEvent_WAIT_SUMMARY_HEADER(event, args);

            // ML.state is set only through setState with the five constants, so this branch should
            // stay unused.
            default:
                Logger.assert_(state);
                return ActivityDownloadResult.ERROR;
            }
        }
    }

    private int getState() {
        synchronized (ML) {
            return ML.state;
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // ActivityDownload

    @Override
    public void addListener(Listener listener) {
        // Adding a listener that is already there does nothing, since the set keeps each element
        // once.
        mActivityDownloadListeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        mActivityDownloadListeners.remove(listener);
    }

    @Override
    public void clearListeners() {
        mActivityDownloadListeners.clear();
    }

    @Override
    public boolean sendGetCurrentSummary() {
        L.i("sendGetCurrentSummary");

        return executeWriteCommand(TXCPR_GetCurrentSummaryPacket.encodeRequest(), Packet.PacketType.TXCPR_GetCurrentSummaryPacket).success();
    }

    @Override
    public boolean sendStopCurrentActivity() {
        L.i("sendStopCurrentActivity");

        return executeWriteCommand(TXCPR_StopActivityPacket.encodeRequest(), Packet.PacketType.TXCPR_StopActivityPacket).success();
    }

    @Override
    public boolean sendEraseActivities() {
        L.i("sendEraseActivities");

        return executeWriteCommand(TXCPR_EraseActivitiesPacket.encodeRequest(), Packet.PacketType.TXCPR_EraseActivitiesPacket).success();
    }

    @Override
    public ActivitySummary getCurrentSummary() {
        synchronized (ML) {
            return ML.currentSummary;
        }
    }

    @Override
    public boolean isDownloading() {
        synchronized (ML) {
            return !State.isReady(ML.state);
        }
    }

    @Override
    public boolean isDownloadingSummaries() {
        synchronized (ML) {
            return State.isDownloadingSummary(ML.state);
        }
    }

    @Override
    public ActivityDownloadResult downloadSummaries() {
        L.i("downloadSummaries");
        return handleEvent(Event.user_get_summaries);
    }

    @Override
    public int getDownloadSummariesProgress() {
        // -1 means there is no summaries helper, which holds in READY and in WAIT_SUMMARY_HEADER
        // before the header reply.
        synchronized (ML) {
            if (ML.summaryHelper != null) {
                return ML.summaryHelper.progress();
            } else {
                return -1;
            }
        }
    }

    @Override
    public boolean isDownloadingActivities() {
        synchronized (ML) {
            return State.isDownloadingActivity(ML.state);
        }
    }

    @Override
    public PairNonNull<Integer, Integer> getDownloadActivitiesProgress() {
        // null means no activity queue exists, which is the case in READY and in the summary
        // states.
        synchronized (ML) {
            if (ML.activityHelper != null) {
                return ML.activityHelper.progress();
            } else {
                return null;
            }
        }
    }

    @Override
    public ActivityDownloadResult downloadActivity(ActivitySummary summary) {
        L.i("downloadActivity", summary);
        // Wraps the single summary in a new list so that both entry points raise the same event.
        List<ActivitySummary> summaries = new ArrayList<>();
        summaries.add(summary);
        return handleEvent(Event.user_get_activity, summaries);
    }

    @Override
    public ActivityDownloadResult downloadActivities(Collection<ActivitySummary> summaries) {
        L.i("downloadActivities", summaries);
        // Rejected before the state machine, so the empty-list assertion in handleEvent_READY is
        // never reached from here.
        if (summaries.isEmpty()) {
            L.e("downloadActivities empty");
            return ActivityDownloadResult.ERROR;
        }

        // Copying into an ArrayList gives the state machine its own list, so later changes to the
        // caller's collection do not affect it.
        return handleEvent(Event.user_get_activity, new ArrayList<>(summaries));
    }

    @Override
    public boolean cancelDownload() {
        L.i("cancelDownload");
        // Returns whether the result of the current state's abort handling reports success; from
        // READY that result is SUCCESS once the abort packet is written.
        return handleEvent(Event.user_abort).success();
    }

    ///////////////////////////////////////////////////////////////////////////////////

    @Override
    public void processPacket(Packet packet) {
        // Dispatches on packet type. Activity and summaries header replies and parts go through
        // handleEvent, while the abort, erase, current-summary, stop, set-time, started and ended
        // packets are handled here or passed straight to listeners; any other type is ignored.
        final int cmdId = packet.getPacketType();
        switch (cmdId) {

        case Packet.PacketType.TXCPR_AbortOperationPacket: {
            final TXCPR_AbortOperationPacket p = (TXCPR_AbortOperationPacket) packet;
            notifyAbort(p.success());
            break;
        }

        case Packet.PacketType.TXCPR_EraseActivitiesPacket: {
            final TXCPR_EraseActivitiesPacket p = (TXCPR_EraseActivitiesPacket) packet;
            notifyEraseActivities(p.success());
            break;
        }

        case Packet.PacketType.TXCPR_GetActivityPacket:
            handleEvent(Event.req_rsp_activity_header, packet);
            break;

        case Packet.PacketType.TXCPR_GetCurrentSummaryPacket: {
            final TXCPR_GetCurrentSummaryPacket p = (TXCPR_GetCurrentSummaryPacket) packet;
            if (p.success()) {
                // Stored before notifying, so getCurrentSummary() already returns it when
                // listeners run.
                ML.currentSummary = p.getSummary();
                notifyGetCurrentSummary(true, ML.currentSummary);
            } else {
                notifyGetCurrentSummary(false, null);
            }
            break;
        }

        case Packet.PacketType.TXCPR_GetSummariesPacket:
            handleEvent(Event.req_rsp_summaries_header, packet);
            break;

        case Packet.PacketType.TXCPR_StopActivityPacket: {
            final TXCPR_StopActivityPacket p = (TXCPR_StopActivityPacket) packet;
            if (p.success()) {
                ML.currentSummary = null;
                notifyStopCurrentActivity(true, p.getSummary());
            } else {
                notifyStopCurrentActivity(false, null);
            }
            break;
        }

        case Packet.PacketType.TXCPR_SetDeviceTimePacket: {
            final TXCPR_SetDeviceTimePacket p = (TXCPR_SetDeviceTimePacket) packet;
            // The set-time reply is only logged, with the level chosen by its status.
            L.ie(p.success(), p);
            break;
        }

        case Packet.PacketType.TXCPE_ActivityPartPacket: {
            final TXCPE_ActivityPartPacket p = (TXCPE_ActivityPartPacket) packet;
            // The sequence number and data are passed as args[0] and args[1], the order the body
            // handlers read them in.
            final int sequenceNumber = p.getSequenceNumber();
            final byte[] part = p.getData();

            // A part without data marks the end of the activity
            if (part != null) {
                handleEvent(Event.req_rsp_activity_body, sequenceNumber, part);
            } else {
                handleEvent(Event.req_rsp_activity_complete);
            }
            break;
        }

        case Packet.PacketType.TXCPE_SummariesPartPacket: {
            final TXCPE_SummariesPartPacket p = (TXCPE_SummariesPartPacket) packet;
            final int sequenceNumber = p.getSequenceNumber();
            final byte[] part = p.getData();

            // A part without data marks the end of the summaries
            if (part != null) {
                handleEvent(Event.req_rsp_summaries_body, sequenceNumber, part);
            } else {
                handleEvent(Event.req_rsp_summaries_complete);
            }
            break;
        }

        case Packet.PacketType.TXCPE_ActivityEndedPacket: {
            final TXCPE_ActivityEndedPacket p = (TXCPE_ActivityEndedPacket) packet;
            notifyActivityEnded(p.getStartTime(), p.getActivityCloseReason(), p.getActivitySaveState());
            break;
        }

        case Packet.PacketType.TXCPE_ActivityStartedPacket: {
            final TXCPE_ActivityStartedPacket p = (TXCPE_ActivityStartedPacket) packet;
            notifyActivityStarted(p.getSummary());
            break;
        }


        default:
            break;
        }
    }

    ////////////////////////////////////////////////////////////////
    // Exclusive Mode

    // Exclusive mode is not used; always reports success.
    private boolean releaseExclusiveMode(boolean b) {
        return true;
    }

    private boolean requestExclusiveMode(boolean b) {
        return true;
    }

    ////////////////////////////////////////////////////////////////
    // Download helpers

    public class ActivityListHelper {

        /**
         * A queue in request order: index 0 is the activity being downloaded, and popHelper
         * removes it once its end marker arrives.
         */
        public final List<ActivityHelper> helpers = new ArrayList<>();

        /**
         * Fixed when the helper is built, so finished activities can be counted as initialCount
         * minus the current queue size.
         */
        public final int initialCount;

        public ActivityListHelper(Collection<ActivitySummary> summaries) {
            for (ActivitySummary summary : summaries) {
                helpers.add(new ActivityHelper(summary));
            }
            initialCount = helpers.size();
        }

        /**
         * ArrayList.get(0) throws on an empty queue, so callers must not use this after isDone()
         * has become true.
         */
        public ActivityHelper currentHelper() {
            return helpers.get(0);
        }

        public ActivitySummary currentSummary() {
            return currentHelper().summary;
        }

        public boolean isDone() {
            return helpers.size() == 0;
        }

        /**
         * Reports the result for every summary still queued, the current one included; summaries
         * already removed were reported when they ended.
         */
        public void notifyGetActivityFailed(ActivityDownloadResult result) {
            for (ActivityHelper helper : helpers) {
                ActivityDownload_Helper.this.notifyGetActivityFailed(helper.summary, result);
            }
        }

        public ActivityHelper popHelper() {
            final ActivityHelper helper = helpers.get(0);
            helpers.remove(0);
            return helper;
        }

        /**
         * @return Progress of the current activity and of the whole download, in percent.
         */
        public PairNonNull<Integer, Integer> progress() {
            // An empty queue reports (100, 100) directly, which also avoids reading
            // helpers.get(0).
            if (helpers.isEmpty()) {
                return new PairNonNull<>(100, 100);
            }
            final int doneCount = initialCount - helpers.size();
            // Integer division: three activities are each worth 100 / 3 = 33, and a single
            // activity is worth 100.
            final int percentPerActivity = 100 / initialCount;
            final int currentProgress = helpers.get(0).progress();
            // With three activities, one done and the current one at 50, the arguments are 33, 50,
            // 100 and 1 * 33 = 33.
            final int totalProgress = StringHelpers.mulDivAdd(percentPerActivity, currentProgress, 100, doneCount * percentPerActivity);
            return new PairNonNull<>(currentProgress, totalProgress);
        }
    }

    public static class SummaryHelper {

        /**
         * Starts at 0 and is compared with each part's sequence number; the body handler wraps it
         * after 255.
         */
        public int nextExpectedSequenceNumber;

        /**
         * Number of parts appended so far, the numerator of progress().
         */
        public int writeCount;

        public final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        /**
         * Summary count taken from the header reply.
         */
        public final int totalToGet;

        public SummaryHelper(int totalToGet) {
            this.totalToGet = totalToGet;
        }

        /**
         * Decodes the received data into summaries sorted by start time, or null on failure.
         */
        private List<ActivitySummary> build() {
            final List<ActivitySummary> summaries = new ArrayList<>();
            final Decoder decoder = new Decoder(buffer.toByteArray());

            // The data must be a whole number of 14-byte summaries
            if (decoder.remaining() % 14 != 0) {
                L.e("build invalid number of bytes", decoder.remaining());
                return null;
            }

            while (decoder.remaining() > 0) {
                // Each call reads one record from the shared decoder, and the check after it
                // rejects the data if the bytes left are no longer a multiple of 14. For example,
                // 42 bytes give three records, while 43 bytes fail before the loop.
                final TXCP_Summary summary = TXCP_Summary.decodeSessionSummaryInfo(0, decoder);
                if (summary == null) {
                    L.e("build decodeSessionSummaryInfo FAILED");
                    return null;
                }
                L.i("build", summary);
                summaries.add(summary);

                if (decoder.remaining() % 14 != 0) {
                    L.e("build invalid number of bytes", decoder.remaining());
                    return null;
                }
            }

            // Sorted oldest first; comparing the values instead of subtracting them keeps the sign
            // right for any two long values.
            Collections.sort(summaries, new Comparator<ActivitySummary>() {
                @Override
                public int compare(ActivitySummary lhs, ActivitySummary rhs) {
                    final long lhsMs = lhs.getStartTime().asMs();
                    final long rhsMs = rhs.getStartTime().asMs();
                    if (lhsMs > rhsMs) {
                        return 1;
                    }
                    if (lhsMs == rhsMs) {
                        return 0;
                    }
                    return -1;
                }
            });

            return summaries;
        }

        /**
         * With totalToGet 12 and 3 parts written, 3 * 100 / 12 = 25; a count of 0 returns 100 at
         * once instead of dividing.
         */
        public int progress() {
            if (totalToGet == 0) {
                return 100;
            }
            return writeCount * 100 / totalToGet;
        }

        public void write(byte[] part) {
            try {
                // ByteArrayOutputStream does not fail on write, so the checked IOException it
                // declares is rethrown as an AssertionError.
                buffer.write(part);
            } catch (IOException e) {
                throw new AssertionError(e.getMessage());
            }
            writeCount++;
        }
    }

    public static class ActivityHelper {

        /**
         * Each activity gets a new helper, so the parts of every activity start again at 0.
         */
        public int nextExpectedSequenceNumber;

        /**
         * Set from the header reply; it stays 0 until then, and progress() reports 0 while it
         * does.
         */
        public long totalBytes;

        public final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        public final ActivitySummary summary;

        public ActivityHelper(ActivitySummary summary) {
            this.summary = summary;
        }

        /**
         * Returns whatever TXCP_Activity.decode yields; the caller treats null as DECODING_ERROR
         * for this summary.
         */
        public Activity build() {
            return TXCP_Activity.decode(summary, buffer.toByteArray());
        }

        public int progress() {
            if (totalBytes == 0L) {
                return 0;
            }
            // Percent of the announced size received so far: 512 of 2048 bytes gives 512 * 100 /
            // 2048 = 25.
            return (int) (buffer.size() * 100 / totalBytes);
        }

        public void write(byte[] part) {
            try {
                // As in SummaryHelper, a write to the in-memory buffer is not expected to fail, so
                // an IOException becomes an AssertionError.
                buffer.write(part);
            } catch (IOException e) {
                throw new AssertionError(e.getMessage());
            }
        }
    }
}
