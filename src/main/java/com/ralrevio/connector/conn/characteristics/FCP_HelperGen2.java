/*
 * Runs a firmware upgrade over the firmware control point characteristic as an event-driven state
 * machine. Public calls, connection callbacks, incoming packets, download observer callbacks,
 * confirmation callbacks and poller ticks are each turned into an Event and passed to the private
 * handleEvent, which holds the ML lock while the current State reacts. The usual path is READY,
 * then DOWNLOADING if the file is not cached, then either INITIALIZING_FLASH for RFLKT products or
 * RESTARTING (and possibly RECONFIRMING_CONNECTION) for others, then FLASHING. Every end, whether
 * success, failure or cancel, goes through gotoReadyState. All mutable shared data lives in
 * MustLock, and exclusive mode is taken when the upgrade starts and released in gotoReadyState.
 */
package com.ralrevio.connector.conn.characteristics;

import android.content.Context;

import com.ralrevio.common.log.Logger;
import com.ralrevio.common.threading.RunPoller;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.ConfirmConnection;
import com.ralrevio.connector.capabilities.FirmwareUpgrade.FirmwareUpgradeResult;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.conn.devices.btle.BTLEToggler;
import com.ralrevio.connector.firmware.FirmwareLocation;
import com.ralrevio.connector.firmware.FirmwareVersion;
import com.ralrevio.connector.firmware.WBFirmware;
import com.ralrevio.connector.firmware.WBFirmwarePackage;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.device.FirmwareRevisionPacket;
import com.ralrevio.connector.packets.firmware.response.FCPR_EndTransferPacket;
import com.ralrevio.connector.packets.firmware.response.FCPR_InitDataTansferPacket;
import com.ralrevio.connector.packets.firmware.response.FCPR_Packet;
import com.ralrevio.connector.packets.firmware.response.FCPR_ReadDeviceInfoPacket;
import com.ralrevio.connector.util.log.GoogleAnalytics;
import com.ralrevio.connector.util.net.AsyncDownload;
import com.ralrevio.connector.util.net.AsyncFileDownload;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Helper object used to manage the Gen2 firmware control point firmware upgrade.
 */
public class FCP_HelperGen2 extends FCP_Helper {

    /**
     * setState replaces this logger's prefix with the new state's name on each transition, so
     * later log lines show the state they came from.
     */
    public final Logger L = new Logger("FCP_HelperGen2");

    /**
     * The same identifier is passed when requesting and when releasing exclusive mode, so a
     * release matches the earlier request.
     */
    public static final String EXCLUSIVE_MODE_ID = "FCP_HelperGen2";

    /**
     * sendDataPacket sizes the buffer for each outgoing data packet with this value, so one data
     * write carries at most 20 bytes.
     */
    public static final int WF_WFCP_MAX_PACKET_SIZE = 20; // Used to determine the BLE payload for each FCP packet to the BLE stack.

    /**
     * entry comes only from setState and timer_tick only from mPoller. The download_* events come
     * from the startDownload observer and the *_req_rsp events from processPacket. device_* events
     * come from the connection callbacks, user_* events from the public methods, and
     * confirmation_* events from mConfirmConnectionListener.
     */
    public enum Event {
        confirmation_accepted,
        confirmation_failed,
        data_packet_req_rsp,
        device_connected,
        device_disconnected,
        download_complete,
        download_failed,
        download_progress,
        end_transfer_req_rsp,
        init_transfer_req_rsp,
        timer_tick,
        user_cancel,
        user_upgrade,
        entry
    }

    /**
     * Only State_RESTARTING reads this value, comparing it with the poller's seconds count.
     * setState restarts the poller when RESTARTING is entered.
     */
    public static final long RESTARTING_TIMEOUT_SEC = 30; // Time to wait for the device to come back after updating
    // before failing the update process.

    public final Context mContext;

    /**
     * Each run becomes a timer_tick event. setState restarts the poller on entering any
     * in-progress state and stops it on READY. Its counters drive the periodic progress logs, the
     * restart timeout and the upgrade duration sent to analytics.
     */
    public final RunPoller mPoller = RunPoller.main(1000, "FCP_HelperGen2", new Runnable() {
        @Override
        public void run() {
            handleEvent(Event.timer_tick);
        }
    });

    /**
     * Turns ACCEPTED into confirmation_accepted and FAILED or REJECTED into confirmation_failed,
     * and ignores the intermediate states. Only State_RECONFIRMING_CONNECTION acts on these
     * events; every other state logs them as unexpected.
     */
    public final ConfirmConnection.Listener mConfirmConnectionListener = new ConfirmConnection.Listener() {

        @Override
        public void onConfirmationProcedureStateChange(ConfirmConnection.State state, ConfirmConnection.Error error) {
            L.i("onConfirmationProcedureStateChange", state, error);

            switch (state) {
                case READY:
                case WAITING_SETUP:
                case WAITING_USER_CONFIRMATION:
                    break;
                case ACCEPTED:
                    handleEvent(Event.confirmation_accepted);
                    break;
                case FAILED:
                case REJECTED:
                    handleEvent(Event.confirmation_failed);
                    break;
                default:
                    throw new AssertionError("Unexpected enum constant " + state);
            }
        }

        @Override
        public void onUserAccept() {
            // Nothing to do
        }

    };

    public final MustLock ML = new MustLock();

