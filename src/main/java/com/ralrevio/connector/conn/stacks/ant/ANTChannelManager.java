/*
 * Acquires one ANT channel through ANTService, opens it with the configured ChannelId and later
 * releases it, giving subclasses hooks for access changes and incoming traffic. requestAccess
 * checks ANT support, acquires the channel with the two event handlers below, opens it and then
 * calls onRequestAccess; releaseAccess drops the channel and calls onReleaseAccess. The current
 * channel lives in MustLock and is read or replaced only inside synchronized blocks on it.
 * Background-scan changes and channel death are posted to the Handler, while received messages are
 * counted or logged and passed to the overridable hooks on the thread that delivers them.
 */
package com.ralrevio.connector.conn.stacks.ant;

import android.content.Context;
import android.os.Handler;

import com.dsi.ant.channel.AntCommandFailedException;
import com.dsi.ant.channel.AntCommandFailureReason;
import com.dsi.ant.channel.BackgroundScanState;
import com.dsi.ant.channel.BurstState;
import com.dsi.ant.channel.EventBufferSettings;
import com.dsi.ant.channel.IAntAdapterEventHandler;
import com.dsi.ant.channel.IAntChannelEventHandler;
import com.dsi.ant.message.ChannelId;
import com.dsi.ant.message.ChannelState;
import com.dsi.ant.message.EventCode;
import com.dsi.ant.message.ExtendedData;
import com.dsi.ant.message.LibConfig;
import com.dsi.ant.message.ResponseCode;
import com.dsi.ant.message.Rssi;
import com.dsi.ant.message.fromant.AcknowledgedDataMessage;
import com.dsi.ant.message.fromant.BroadcastDataMessage;
import com.dsi.ant.message.fromant.BurstTransferDataMessage;
import com.dsi.ant.message.fromant.ChannelEventMessage;
import com.dsi.ant.message.fromant.ChannelResponseMessage;
import com.dsi.ant.message.fromant.ChannelStatusMessage;
import com.dsi.ant.message.fromant.DataMessage;
import com.dsi.ant.message.fromant.MessageFromAntType;
import com.dsi.ant.message.fromhost.MessageFromHostType;
import com.dsi.ant.message.ipc.AntMessageParcel;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.log.LogCounter;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.util.ant.ANTChecker;

import unnamed.StringHelpers;

/**
 * Manages acquiring access to an ANT channel and then opening it, releasing and reopening as necessary.
 */
public abstract class ANTChannelManager {

    /**
     * Lock object and holder of the current channel; every read and write of antChannel in this
     * class happens inside synchronized (ML), and null means no channel is held.
     */
    public final MustLock ML = new MustLock();

    public final ANTChannelCfg mANTChannelCfg;

    /**
     * Handler that background-scan changes and channel death are posted to, so reopening and
     * releasing run on it rather than on the ANT callback thread.
     */
    public final Handler mThread;

    /**
     * Counts RX_FAIL channel events instead of logging each one; the name is built in the
     * constructor and 50 is passed to LogCounter.
     */
    public final LogCounter mRxFailCounter;

    /**
     * Counts CHANNEL_COLLISION channel events, named and built like mRxFailCounter.
     */
    public final LogCounter mCollisionCounter;

    // IANTAdapterEventHandler
    ////////////////////////////////////////////////////////////////////////////
    public final IAntAdapterEventHandler mAdapterEventReceiver = new IAntAdapterEventHandler() {

        @Override
        public void onBackgroundScanStateChange(final BackgroundScanState backgroundScanState) {
            // Null states are dropped here, so onAntBackgroundScanStateChange can call methods on
            // the state without a null check.
            if (backgroundScanState == null)
                return;
            mThread.post(new Runnable() {
                @Override
                public void run() {
                    onAntBackgroundScanStateChange(backgroundScanState);
                }
            });
        }

        @Override
        public void onEventBufferSettingsChange(EventBufferSettings eventBufferSettings) {
            L().v("<< ANT onEventBufferSettingsChange pre", eventBufferSettings);
        }

        @Override
        public void onLibConfigChange(LibConfig libConfig) {
            L().v("<< ANT onLibConfigChange pre", libConfig);
        }

        @Override
        public void onBurstStateChange(BurstState burstState) {
            L().w("onBurstStateChange unexpected", burstState);
        }
    };
    ////////////////////////////////////////////////////////////////////////////