    /**
     * Holds every mutable value shared between the poller, packet processing, the download
     * observer and public callers. All access synchronizes on ML. handleEvent keeps the lock for a
     * whole dispatch, and the nested synchronized(ML) blocks inside state handlers still work
     * because Java monitors are reentrant.
     */
    public class MustLock {
        /**
         * Starts as READY, so the constructor's setState(new State_READY()) does not count as a
         * transition.
         */
        public State state = new State_READY();
        /**
         * Replaced by processPacket whenever a newer revision packet arrives.
         * getCurrentFirmwareLocation reads it to choose the flash target.
         */
        public FirmwareRevisionPacket firmwareRevisionPacket;
        /**
         * Copied into every init transfer request by sendInitTransferRequest.
         */
        public FCPR_ReadDeviceInfoPacket readDeviceInfoPacket;
        /**
         * Set by prepareRestart only when it is null, which blocks a second preparation.
         * gotoReadyState clears it.
         */
        public WBFirmware firmware;
        public AsyncFileDownload firmwareDownload;
        /**
         * upgradeFirmware clears it on a successful start. gotoReadyState sets it to the final
         * outcome, including SUCCESS.
         */
        public FirmwareUpgradeResult lastResult;
        /**
         * Counts failed init transfer responses for the retry limit. gotoReadyState resets it to
         * 0.
         */
        public int initTransferReqAttempts;

        private MustLock() {}
    }

    /**
     * Used only after a successful end transfer, to turn Bluetooth off and on again.
     */
    public final BTLEToggler mBtleToggler;

    /**
     * The two packets passed in are cached in ML as starting values. processPacket may replace
     * them later.
     */
    public FCP_HelperGen2(Context context, Observer fcpObserver, FCPR_ReadDeviceInfoPacket readDeviceInfoPacket,
            FirmwareRevisionPacket firmwareRevisionPacket) {
        super(fcpObserver, BTLECharacteristic.Type.FIRMWARE_CONTROL_POINT);

        mContext = context;

        mBtleToggler = new BTLEToggler(mContext, 1000, "FCP_HelperGen2");

        ML.readDeviceInfoPacket = readDeviceInfoPacket;
        ML.firmwareRevisionPacket = firmwareRevisionPacket;

        // ML.state is already a State_READY, so no transition happens. The poller is neither
        // started nor stopped; only the entry event is delivered.
        setState(new State_READY());
    }

    // ////////////////////////////// PUBLIC ///////////////////////////////

    @Override
    public boolean isFirmwareUpgradeInProgress() {
        synchronized (ML) {
            // Delegates to the current state, which returns false only in READY.
            return ML.state.isFirmwareUpgradeInProgress();
        }
    }

    @Override
    public int getFirmwareDownloadProgess() {
        synchronized (ML) {
            // The current state supplies the value. READY returns -1, DOWNLOADING returns its last
            // reported percent, and every later state returns 100.
            return ML.state.getFirmwareDownloadProgress();
        }
    }

    @Override
    public int getFirmwareFlashProgress() {
        synchronized (ML) {
            // READY and DOWNLOADING return -1, FLASHING returns its last reported percent, and the
            // other states return 0.
            return ML.state.getFirmwareFlashProgress();
        }
    }

    @Override
    public FirmwareUpgradeResult getLastFirmwareResult() {
        synchronized (ML) {
            return ML.lastResult;
        }
    }

    @Override
    public void cancelFirmwareUpgrade() {
        L.i("cancelFirmwareUpgrade");
        // What happens depends on the state. READY ignores the event, DOWNLOADING cancels the
        // download, and the device-side states also send a reboot request, except RESTARTING,
        // which does not.
        handleEvent(Event.user_cancel);
    }

    @Override
    public void clearListeners() {
    }

    @Override
    public FirmwareUpgradeResult upgradeFirmware(FirmwareVersion firmwareVersion) {
        // The result is never null, because every state's user_upgrade branch returns a value.
        // READY returns the result of handleEvent_READY and all other states return
        // UPGRADE_ALREADY_IN_PROGRESS. Any non-success value, including that one, is stored as
        // lastResult.
        FirmwareUpgradeResult result = handleEvent(Event.user_upgrade, firmwareVersion);

        if (result.success())
            setLastResult(null);
        else
            setLastResult(result);

        return result;
    }

    // ////////////////////////////// SENSOR ///////////////////////////////

    @Override
    public void onDeviceConnected() {
        L.i("onDeviceConnected");
        handleEvent(Event.device_connected);
    }

    @Override
    public void onDeviceNotConnected() {
        L.i("onDeviceNotConnected");
        handleEvent(Event.device_disconnected);
    }

    @Override
    public void processPacket(Packet packet) {
        // Device info and firmware revision packets are only cached for later requests and raise
        // no event. The three transfer responses become events with the packet as params[0]. Any
        // other packet type falls through the switch unhandled.
        switch (packet.getPacketType()) {
            case Packet.PacketType.FCPR_ReadDeviceInfoPacket: // read device info response
                synchronized (ML) {
                    ML.readDeviceInfoPacket = (FCPR_ReadDeviceInfoPacket) packet;
                }
                break;
            case Packet.PacketType.FirmwareRevisionPacket: // firmware revision response
                synchronized (ML) {
                    ML.firmwareRevisionPacket = (FirmwareRevisionPacket) packet;
                }
                break;
            case Packet.PacketType.FCPR_InitDataTansferPacket: // init data transfer response
                L.v("processPacket", packet);
                handleEvent(Event.init_transfer_req_rsp, packet);
                break;
            case Packet.PacketType.FCP_PacketResponsePacket: // data packet response
                L.v("processPacket", packet);
                handleEvent(Event.data_packet_req_rsp, packet);
                break;
            case Packet.PacketType.FCPR_EndTransferPacket: // end data transfer response
                L.v("processPacket", packet);
                handleEvent(Event.end_transfer_req_rsp, packet);
                break;
        }
    }

    // ////////////////////////// STATE HANDLING ///////////////////////////

    public abstract class State {
        /**
         * States can only be created inside this class, so every instance belongs to this helper's
         * state machine.
         */
        private State() {}

        /**
         * Handle the specified event at the current state.
         *
         * @return null if handled as per normal
         */
        public abstract FirmwareUpgradeResult handleEvent(Event event, Object... params);

        /**
         * @return firmware download progress [0-100]
         */
        public abstract int getFirmwareDownloadProgress();

        /**
         * @return firmware flash progress [0-100]
         */
        public abstract int getFirmwareFlashProgress();

        /**
         * Only State_READY overrides this to return false. setState uses the value to decide
         * whether to restart or stop the poller.
         */
        public boolean isFirmwareUpgradeInProgress() {
            return true;
        }

        @Override
        public abstract String toString();
    }

    /**
     * No firmware upgrade in progress
     */
    public class State_READY extends State {

        private State_READY() {}

        /**
         * Handle the specified event at the current state.
         *
         * @return null if handled as per normal
         */
        @Override
        public FirmwareUpgradeResult handleEvent(Event event, Object... params) {
            // Only user_upgrade does any work here. Every other event is logged and the method
            // returns null.
            switch (event) {
                case user_cancel:
                    L.d("Ignoring event", event, "in state", this);
                    break;
                case user_upgrade:
                    return handleEvent_READY(event, params);
                case device_connected:
                case device_disconnected:
                case confirmation_accepted:
                    L.d("Ignoring event", event, "in state", this);
                    break;
                case download_complete:
                case download_failed:
                case download_progress:
                case end_transfer_req_rsp:
                case init_transfer_req_rsp:
                case data_packet_req_rsp:
                case timer_tick:
                case confirmation_failed:
                    L.e("Unexpected event", event, "in state", this);
                    break;
                case entry:
                    break;
                default:
                    throw new AssertionError("Unexpected enum constant " + event);
            }

            return null;
        }

        /**
         * Starts an upgrade from idle. Any result other than SUCCESS goes back to the caller
         * instead of through notifyFirmwareUpgradeFailed, and gotoReadyState undoes what was
         * acquired.
         */
        private FirmwareUpgradeResult handleEvent_READY(Event event, Object... params) {
            FirmwareUpgradeResult result;

            // Request exclusive access now so it is held for the duration of the download
            if (requestExclusiveMode(false)) {
                // params[0] must be the FirmwareVersion passed by upgradeFirmware.
                FirmwareVersion firmwareVersion = (FirmwareVersion) params[0];
                File downloadFile = firmwareVersion.getDownloadFile(mContext,
                        FirmwareVersion.FirmwareFileType.WFFIRMWARE);

                // A file already on disk skips the download, so download progress is reported as
                // complete right away.
                if (downloadFile.isFile()) {
                    result = prepareRestart(downloadFile);
                    if (result.success()) {
                        notifyFirmwareDownloadProgressChanged(100, true);

                        // RFLKT products start the flash transfer at once. Other products post an
                        // interrupt and wait in RESTARTING for the device to reconnect.
                        if (getObserver().getProductType().isRflkt()) {
                            sendInitTransferRequest();
                            setState(new State_INITIALIZING_FLASH());
                        } else {
                            postInterupt("FCP_HelperGen2 DOWNLOAD NOT NEEDED");
                            notifyFirmwareFlashProgressChanged(0, false);
                            setState(new State_RESTARTING());
                        }
                    } else {
                        L.e("prepareRestart FAILED", result);
                        // Already in READY, so setState makes no transition. gotoReadyState still
                        // clears ML.firmware and the download, records the result and releases
                        // exclusive mode.
                        gotoReadyState(result);
                    }
                } else {
                    String downloadUrl = firmwareVersion.getDownloadUrl(FirmwareVersion.FirmwareFileType.WFFIRMWARE);
                    result = startDownload(downloadUrl, downloadFile);
                    if (result.success()) {
                        setState(new State_DOWNLOADING());
                    } else {
                        L.e("startDownload FAILED", result);
                        gotoReadyState(result);
                    }
                }
            } else {
                // Nothing was acquired, so there is nothing to clean up.
                result = FirmwareUpgradeResult.BUSY;
            }

            return result;
        }

        @Override
        public int getFirmwareDownloadProgress() {
            // -1 means no upgrade is running. READY returns it for both progress values.
            return -1;
        }

        @Override
        public int getFirmwareFlashProgress() {
            return -1;
        }

        @Override
        public boolean isFirmwareUpgradeInProgress() {
            return false;
        }

        @Override
        public String toString() {
            return "READY";
        }

    }

    /**
     * Firmware update file is downloading
     */
    public class State_DOWNLOADING extends State {

        /**
         * Last percent reported to the observer. It is compared with each new value so that
         * repeated values are not reported again.
         */
        public int progressPercent = 0;

        private State_DOWNLOADING() {}