    // IANTChannelEventHandler
    ////////////////////////////////////////////////////////////////////////////
    public final IAntChannelEventHandler mChannelEventReceiver = new IAntChannelEventHandler() {

        @Override
        public void onReceiveMessage(final MessageFromAntType messageType, final AntMessageParcel antMessage) {
            // Null callbacks are ignored; only data, status and event message types are handled
            // below, and any other type passes through the switch with no action.
            if (messageType == null || antMessage == null)
                return;
            switch (messageType) {
                case BROADCAST_DATA:
                    // Each data type is wrapped in its typed message class, and all three go to
                    // the same onAntReceiveDataMessage hook.
                    onAntReceiveDataMessage(new BroadcastDataMessage(antMessage));
                    break;
                case ACKNOWLEDGED_DATA:
                    L().v("<< ANT onReceiveMessage ACKNOWLEDGED_DATA");
                    onAntReceiveDataMessage(new AcknowledgedDataMessage(antMessage));
                    break;
                case BURST_TRANSFER_DATA:
                    L().v("<< ANT onReceiveMessage BURST_TRANSFER_DATA");
                    onAntReceiveDataMessage(new BurstTransferDataMessage(antMessage));
                    break;
                case CHANNEL_STATUS:
                    ChannelStatusMessage csm = new ChannelStatusMessage(antMessage);
                    ChannelState channelState = csm.getChannelState();
                    L().v("<< ANT ChannelStatusMessage", channelState);
                    break;
                case CHANNEL_EVENT:
                    ChannelEventMessage cem = new ChannelEventMessage(antMessage);
                    EventCode eventCode = cem.getEventCode();

                    // Listed codes are only logged, while RX_FAIL and CHANNEL_COLLISION only
                    // increment their counters; every code, counted or not, still reaches
                    // onAntReceiveChannelEvent below.
                    switch (eventCode) {
                        case RX_SEARCH_TIMEOUT:
                        case TX:
                        case TRANSFER_RX_FAILED:
                        case TRANSFER_TX_COMPLETED:
                        case TRANSFER_TX_FAILED:
                        case CHANNEL_CLOSED:
                        case RX_FAIL_GO_TO_SEARCH:
                        case TRANSFER_TX_START:
                        case UNKNOWN:
                            L().v("<< ANT onReceiveMessage CHANNEL_EVENT", eventCode);
                            break;
                        case RX_FAIL:
                            mRxFailCounter.increment();
                            break;
                        case CHANNEL_COLLISION:
                            mCollisionCounter.increment();
                            break;
                        default:
                            break;
                    }

                    onAntReceiveChannelEvent(eventCode);
                    break;
            }
        }

        @Override
        public void onChannelDeath() {
            L().v("<< onChannelDeath pre");
            // Posted so releaseAccess, which takes the ML lock and then calls onReleaseAccess,
            // runs on mThread.
            mThread.post(new Runnable() {
                @Override
                public void run() {
                    L().v("<< onChannelDeath post");
                    releaseAccess("onAntChannelDeath");
                }
            });
        }
    };
    ////////////////////////////////////////////////////////////////////////////

    public abstract Logger L();

    /**
     * Called by requestAccess only after the channel was acquired and opened, outside the ML lock.
     */
    public abstract void onRequestAccess();

    /**
     * Called at the end of every releaseAccess, even when no channel was held.
     */
    public abstract void onReleaseAccess();

    /**
     * Default does nothing; runs on the thread that delivered the ANT message, not on mThread.
     */
    public void onAntReceiveDataMessage(DataMessage dataMessage) {
    }