        @Override
        public FirmwareUpgradeResult handleEvent(Event event, Object... params) {
            switch (event) {
                case user_cancel:
                    // The download is read from ML and then cancelled. The CANCELLED callback that
                    // follows raises no event, because startDownload ignores that error.
                    AsyncFileDownload firmwareDownload;

                    synchronized (ML) {
                        firmwareDownload = ML.firmwareDownload;
                    }

                    firmwareDownload.cancel();

                    notifyFirmwareUpgradeFailed(FirmwareUpgradeResult.USER_CANCELLED);
                    gotoReadyState(FirmwareUpgradeResult.USER_CANCELLED);

                    // This value reaches cancelFirmwareUpgrade, which discards it. The failure is
                    // reported to the observer through notifyFirmwareUpgradeFailed.
                    return FirmwareUpgradeResult.USER_CANCELLED;
                case user_upgrade:
                    return FirmwareUpgradeResult.UPGRADE_ALREADY_IN_PROGRESS;
                case device_connected:
                    L.d("Ignoring event", event, "in state", this);
                    break;
                case device_disconnected:
                    notifyFirmwareUpgradeFailed(FirmwareUpgradeResult.DEVICE_CONNECTION_ERROR);
                    gotoReadyState(FirmwareUpgradeResult.DEVICE_CONNECTION_ERROR);
                    break;
                case timer_tick:
                    // Logs on poll counts divisible by 5. With whole-second counts 0, 5 and 10
                    // log, and 1 to 4 do not.
                    long pollCount = mPoller.getPollCountSec();
                    if (pollCount % 5 == 0)
                        L.i("Still DOWNLOADING...");
                    break;
                case confirmation_accepted:
                case confirmation_failed:
                    L.e("Unexpected event", event, "in state", this);
                    break;
                case download_complete:
                    // params[0] is the File given to onDownloadComplete. ML.firmwareDownload is
                    // cleared first, so a later gotoReadyState has no finished download to cancel.
                    File file = (File) params[0];
                    synchronized (ML) {
                        ML.firmwareDownload = null;
                    }
                    // Same preparation as the cached-file path in READY. Here no caller is waiting
                    // for a return value, so failures are reported with
                    // notifyFirmwareUpgradeFailed.
                    FirmwareUpgradeResult result = prepareRestart(file);
                    if (result.success()) {
                        progressPercent = 100;
                        notifyFirmwareDownloadProgressChanged(progressPercent, true);

                        if (getObserver().getProductType().isRflkt()) {
                            sendInitTransferRequest();
                            setState(new State_INITIALIZING_FLASH());
                        } else {
                            postInterupt("FCP_HelperGen2 DOWNLOAD COMPLETE");
                            notifyFirmwareFlashProgressChanged(0, false);
                            setState(new State_RESTARTING());
                        }
                    } else {
                        L.e("prepareRestart FAILED", result);
                        notifyFirmwareUpgradeFailed(result);
                        gotoReadyState(result);
                    }
                    break;
                case download_failed:
                    // params[0] is the FirmwareUpgradeResult that onDownloadFailed chose for the
                    // download error.
                    FirmwareUpgradeResult fwuResult = (FirmwareUpgradeResult) params[0];
                    notifyFirmwareUpgradeFailed(fwuResult);
                    gotoReadyState(fwuResult);
                    break;
                case download_progress:
                    // Only changes are reported. For example, callbacks with 42, 42 and 43 produce
                    // two notifications.
                    int newProgressPercent = (Integer) params[0];
                    if (newProgressPercent != progressPercent) {
                        progressPercent = newProgressPercent;
                        notifyFirmwareDownloadProgressChanged(progressPercent, false);
                    }
                    break;
                case end_transfer_req_rsp:
                case init_transfer_req_rsp:
                case data_packet_req_rsp:
                    L.e("Unexpected event", event, "in state", this);
                    break;
                case entry:
                    break;
                default:
                    throw new AssertionError("Unexpected enum constant " + event);
            }

            return null;
        }

        @Override
        public int getFirmwareDownloadProgress() {
            return progressPercent;
        }

        @Override
        public int getFirmwareFlashProgress() {
            return -1;
        }

        @Override
        public String toString() {
            return "DOWNLOAD";
        }

    }

    /**
     * Device is initializing the flash update
     */
    public class State_INITIALIZING_FLASH extends State {

        private State_INITIALIZING_FLASH() {}

        @Override
        public FirmwareUpgradeResult handleEvent(Event event, Object... params) {
            // Waits for the response to the init transfer request sent just before this state was
            // entered.
            switch (event) {
                case user_cancel:
                    // A reboot request is sent before returning to READY, because the device may
                    // already have started the transfer.
                    sendRebootRequest();
                    notifyFirmwareUpgradeFailed(FirmwareUpgradeResult.USER_CANCELLED);
                    gotoReadyState(FirmwareUpgradeResult.USER_CANCELLED);
                    break;
                case user_upgrade:
                    return FirmwareUpgradeResult.UPGRADE_ALREADY_IN_PROGRESS;
                case device_connected:
                    L.e("Unexpected event", event, "in state", this);
                    break;
                case device_disconnected:
                    notifyFirmwareUpgradeFailed(FirmwareUpgradeResult.DEVICE_CONNECTION_ERROR);
                    gotoReadyState(FirmwareUpgradeResult.DEVICE_CONNECTION_ERROR);
                    break;
                case timer_tick:
                    long pollCount = mPoller.getPollCountSec();
                    if (pollCount % 5 == 0)
                        L.i("Still INITIALIZING FLASH...");
                    break;
                case init_transfer_req_rsp:
                    // params[0] is the response packet that processPacket passed on. ML.firmware
                    // was set by prepareRestart before the init request went out.
                    FCPR_InitDataTansferPacket initDataTransferRspPacket = (FCPR_InitDataTansferPacket) params[0];
                    WBFirmware firmware;
                    synchronized (ML) {
                        firmware = ML.firmware;
                    }
                    if (initDataTransferRspPacket.successfull()) {
                        L.i("handleEvent_INITIALIZING_FLASH FCPR_InitDataTansferPacket OK");

                        if (initDataTransferRspPacket.isBootloaderCommandVersionKnown()) {
                            L.i("setBootloadCommandVersion", initDataTransferRspPacket.getBootloaderCommandVersion());
                            // The bootloader command version is copied into the firmware before
                            // the first data packet is encoded. This lets that encoding use the
                            // device's version.
                            firmware.setBootloadCommandVersion(initDataTransferRspPacket
                                    .getBootloaderCommandVersion());
                        }

                        // The upgrade stops only when the device reports that it does not support
                        // encryption. If support is unknown, flashing goes ahead.
                        if (initDataTransferRspPacket.isSupportsEncryptionKnown()) {
                            if (!initDataTransferRspPacket.isSupportsEncryption()) {
                                L.e("device does not support encrypted firmware");
                                postInterupt("FCP_HelperGen2 ENCRYPTED_NOT_SUPPORTED");
                                notifyFirmwareUpgradeFailed(FirmwareUpgradeResult.ENCRYPTED_NOT_SUPPORTED);
                                gotoReadyState(FirmwareUpgradeResult.ENCRYPTED_NOT_SUPPORTED);
                                return null;
                            }
                        }

                        // Only the first data packet is sent here. Each later packet is sent by
                        // FLASHING when a data_packet_req_rsp arrives.
                        sendDataPacket(firmware);

                        setState(new State_FLASHING());
                    } else {
                        synchronized (ML) {
                            // The counter rises on each failed response and the upgrade fails once
                            // it passes 2. For example, failures 1 and 2 resend the request and
                            // failure 3 ends with DEVICE_ERROR, so at most three init requests are
                            // made.
                            ML.initTransferReqAttempts++;

                            if (ML.initTransferReqAttempts > 2) {
                                L.e("handleEvent_INITIALIZING_FLASH FCPR_InitDataTansferPacket FAILED - done");
                                notifyFirmwareUpgradeFailed(FirmwareUpgradeResult.DEVICE_ERROR);
                                gotoReadyState(FirmwareUpgradeResult.DEVICE_ERROR);
                            } else {
                                L.w("handleEvent_INITIALIZING_FLASH FCPR_InitDataTansferPacket FAILED - retry");
                                sendInitTransferRequest();
                                // Restarting the poller restarts its counters for the new attempt.
                                mPoller.restart();
                            }
                        }
                    }
                    break;
                case download_complete:
                case download_failed:
                case download_progress:
                case end_transfer_req_rsp:
                case data_packet_req_rsp:
                    L.e("Unexpected event", event, "in state", this);
                    break;
                case entry:
                    break;
                case confirmation_accepted:
                case confirmation_failed:
                    L.e("Unexpected event", event, "in state", this);
                    break;
                default:
                    throw new AssertionError("Unexpected enum constant " + event);
            }

            return null;
        }

        @Override
        public int getFirmwareDownloadProgress() {
            // Fixed values: download is complete and flashing has not yet reported progress.
            return 100;
        }

        @Override
        public int getFirmwareFlashProgress() {
            return 0;
        }

        @Override
        public String toString() {
            return "INIT_FLASH";
        }

    }

    /**
     * Device is flashing
     */
    public class State_FLASHING extends State {

        /**
         * Last flash percent reported. It changes only when sendDataPacket returns a different
         * block percent.
         */
        public int progressPercent = 0;

        private State_FLASHING() {}

        @Override
        public FirmwareUpgradeResult handleEvent(Event event, Object... params) {
            switch (event) {
                case user_cancel:
                    sendRebootRequest();
                    notifyFirmwareUpgradeFailed(FirmwareUpgradeResult.USER_CANCELLED);
                    gotoReadyState(FirmwareUpgradeResult.USER_CANCELLED);
                    break;
                case user_upgrade:
                    return FirmwareUpgradeResult.UPGRADE_ALREADY_IN_PROGRESS;
                case device_connected:
                    L.e("Unexpected event", event, "in state", this);
                    break;
                case device_disconnected:
                    notifyFirmwareUpgradeFailed(FirmwareUpgradeResult.DEVICE_CONNECTION_ERROR);
                    gotoReadyState(FirmwareUpgradeResult.DEVICE_CONNECTION_ERROR);
                    break;
                case timer_tick:
                    long pollCount = mPoller.getPollCountSec();
                    if (pollCount % 5 == 0)
                        L.i("Still FLASHING...");
                    break;
                case init_transfer_req_rsp:
                case download_complete:
                case download_failed:
                case download_progress:
                    L.e("Unexpected event", event, "in state", this);
                    break;
                case confirmation_accepted:
                case confirmation_failed:
                    L.e("Unexpected event", event, "in state", this);
                    break;
                case end_transfer_req_rsp:
                    FCPR_Packet packet = (FCPR_EndTransferPacket) params[0];
                    // params[0] is the end transfer response. The reboot request is sent before
                    // the result is checked, so the device is told to reboot whether or not the
                    // transfer succeeded.
                    sendRebootRequest(); // Regardless of the success of the end transfer

                    if (packet.successfull()) {
                        // The duration is the poller's millisecond count. The poller was last
                        // restarted when FLASHING was entered.
                        GoogleAnalytics.firmwareUpgradeTime(mContext, getObserver().getProductType(),
                                mPoller.getPollCountMs());
                        notifyFirmwareFlashProgressChanged(100, true);

                        // Toggle Bluetooth off and on
                        mBtleToggler.toggleOffOn(1000);

                        // A success still goes through gotoReadyState. That records SUCCESS as
                        // lastResult, stops the poller and releases exclusive mode.
                        gotoReadyState(FirmwareUpgradeResult.SUCCESS);
                    } else {
                        L.e("FCPR_EndTransferPacket failed");
                        notifyFirmwareUpgradeFailed(FirmwareUpgradeResult.DEVICE_ERROR);
                        gotoReadyState(FirmwareUpgradeResult.DEVICE_ERROR);
                    }

                    break;
                case entry:
                    break;
                case data_packet_req_rsp:
                    WBFirmware firmware;
                    synchronized (ML) {
                        firmware = ML.firmware;
                    }

                    // Flashing is driven by acknowledgements: each data packet response causes the
                    // next packet to be sent. Once no data is left this only logs, and the state
                    // waits for end_transfer_req_rsp.
                    if (firmware.hasDataToSend()) {
                        Integer newProgressPercent = sendDataPacket(firmware);

                        // A null return means no percent was produced, either because the opcode
                        // was not 5 or because the packet was not sent. The reported progress then
                        // stays the same.
                        if (newProgressPercent != null)
                            if (newProgressPercent != this.progressPercent) {
                                progressPercent = newProgressPercent;
                                notifyFirmwareFlashProgressChanged(progressPercent, false);
                            }
                    } else {
                        L.i("firmware has no more data");
                    }
                    break;
                default:
                    throw new AssertionError("Unexpected enum constant " + event);
            }

            return null;
        }

        @Override
        public int getFirmwareDownloadProgress() {
            return 100;
        }

        @Override
        public int getFirmwareFlashProgress() {
            return progressPercent;
        }

        @Override
        public String toString() {
            return "FLASH";
        }

    }

    /**
     * Device is restarting after an update
     */
    public class State_RESTARTING extends State {

        private State_RESTARTING() {}