    /**
     * Default does nothing; receives every channel event code after counting or logging, on the
     * delivering thread.
     */
    public void onAntReceiveChannelEvent(EventCode eventCode) {
    }

    public ANTChannelManager(ANTChannelCfg antChannelCfg, Handler thread) {
        mANTChannelCfg = antChannelCfg;
        mThread = thread;

        final ANTNetworkType antNetworkType = antChannelCfg.getANTNetworkType();
        final ChannelId channelId = antChannelCfg.getChannelId();

        // The prefix joins the network type, device number and device type, so each manager's
        // counters are told apart; ":RX_FAIL" or ":COLLISION" is appended.
        String prefix = "ANTChannelManager:" + antNetworkType + ":" +
                channelId.getDeviceNumber() + ":" + channelId.getDeviceType();

        mRxFailCounter = new LogCounter(
                StringHelpers.concatTwoStrings(prefix, ":RX_FAIL"), 50);
        mCollisionCounter = new LogCounter(
                StringHelpers.concatTwoStrings(prefix, ":COLLISION"), 50);
    }

    /**
     * Returns null when the message carries no extended data or the extended data is null;
     * otherwise returns the RSSI from the extended data.
     */
    public static Rssi extractRssiFromDataMessage(DataMessage dataMessage) {
        if (!dataMessage.hasExtendedData()) {
            return null;
        }

        ExtendedData extendedData = dataMessage.getExtendedData();

        if (extendedData == null) {
            return null;
        }

        return extendedData.getRssi();
    }

    ////////////////////////////////////////////////////////////////////////////

    public static String toHrString(BackgroundScanState backgroundScanState) {
        if (backgroundScanState == null)
            return "null";
        // In-progress is checked before configured, so a state that is both reports PROGRESS.
        if (backgroundScanState.isInProgress())
            return "PROGRESS";
        if (backgroundScanState.isConfigured())
            return "CFG";
        return "NONE";
    }

    public static String toHrString(AntCommandFailedException e) {
        final MessageFromHostType messageType = e.getAttemptedMessageType();
        final AntCommandFailureReason failureReason = e.getFailureReason();
        // The response code is appended only for CHANNEL_RESPONSE failures, and prints as null
        // when the exception carries no response message.
        if (failureReason == AntCommandFailureReason.CHANNEL_RESPONSE) {
            // Channel ResponseCode can potentially be queried from the ChannelResponseMessage
            ChannelResponseMessage responseMessage = e.getResponseMessage();
            ResponseCode rioc = responseMessage != null ? responseMessage.getResponseCode() : null;
            return messageType + " " + failureReason + " " + rioc;
        } else {
            return messageType + " " + failureReason;
        }
    }

    public ANTNetworkType getANTNetworkType() {
        return mANTChannelCfg.getANTNetworkType();
    }

    // Posted on mThread
    ////////////////////////////////////////////////////////////////////////////

    private void onAntBackgroundScanStateChange(BackgroundScanState backgroundScanState) {
        // Only background-configured channels react to scan state changes.
        if (!mANTChannelCfg.isBackground())
            return; // Ignore background scan state changes

        final String prefix = "onAntBackgroundScanStateChange ";
        String reason = prefix + toHrString(backgroundScanState);

        // While the background scan is configured or running the channel is left as is; once
        // neither holds, openChannel is tried again, which releases access if that open fails.
        if (backgroundScanState.isConfigured() || backgroundScanState.isInProgress()) {
            L().v(reason, "bg scan in progress, ignore");
        } else {
            L().i(reason);
            openChannel(reason);
        }
    }

    ////////////////////////////////////////////////////////////////////////////

    public ANTChannel getAntChannel() {
        synchronized (ML) {
            return ML.antChannel;
        }
    }

    ////////////////////////////////////////////////////////////////////////////