        @Override
        public FirmwareUpgradeResult handleEvent(Event event, Object... params) {
            switch (event) {
                case user_cancel:
                    notifyFirmwareUpgradeFailed(FirmwareUpgradeResult.USER_CANCELLED);
                    gotoReadyState(FirmwareUpgradeResult.USER_CANCELLED);
                    break;
                case user_upgrade:
                    return FirmwareUpgradeResult.UPGRADE_ALREADY_IN_PROGRESS;
                case device_connected:
                    // Reconnection after the restart. If the device offers ConfirmConnection,
                    // exclusive mode is released and the connection is reconfirmed first;
                    // otherwise the flash transfer starts at once. The true flag makes a failed
                    // release throw AssertionError.
                    ConfirmConnection confirmConnection = (ConfirmConnection) getObserver().getCurrentCapability(
                            Capability.CapabilityType.ConfirmConnection);

                    if (confirmConnection != null) {
                        // Exclusive mode stays released until confirmation_accepted asks for it
                        // again in RECONFIRMING_CONNECTION.
                        releaseExclusiveMode(true);
                        confirmConnection.addListener(mConfirmConnectionListener);
                        confirmConnection.requestReconfirmation();
                        setState(new State_RECONFIRMING_CONNECTION());
                    } else {
                        sendInitTransferRequest();
                        setState(new State_INITIALIZING_FLASH());
                    }

                    break;
                case device_disconnected:
                    L.d("Ignoring event", event, "in state", this);
                    break;
                case timer_tick:
                    // The count is measured from entry into RESTARTING, because setState restarted
                    // the poller then. With the 30-second limit, tick 30 or any later tick fails
                    // the upgrade.
                    long pollCount = mPoller.getPollCountSec();
                    if (pollCount % 5 == 0)
                        L.i("Still RESTARTING...");
                    if (pollCount >= RESTARTING_TIMEOUT_SEC) {
                        L.e("TIMEOUT");
                        notifyFirmwareUpgradeFailed(FirmwareUpgradeResult.DEVICE_CONNECTION_ERROR);
                        gotoReadyState(FirmwareUpgradeResult.DEVICE_CONNECTION_ERROR);
                    }
                    break;
                case confirmation_accepted:
                case confirmation_failed:
                case download_complete:
                case download_failed:
                case download_progress:
                case end_transfer_req_rsp:
                case init_transfer_req_rsp:
                case data_packet_req_rsp:
                    L.e("Unexpected event", event, "in state", this);
                    break;
                case entry:
                    break;
                default:
                    throw new AssertionError("Unexpected enum constant " + event);
            }

            return null;
        }

        @Override
        public int getFirmwareDownloadProgress() {
            return 100;
        }

        @Override
        public int getFirmwareFlashProgress() {
            return 0;
        }

        @Override
        public String toString() {
            return "RESTART";
        }

    }

    /**
     * Device is reconfirming the connection after an update
     */
    public class State_RECONFIRMING_CONNECTION extends State {

        private State_RECONFIRMING_CONNECTION() {}

        @Override
        public FirmwareUpgradeResult handleEvent(Event event, Object... params) {
            switch (event) {
                case user_cancel:
                    sendRebootRequest();
                    notifyFirmwareUpgradeFailed(FirmwareUpgradeResult.USER_CANCELLED);
                    gotoReadyState(FirmwareUpgradeResult.USER_CANCELLED);
                    break;
                case user_upgrade:
                    return FirmwareUpgradeResult.UPGRADE_ALREADY_IN_PROGRESS;
                case device_connected:
                    L.e("Unexpected event", event, "in state", this);
                    break;
                case device_disconnected:
                    notifyFirmwareUpgradeFailed(FirmwareUpgradeResult.DEVICE_CONNECTION_ERROR);
                    gotoReadyState(FirmwareUpgradeResult.DEVICE_CONNECTION_ERROR);
                    break;
                case timer_tick:
                    long pollCount = mPoller.getPollCountSec();
                    if (pollCount % 5 == 0)
                        L.i("Still RECONFIRMING_CONNECTION...");
                    break;
                case confirmation_accepted:
                    // The true flag makes a refusal throw AssertionError inside handleEvent
                    // instead of returning false.
                    requestExclusiveMode(true);

                    // ML.firmware still holds the firmware prepared before the restart, so the
                    // init request can be built from it.
                    sendInitTransferRequest();
                    setState(new State_INITIALIZING_FLASH());
                    break;
                case confirmation_failed:
                    notifyFirmwareUpgradeFailed(FirmwareUpgradeResult.DEVICE_CONNECTION_ERROR);
                    gotoReadyState(FirmwareUpgradeResult.DEVICE_CONNECTION_ERROR);
                    break;
                case download_complete:
                case download_failed:
                case download_progress:
                case end_transfer_req_rsp:
                case init_transfer_req_rsp:
                case data_packet_req_rsp:
                    L.e("Unexpected event", event, "in state", this);
                    break;
                case entry:
                    break;
                default:
                    throw new AssertionError("Unexpected enum constant " + event);
            }

            return null;
        }

        @Override
        public int getFirmwareDownloadProgress() {
            return 100;
        }

        @Override
        public int getFirmwareFlashProgress() {
            return 0;
        }

        @Override
        public String toString() {
            return "CONF_CONN";
        }

    }

    /**
     * Compares states by class. When the class is the same, ML.state keeps the existing instance
     * and its progress fields, and the new object only receives entry. Every entry branch above
     * does nothing. Callers usually already hold ML through handleEvent, and the reentrant lock
     * allows this.
     */
    private void setState(State state) {
        State oldState;
        boolean stateChange;
        synchronized (ML) {
            oldState = ML.state;
            if (!ML.state.getClass().equals(state.getClass())) {
                ML.state = state;
                stateChange = true;
            } else {
                stateChange = false;
            }

            if (stateChange) {
                L.i("setState", oldState, ">>", state);
                L.setPrefix(state.toString());

                // Every state except READY counts as in progress, so the poller ticks from the
                // first non-READY state until gotoReadyState.
                if (state.isFirmwareUpgradeInProgress())
                    mPoller.restart();
                else
                    mPoller.stop(); // poll only during fw update process
            }

            // Invoke the 'enter state' event even if the state didn't actually change
            state.handleEvent(Event.entry);
        }
    }

    /**
     * Returns UNKNOWN when no firmware revision packet has been received yet. prepareRestart then
     * rejects the opposite of that value unless it is A_SIDE or B_SIDE.
     */
    private FirmwareLocation getCurrentFirmwareLocation() {
        FirmwareLocation currLocation;
        synchronized (ML) {
            if (ML.firmwareRevisionPacket != null) {
                currLocation = ML.firmwareRevisionPacket.getCurrentFirmwareLocation();
            } else {
                L.e("getCurrentFirmwareLocation FirmwareRevisionPacket not found");
                currLocation = FirmwareLocation.UNKNOWN;
            }
        }

        return currLocation;
    }

    private void setLastResult(FirmwareUpgradeResult result) {
        synchronized (ML) {
            ML.lastResult = result;
        }
    }

    /**
     * Single exit from every upgrade path. The order is: switch to READY, which stops the poller;
     * clear firmware, download and retry count and store the result; cancel any download after the
     * synchronized block; record the analytics result; release exclusive mode.
     */
    private void gotoReadyState(FirmwareUpgradeResult result) {
        L.ie(result.success(), "gotoReadyState", result);

        setState(new State_READY());

        AsyncFileDownload download = null;

        synchronized (ML) {
            ML.firmware = null;
            download = ML.firmwareDownload;
            ML.firmwareDownload = null;
            ML.lastResult = result;
            ML.initTransferReqAttempts = 0;
        }

        if (download != null)
            download.cancel();

        GoogleAnalytics.firmwareUpgradeResultCp(mContext, getObserver().getProductType(), result.name());

        // The false flag means a release that fails, for example after RESTARTING has already
        // released, is only logged and does not throw.
        releaseExclusiveMode(false);
    }

    // ////////////////// INTERNAL HELPERS ///////////////////

    /**
     * Handle the specified event with ML locked.
     *
     * @return null if handled as per normal
     */
    private FirmwareUpgradeResult handleEvent(Event event, Object... params) {
        // The whole dispatch, including any state change it causes, runs while ML is held, so
        // events from different sources are handled one at a time. timer_tick is left out of this
        // log to keep it quiet.
        synchronized (ML) {
            if (event != Event.timer_tick)
                L.v("handleEvent", event, "in", ML.state);

            return ML.state.handleEvent(event, params);
        }
    }

    /**
     * Prepare the firmware from the given file for flashing to the opposite firmware location
     */
    private FirmwareUpgradeResult prepareRestart(File file) {
        // Requires a connected device. The file is parsed into a package aimed at the side
        // opposite the running firmware, and the firmware is claimed in ML. Each failure returns
        // its own FirmwareUpgradeResult.
        L.i("prepareRestart", file);

        FirmwareUpgradeResult result;

        if (getFcpObserver().isConnected()) {

            FirmwareLocation currLocation = getCurrentFirmwareLocation();
            FirmwareLocation targetLocation = currLocation.opposite();
            // For example, firmware running on A_SIDE gives target B_SIDE and makeTargetA false,
            // so the package is built for B.
            boolean makeTargetA = targetLocation == FirmwareLocation.A_SIDE;

            if (targetLocation == FirmwareLocation.A_SIDE || targetLocation == FirmwareLocation.B_SIDE) {
                WBFirmwarePackage firmwarePackage = WBFirmwarePackage.fromFile(file, makeTargetA);

                if (firmwarePackage != null) {
                    L.i("upgradeFirmware package creation from file OK", targetLocation);

                    WBFirmware firmware = firmwarePackage.getFirmwareEncrypted();

                    // Encrypted firmware is preferred. Plain firmware is used only when the
                    // package has no encrypted image, and FIRMWARE_MISSING_ERROR is returned when
                    // it has neither.
                    if (firmware == null) {
                        L.e("prepareRestart encrypted not found, using plain");

                        firmware = firmwarePackage.getFirmwarePlain();

                        if (firmware == null) {
                            result = FirmwareUpgradeResult.FIRMWARE_MISSING_ERROR;
                            L.e("prepareRestart neither encrypted not plain firmware found");
                            return result;
                        }
                    }

                    boolean initFw = false;

                    synchronized (ML) {
                        // Only the first caller sets ML.firmware. The code pointer is reset only
                        // after the claim succeeds, so firmware already being sent is never reset.
                        if (ML.firmware == null) {
                            initFw = true;
                            ML.firmware = firmware;
                        }
                    }

                    if (initFw) {
                        firmware.resetCodePointer();
                        result = FirmwareUpgradeResult.SUCCESS;
                    } else {
                        L.e("prepareRestart firmware procedure already in progress");
                        result = FirmwareUpgradeResult.UPGRADE_ALREADY_IN_PROGRESS;
                    }
                } else {
                    L.e("prepareRestart package creation from file FAILED", file);
                    result = FirmwareUpgradeResult.FIRMWARE_PARSE_ERROR;
                }
            } else {
                L.e("prepareRestart invalid target firmware location", targetLocation);
                result = FirmwareUpgradeResult.INVALID_TARGET_LOCATION_AB;
            }
        } else {
            L.e("prepareRestart device is not connected");
            result = FirmwareUpgradeResult.DEVICE_CONNECTION_ERROR;
        }

        return result;
    }