    /**
     * Acquire an ANT channel using the channel config and open it, if ANT is supported.
     *
     * @param context context used to check ANT support and acquire the channel
     * @return true if the channel was opened or access was already held
     */
    public final boolean requestAccess(Context context) {
        // Start time for the elapsed-time log after opening.
        long startMs = TimePeriod.upTimeMs();

        boolean opened;
        synchronized (ML) {
            // A second call while a channel is held logs an error and reports true without
            // reopening or calling onRequestAccess again.
            if (ML.antChannel != null) {
                L().e("requestAccess", "already requested");
                return true;
            }

            ANTChecker.ANTStatus antStatus = ANTChecker.checkStatus(context);
            if (antStatus != ANTChecker.ANTStatus.SUPPORTED) {
                L().e("requestAccess", "not supported", antStatus);
                return false;
            }

            L().i("requestAccess");
            // If acquisition returns null, ML.antChannel stays null so a later call can try again.
            ML.antChannel = ANTService.acquireChannel(context, mANTChannelCfg, mAdapterEventReceiver, mChannelEventReceiver);
            if (ML.antChannel == null) {
                L().e("requestAccess", "acquireChannel FAILED");
                return false;
            }

            // openChannel reads the channel through getAntChannel, which locks ML again; this
            // works because Java monitors are reentrant. A failed open has already called
            // releaseAccess, so the channel is cleared and onReleaseAccess has run while ML is
            // still held.
            opened = openChannel("requestAccess");
            L().ie(opened, "requestAccess", "took", TimePeriod.upTimeElapsedMs(startMs), "ms");
        }

        // onRequestAccess runs after the lock is released and only when the open succeeded.
        if (opened) {
            onRequestAccess();
        }

        return opened;
    }

    /**
     * Returns true on SUCCESS, and on BACKGROUND_SCAN_IN_USE when the config is a background one;
     * remote exceptions, failed commands and an unexpected background scan release the channel and
     * return false.
     */
    private boolean openChannel(String prefix) {
        String reason = StringHelpers.concatTwoStrings(prefix, " openChannel");

        // Taken under the lock, but open() below is called on the local reference without holding
        // ML.
        ANTChannel antChannel = getAntChannel();

        // Try to open if we have access
        if (antChannel == null) {
            L().e("openChannel no channel");
            return false;
        }

        ANTChannel.ANTChannelOpenResult openResult = antChannel.open(mANTChannelCfg.getChannelId());

        switch (openResult) {
            case REMOTE_EXCEPTION:
            case COMMAND_FAILED:
                L().e(reason, "open", openResult);
                releaseAccess(reason);
                return false;

            case BACKGROUND_SCAN_IN_USE:
                if (mANTChannelCfg.isBackground()) {
                    L().w(reason, "open", openResult);
                    return true;
                }
                L().e(reason, "open", openResult, "unexpected");
                releaseAccess(reason);
                return false;

            case SUCCESS:
                L().i(reason, "open", openResult);
                return true;

            default:
                // Any other result is asserted and returns false without releasing the channel.
                Log.assert_(openResult);
                return false;
        }
    }

    public final void releaseAccess() {
        // Releases with an empty prefix, so the logged reason is just " releaseAccess".
        releaseAccess("");
    }

    public final void releaseAccess(String prefix) {
        String reason = StringHelpers.concatTwoStrings(prefix, " releaseAccess");

        synchronized (ML) {
            // Releasing and clearing under the lock lets requestAccess acquire a new channel
            // afterwards; a repeated release only logs.
            if (ML.antChannel != null) {
                L().i(reason);
                ML.antChannel.release();
                ML.antChannel = null;
            } else {
                L().v(reason, "already released");
            }
        }
        // Runs outside the lock and whether or not a channel was released, so subclasses may see
        // this more than once.
        onReleaseAccess();
    }

    /**
     * Holder for the channel reference whose monitor guards it; callers must hold synchronized on
     * the instance before touching antChannel.
     */
    public static class MustLock {
        public ANTChannel antChannel;

        private MustLock() {
        }
    }
}