    /**
     * Request to download the specified url to the specified file.
     * <p>
     * Reported progress/result is reported to handleEvent.
     */
    private FirmwareUpgradeResult startDownload(String url, File file) {
        L.i("startDownload", url, file);

        FirmwareUpgradeResult result;

        AsyncFileDownload download = new AsyncFileDownload(url, file, mContext, new AsyncFileDownload.Observer() {

            // All observer callbacks are forwarded to handleEvent

            @Override
            public void onDownloadProgressChanged(AsyncFileDownload download, int progressPercent) {
                L.i("onDownloadProgressChanged", progressPercent);
                handleEvent(Event.download_progress, progressPercent);
            }

            @Override
            public void onDownloadFailed(AsyncFileDownload download, AsyncDownload.AsyncDownloadError error) {
                L.i("onDownloadFailed", error);

                // SERVER_ERROR becomes DOWNLOAD_SERVER_ERROR, and both connection errors become
                // DOWNLOAD_CONNECTION_ERROR. CANCELLED produces no event, because this class
                // cancels only from user_cancel and gotoReadyState, which have already moved to
                // READY.
                switch (error) {
                    case SERVER_ERROR:
                        handleEvent(Event.download_failed,
                                FirmwareUpgradeResult.DOWNLOAD_SERVER_ERROR);
                        break;
                    case CANCELLED:
                        break;
                    case CONNECTION_ERROR:
                    case CONNECTION_TIMEOUT:
                        handleEvent(Event.download_failed,
                                FirmwareUpgradeResult.DOWNLOAD_CONNECTION_ERROR);
                        break;
                    default:
                        throw new AssertionError("Unexpected enum constant " + error);
                }
            }

            @Override
            public void onDownloadComplete(AsyncFileDownload download, File file) {
                L.i("onDownloadComplete", file);

                handleEvent(Event.download_complete, file);
            }

        });

        boolean initDownload = false;

        synchronized (ML) {
            // Claims the single download slot. gotoReadyState and download_complete set the slot
            // back to null.
            if (ML.firmwareDownload == null) {
                initDownload = true;
                ML.firmwareDownload = download;
            }
        }

        if (initDownload) {
            boolean ok = download.begin().success();
            if (ok) {
                result = FirmwareUpgradeResult.SUCCESS;
            } else {
                L.e("startDownload the request to start download FAILED");
                // If begin fails, ML.firmwareDownload stays set. The caller's gotoReadyState then
                // clears it and cancels it.
                result = FirmwareUpgradeResult.DOWNLOAD_SERVER_ERROR;
            }
        } else {
            L.e("startDownload download already in progress");
            result = FirmwareUpgradeResult.UPGRADE_ALREADY_IN_PROGRESS;
        }

        return result;
    }

    /**
     * RFLKT products also lock the display control point together with the firmware control point.
     * Other products lock only the firmware control point. When assrt is true, a refusal throws
     * AssertionError instead of returning false.
     */
    private boolean requestExclusiveMode(boolean assrt) {
        boolean ok;
        if (getFcpObserver().getProductType().isRflkt()) {
            ok = requestExclusiveMode(EXCLUSIVE_MODE_ID, BTLECharacteristic.Type.FIRMWARE_CONTROL_POINT,
                    BTLECharacteristic.Type.DISPLAY_CONTROL_POINT);
        } else {
            ok = requestExclusiveMode(EXCLUSIVE_MODE_ID, BTLECharacteristic.Type.FIRMWARE_CONTROL_POINT);
        }

        L.ie(ok, "requestExclusiveMode assert=", assrt, "ok=", ok);
        if (assrt && !ok)
            throw new AssertionError();
        return ok;
    }

    /**
     * When assrt is true, a failed release throws AssertionError. When it is false, the failure is
     * only logged.
     */
    private boolean releaseExclusiveMode(boolean assrt) {
        boolean ok = releaseExclusiveMode(EXCLUSIVE_MODE_ID);
        L.ie(ok, "releaseExclusiveMode assert=", assrt, "ok=", ok);
        if (assrt && !ok)
            throw new AssertionError();
        return ok;
    }

    // /////////// WRITE PACKETS ///////////

    private void sendInitTransferRequest() {
        L.i("sendInitTransferRequest");

        final int cmdId = 0x21;
        FCPR_ReadDeviceInfoPacket readDeviceInfoPacket;
        WBFirmware firmware;

        synchronized (ML) {
            readDeviceInfoPacket = ML.readDeviceInfoPacket;
            firmware = ML.firmware;
        }

        byte encryptionIndicator;
        encryptionIndicator = firmware.getEncryptedByte();

        long baseAddress = firmware.ulBaseAddress();
        byte[] bytes = FCPR_InitDataTansferPacket.encodeRequest(baseAddress, encryptionIndicator, readDeviceInfoPacket);
        executeWriteCommand(bytes, cmdId);
    }

    /**
     * The firmware encodes its next chunk into a buffer of WF_WFCP_MAX_PACKET_SIZE bytes and
     * returns an opcode. Only opcodes 4 to 7 are written to the device, and only opcode 5 produces
     * a progress percent. Any other opcode is logged and nothing is sent.
     */
    private Integer sendDataPacket(WBFirmware firmware) {
        Integer newProgressPercent = null;

        ByteBuffer bb = ByteBuffer.allocate(WF_WFCP_MAX_PACKET_SIZE);

        byte opcode = firmware.encodeDataPacket(bb);

        switch (opcode) {
            case 4:
            case 5:
            case 6:
            case 7:
                if (opcode == 5) {
                    newProgressPercent = firmware.blockPercent();
                }
                break;
            default:
                L.e("sendDataPacket unexpected opcode", (int) opcode, opcode);
                return newProgressPercent;
        }

        int cmdId = 0x6A;

        // Only the bytes the encoder wrote are copied. For example, a position of 12 after
        // encoding gives a 12-byte array read from index 0.
        int pos = bb.position();
        byte[] bytesArray = new byte[pos];
        ((Buffer) bb).position(0);
        for (int i = 0; i < bytesArray.length; i++) {
            bytesArray[i] = bb.get();
        }

        executeWriteCommand(bytesArray, cmdId);

        return newProgressPercent;
    }

    /**
     * Sends one opcode byte with its command id. Cancel paths and the end-transfer handler call
     * this.
     */
    private void sendRebootRequest() {
        L.i("sendRebootRequest");

        int cmdId = 0x69;
        byte opcode = 8;

        executeWriteCommand(opcode, cmdId);
    }

    /**
     * Returns the same observer that getObserver returns, typed as FCP_Helper.Observer.
     */
    private FCP_Helper.Observer getFcpObserver() {
        return getObserver();
    }

}
