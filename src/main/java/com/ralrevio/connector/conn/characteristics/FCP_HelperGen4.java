/*
 * Runs a Bluetooth LE device firmware upgrade over a DFU exchange as a state machine. The public
 * calls, the connection callbacks, setDfuCharacteristicsRcvd, processPacket for control-point
 * responses, the download callbacks and a shared poller tick all become Event values. handleEvent
 * passes each one to the current State while holding the MustLock object ML. A run goes from
 * READY, through DOWNLOADING when needed, to a go-to-DFU request and device restart, then start,
 * image size and init parameters, 20-byte data chunks on poller ticks and validation. It ends in
 * RECOVERING, which activates the image or exits DFU, and then returns to READY with a Result. In
 * recovery mode the device is handled as already being in DFU, so the go-to-DFU and restart steps
 * are skipped, and StateData carries the downloader, FlashHelper and miss count between the states
 * of one run.
 */
package com.ralrevio.connector.conn.characteristics;

import android.content.Context;

import com.ralrevio.common.io.FileHelper;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.log.Logger;
import com.ralrevio.common.threading.RunPoller;
import com.ralrevio.common.util.Convert;
import com.ralrevio.connector.capabilities.BatteryPercent;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.FirmwareUpgrade.FirmwareUpgradeResult;
import com.ralrevio.connector.conn.connections.params.ProductType;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.conn.devices.btle.BTLEQueueResult;
import com.ralrevio.connector.firmware.FirmwareVersion;
import com.ralrevio.connector.firmware.FirmwareVersion.FirmwareFileType;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.dfu4.DFU4CP_Packet;
import com.ralrevio.connector.packets.dfu4.response.DFU4CPR_InitDfuParamsPacket;
import com.ralrevio.connector.packets.dfu4.response.DFU4CPR_Packet;
import com.ralrevio.connector.packets.dfu4.response.DFU4CPR_RecieveFirmwareImagePacket;
import com.ralrevio.connector.packets.dfu4.response.DFU4CPR_ReportReceivedSizePacket;
import com.ralrevio.connector.packets.dfu4.response.DFU4CPR_StartDfuPacket;
import com.ralrevio.connector.packets.dfu4.response.DFU4CPR_ValidateFirmwarePacket;
import com.ralrevio.connector.packets.firmware.response.FCPR_GoToDfuModePacket;
import com.ralrevio.connector.util.log.GoogleAnalytics;
import com.ralrevio.connector.util.net.AsyncDownload;
import com.ralrevio.connector.util.net.AsyncFileDownload;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.StringHelpers;

public class FCP_HelperGen4 extends FCP_Helper {

    /**
     * Shared static logger; each State constructor sets its prefix to the state name, so log lines
     * show which state produced them.
     */
    public static final Logger L = new Logger("FCP_HelperGen4");

    /**
     * Poller period while FLASHING. Each tick queues at most one chunk of up to
     * DFU_MAX_PACKET_SIZE bytes, so the image goes out at no more than 20 bytes per 8 ms, about
     * 2500 bytes per second, and slower whenever a data packet is still queued.
     */
    public static final int FLASH_POLL_PERIOD_MS = 8;

    /**
     * Poller period in every other state: one tick per second, which the second-based timeouts and
     * every-fifth-second log lines below are written against.
     */
    public static final int NORMAL_POLL_PERIOD_MS = 1000;

    /**
     * The largest DFU data packet size.
     */
    public static final int DFU_MAX_PACKET_SIZE = 20;

    /**
     * Retry budget for State4_WAIT_DFU_CHARS. The miss counter is pre-incremented before the
     * comparison, so misses 1 through 5 each resend the go-to-DFU request and the sixth ends the
     * run with DFU_MODE_FAILED.
     */
    public static final int MAX_DFU_MISSES = 5;

    /**
     * Seconds State7_WAIT_COMMAND_RSP waits for its expected response before moving to RECOVERING
     * with the timeout Result that matches the command.
     */
    public static final long WAIT_COMMAND_RSP_TIMEOUT_SEC = 30L;

    /**
     * Limit shared by RESTARTING, WAIT_DFU_CHARS and RECOVERING; RESTARTING and RECOVERING also
     * interrupt the device link at the 20-second mark, before this limit is reached.
     */
    public static final long WAIT_DFU_CHAR_TIMEOUT_SEC = 60L;

    /**
     * Characteristic for DFU commands and their responses; it is also the base control point when
     * the helper is built in recovery mode.
     */
    public static final BTLECharacteristic.Type DFU_CONTROL_POINT = BTLECharacteristic.Type.WAHOO_DFU_CONTROL_POINT;

    /**
     * Characteristic that carries the image size block, the init parameter payload and the
     * firmware chunks, as opposed to the commands sent on the control point.
     */
    public static final BTLECharacteristic.Type DFU_PACKET = BTLECharacteristic.Type.WAHOO_DFU_PACKET;

    /**
     * Used to locate the firmware file, to create downloads and to report results to analytics.
     */
    public final Context mContext;

    /**
     * Single poller shared by all states; each tick becomes a timer_tick event for whichever state
     * is current. State constructors restart it and set its period, and both READY constructors
     * stop it again, so ticks arrive only while a run is active.
     */
    public final RunPoller mPoller = RunPoller.main(NORMAL_POLL_PERIOD_MS, "FCP_HelperGen4", new Runnable() {
        @Override
        public void run() {
            handleEvent(Event.timer_tick);
        }
    });

    /**
     * When true, upgrades skip the go-to-DFU request and restart, and the ending READY constructor
     * leaves the dfuCharsRcvd flag untouched.
     */
    public final boolean mIsDfuRecoveryMode;

    /**
     * Lock and holder of the cross-thread state; handleEvent, setState and the public getters all
     * synchronize on it.
     */
    public final MustLock ML;

    /**
     * Sequence number passed with each DFU data packet; incrementAndGet runs before use, so the
     * first chunk sent by this helper carries 1, and the count continues across runs.
     */
    public final AtomicInteger mSequence = new AtomicInteger(0);

    /**
     * The mode picks the base control-point characteristic: the DFU control point in recovery
     * mode, otherwise the firmware control point that receives the go-to-DFU request. ML is built
     * last, and its constructor creates the initial READY state.
     */
    public FCP_HelperGen4(Context context, boolean isDfuRecoveryMode, Observer observer) {
        super(observer, isDfuRecoveryMode ? DFU_CONTROL_POINT : BTLECharacteristic.Type.FIRMWARE_CONTROL_POINT);
        mContext = context;
        mIsDfuRecoveryMode = isDfuRecoveryMode;
        ML = new MustLock();
    }

    /**
     * This helper registers no listeners of its own; events reach it through the overridden
     * callbacks further down.
     */
    @Override
    public void clearListeners() {
        // Does Nothing
    }

    //*********************************************************************************************
    // State Machine
    //*********************************************************************************************

    public enum Event {
        /**
         * Inputs to the state machine: command responses from processPacket, link changes from
         * onDeviceConnected and onDeviceNotConnected, download callbacks from startDownload, DFU
         * characteristics from setDfuCharacteristicsRcvd, poller ticks, and the two user calls.
         */
        command_response_received,
        device_connected, device_disconnected,
        download_complete, download_failed, download_progress,
        dfu_characteristics_received,
        timer_tick,
        user_cancel, user_upgrade,
        ;
    }

    /**
     * Detailed end reason for a run. The READY constructor reports it to analytics by name and
     * maps it to the coarser FirmwareUpgradeResult that callers see. Several reasons share one
     * public value; for example, all five CANCEL_ entries map to USER_CANCELLED.
     */
    public enum Result {
        // User cancelled stages
        CANCEL_DOWNLOADING(FirmwareUpgradeResult.USER_CANCELLED),
        CANCEL_FLASHING(FirmwareUpgradeResult.USER_CANCELLED),
        CANCEL_RESTARTING(FirmwareUpgradeResult.USER_CANCELLED),
        CANCEL_WAITING_DFU(FirmwareUpgradeResult.USER_CANCELLED),
        CANCEL_WAITING_RSP(FirmwareUpgradeResult.USER_CANCELLED),
        // Command errors
        CMD_GOTODFU_FAILED(FirmwareUpgradeResult.DEVICE_ERROR),
        CMD_GOTODFU_TIMEOUT(FirmwareUpgradeResult.DEVICE_TIMEOUT),
        CMD_INITDFU_FAILED(FirmwareUpgradeResult.DEVICE_ERROR),
        CMD_INITDFU_TIMEOUT(FirmwareUpgradeResult.DEVICE_TIMEOUT),
        CMD_RECFWIMG_FAILED(FirmwareUpgradeResult.DEVICE_ERROR),
        CMD_RECFWIMG_FAILED_FLASH(FirmwareUpgradeResult.DEVICE_ERROR),
        CMD_RECFWIMG_TIMEOUT(FirmwareUpgradeResult.DEVICE_TIMEOUT),
        CMD_REPORTSIZE_TIMEOUT(FirmwareUpgradeResult.DEVICE_TIMEOUT),
        CMD_STARTDFU_FAILED(FirmwareUpgradeResult.DEVICE_ERROR),
        CMD_STARTDFU_FAILED_FLASH(FirmwareUpgradeResult.DEVICE_ERROR),
        CMD_STARTDFU_TIMEOUT(FirmwareUpgradeResult.DEVICE_TIMEOUT),
        CMD_VALIDATE_CRC_FAILED(FirmwareUpgradeResult.DEVICE_ERROR),
        CMD_VALIDATE_FAILED(FirmwareUpgradeResult.DEVICE_ERROR),
        CMD_VALIDATE_TIMEOUT(FirmwareUpgradeResult.DEVICE_TIMEOUT),
        // DFU mode errors
        DFU_MODE_FAILED(FirmwareUpgradeResult.DEVICE_NO_DFU_MODE),
        DFU_MODE_TIMEOUT(FirmwareUpgradeResult.DEVICE_NO_DFU_MODE),
        // Device connect state errors
        DISCON_DOWNLOADING(FirmwareUpgradeResult.DEVICE_CONNECTION_ERROR),
        DISCON_FLASHING(FirmwareUpgradeResult.DEVICE_CONNECTION_ERROR),
        DISCON_WAITING_RSP(FirmwareUpgradeResult.DEVICE_CONNECTION_ERROR),
        // Download server errors
        DOWNLOAD_CONNECTION_ERR(FirmwareUpgradeResult.DOWNLOAD_CONNECTION_ERROR),
        DOWNLOAD_SERVER_ERR(FirmwareUpgradeResult.DOWNLOAD_SERVER_ERROR),
        DOWNLOAD_START_FAILED(FirmwareUpgradeResult.DOWNLOAD_CONNECTION_ERROR),
        // Firmware file errors
        FW_FILE_ERROR(FirmwareUpgradeResult.FIRMWARE_PARSE_ERROR),
        SUCCESS(FirmwareUpgradeResult.SUCCESS),
        INSUFFICIENT_BATTERY(FirmwareUpgradeResult.INSUFFICIENT_BATTERY),
        ;

        public final FirmwareUpgradeResult firmwareUpgradeResult;

        Result(FirmwareUpgradeResult firmwareUpgradeResult) {
            this.firmwareUpgradeResult = firmwareUpgradeResult;
        }

        public FirmwareUpgradeResult asFirmwareUpgradeResult() {
            return firmwareUpgradeResult;
        }

        /**
         * Only SUCCESS counts; the READY and RECOVERING constructors use this to choose between
         * completion and failure handling.
         */
        public boolean success() {
            return this == SUCCESS;
        }
    }

    /**
     * Per-run data handed from state to state. The private constructor limits creation to this
     * class, and the ending READY constructor starts a fresh instance, so no chunk cursor or miss
     * count carries into the next run.
     */
    public static class StateData {
        /**
         * Number of reconnects WAIT_DFU_CHARS saw without DFU characteristics; reported to
         * analytics when the run ends.
         */
        public int dfuMisses = 0;

        /**
         * Set by startDownload while a download runs and cleared on download_complete; the ending
         * READY constructor cancels it if it is still set.
         */
        public AsyncFileDownload downloader;

        /**
         * Firmware image and send cursor. It is set once the file is read and is needed by every
         * later state, including WAIT_DFU_CHARS for the image size and WAIT_COMMAND_RSP for the
         * CRC in the init payload.
         */
        public FlashHelper flashHelper;

        private StateData() {
        }
    }

    /**
     * Base of all states; each one handles every Event and reports download and flash progress for
     * the public getters. States are never reused: every transition constructs a new one and
     * passes it to setState.
     */
    public abstract class State {
        public final StateData stateData;

        /**
         * Returns a value only for user_upgrade, which becomes the result of upgradeFirmware; all
         * other events return null, and transitions happen as a side effect through setState.
         */
        public abstract FirmwareUpgradeResult handleEvent(Event event, Object[] params);

        /**
         * @return -1 to 100.
         */
        public abstract int getFirmwareDownloadProgress();

        /**
         * @return -1 to 100.
         */
        public abstract int getFirmwareFlashProgress();

        /**
         * Only READY overrides this, to return false.
         */
        public boolean isFirmwareUpgradeInProgress() {
            return true;
        }

        /**
         * Runs on every state entry: it logs, sets the log prefix, then restarts the shared poller
         * at the one-second period. The timeout checks read getPollCountSec against this restart;
         * FLASHING raises the rate afterwards, and the READY constructors stop the poller again.
         */
        public State(StateData stateData, String name) {
            L.i("goto", name);
            L.setPrefix(name);
            this.stateData = stateData;
            mPoller.restart();
            mPoller.setPollTimeMs(NORMAL_POLL_PERIOD_MS);
        }
    }

    public class MustLock {
        /**
         * Set when DFU characteristics are reported in WAIT_DFU_CHARS. WAIT_DFU_CHARS reads it on
         * reconnect to decide whether DFU mode was reached, and RECOVERING reads it to choose
         * exit-DFU over a reboot request.
         */
        public boolean dfuCharsRcvd = false;

        public State state;

        /**
         * Result of the most recent run; upgradeFirmware clears it when a run starts, and the
         * ending READY constructor sets it.
         */
        public FirmwareUpgradeResult lastResult;

        /**
         * Uses the READY constructor that does not touch ML, because the outer ML field is not yet
         * assigned while this constructor runs.
         */
        private MustLock() {
            state = new State1_READY(new StateData());
        }
    }

    /**
     * Single entry into the state machine for the poller, the download callbacks, the link
     * callbacks and the user calls. Holding ML serializes events from these threads. Any setState
     * call and any new state constructor runs inside the same lock, since Java monitors are
     * reentrant. Timer ticks are kept out of the verbose log because they arrive every second, or
     * every 8 ms while flashing.
     */
    private FirmwareUpgradeResult handleEvent(Event event, Object... data) {
        if (event != Event.timer_tick) {
            L.v("handleEvent", event);
        }

        FirmwareUpgradeResult firmwareUpgradeResult;

        synchronized (ML) {
            firmwareUpgradeResult = ML.state.handleEvent(event, data);
        }

        return firmwareUpgradeResult;
    }

    /**
     * Error-level log for events a state does not expect; the current state is kept.
     */
    private void error(Event event) {
        L.e("Unexpected event", event);
    }

    /**
     * Debug-level log for events a state deliberately disregards; the current state is kept.
     */
    private void ignore(Event event) {
        L.d("Ignoring event", event);
    }

    /**
     * Error-level log for a command response that does not match what the current state is waiting
     * for.
     */
    private void error(Packet packet) {
        L.e("Unexpected packet", packet);
    }

    /**
     * The new State has already run its constructor, where the side effects of entering a state
     * happen, such as sending commands and restarting the poller, before it becomes current here.
     */
    private void setState(State state) {
        synchronized (ML) {
            ML.state = state;
        }
    }

    /**
     * Idle state between runs; it accepts user_upgrade to start a run and is also where every run
     * ends.
     */
    public class State1_READY extends State {
        /**
         * Creates the initial READY state.
         */
        public State1_READY(StateData stateData) {
            super(stateData, "READY");
            // The base constructor has just restarted the poller; stopping it here means no ticks
            // arrive while idle.
            mPoller.stop();
        }

        /**
         * READY state entered when an upgrade ends; cancels any downloader and notifies the app of the upgrade result.
         */
        public State1_READY(Result result, StateData lastStateData) {
            super(new StateData(), "READY");  // The previous state data is not carried across.
            L.ie(result.success(), "goto READY", result);

            // The DFU characteristics flag is cleared only outside recovery mode, so a
            // recovery-mode helper keeps its value for later runs.
            synchronized (ML) {
                ML.lastResult = result.asFirmwareUpgradeResult();
                if (!mIsDfuRecoveryMode) {
                    ML.dfuCharsRcvd = false;
                }
            }

            // Uses the ending run's data, not the fresh stateData, to cancel a download that is
            // still running and to report the miss count.
            AsyncFileDownload downloader = lastStateData.downloader;
            if (downloader != null) {
                downloader.cancel();
            }

            String resultStr = result.name();
            L.i("goto READY dfuMisses=", lastStateData.dfuMisses);
            // Reports the Result name and the miss count of the run that just ended.
            GoogleAnalytics.firmwareUpgradeResultDfu(mContext, getObserver().getProductType(), resultStr,
                    lastStateData.dfuMisses, 0);
            mPoller.stop();

            // Success reports flash progress 100 as complete; any other Result goes out as a
            // failure with its mapped FirmwareUpgradeResult.
            if (result.success()) {
                notifyFirmwareFlashProgressChanged(100, true);
            } else {
                notifyFirmwareUpgradeFailed(result.asFirmwareUpgradeResult());
            }
        }

        @Override
        public FirmwareUpgradeResult handleEvent(Event event, Object[] data) {
            switch (event) {
                case user_upgrade:
                    // The battery is checked first; a failed check ends the run at once through a
                    // READY with INSUFFICIENT_BATTERY, which also notifies the failure.
                    ProductType productType = getFcpObserver().getProductType();

                    if (!isSufficientBattery(productType)) {
                        L.w("upgradeFirmware insufficient battery", productType);
                        setState(new State1_READY(Result.INSUFFICIENT_BATTERY, stateData));
                        return FirmwareUpgradeResult.INSUFFICIENT_BATTERY;
                    }

                    // upgradeFirmware passes the FirmwareVersion as the only event parameter.
                    FirmwareVersion firmwareVersion = (FirmwareVersion) data[0];
                    File file = firmwareVersion.getDownloadFile(mContext, FirmwareFileType.BIN);
                    // If the BIN file is already on disk, the download is skipped and the DFU
                    // steps start at once, with download progress reported as 100.
                    if (file.isFile()) {
                        FlashHelper flashHelper = readFirmwareData(file);
                        if (flashHelper != null) {
                            stateData.flashHelper = flashHelper;
                            notifyFirmwareDownloadProgressChanged(100, true);
                            notifyFirmwareFlashProgressChanged(0, false);

                            // Recovery mode skips the go-to-DFU request and restart: start-DFU and
                            // the image size are queued back to back, with zero bootloader and
                            // softdevice sizes, and the next state waits for the start-DFU
                            // response.
                            if (mIsDfuRecoveryMode) {
                                long codePageSize;
                                synchronized (ML) {
                                    codePageSize = stateData.flashHelper.data.length;
                                }
                                sendStartDFU();
                                sendImageSize(codePageSize, 0L, 0L);
                                setState(new State7_WAIT_COMMAND_RSP(Packet.PacketType.DFU4CPR_StartDfuPacket, stateData));
                            } else {
                                // Normal mode first asks the device to enter DFU mode and waits
                                // for that response.
                                sendGoToDfuModeRequest();
                                setState(new State7_WAIT_COMMAND_RSP(Packet.PacketType.FCPR_GoToDfuModePacket, stateData));
                            }
                            return FirmwareUpgradeResult.SUCCESS;
                        } else {
                            L.e("failed to read bytes from", file);
                            setState(new State1_READY(Result.FW_FILE_ERROR, stateData));
                            // The state records FW_FILE_ERROR, which maps to FIRMWARE_PARSE_ERROR,
                            // while the caller receives FILE_ERROR.
                            return FirmwareUpgradeResult.FILE_ERROR;
                        }
                    } else {
                        // Otherwise the file is downloaded to the same path; a failed start ends
                        // the run right away in READY with DOWNLOAD_START_FAILED.
                        String url = firmwareVersion.getDownloadUrl(FirmwareFileType.BIN);
                        Result result = startDownload(url, file, stateData);
                        if (result.success()) {
                            setState(new State2_DOWNLOADING(stateData));
                        } else {
                            L.e("startDownload FAILED", result);
                            setState(new State1_READY(result, stateData));
                        }
                        return result.asFirmwareUpgradeResult();
                    }
                case dfu_characteristics_received:
                    // Outside recovery mode, DFU characteristics reported while idle are answered
                    // with an exit-DFU command; in recovery mode they are expected and only
                    // logged.
                    if (mIsDfuRecoveryMode) {
                        L.v("handleEvent", event, "recovery mode, ignore");
                    } else {
                        error(event);
                        sendExitDfu();
                    }
                    return null;
                // IGNORE
                case user_cancel:
                case device_connected:
                case device_disconnected:
                    ignore(event);
                    return null;
                // ERROR
                case download_complete:
                case download_failed:
                case download_progress:
                case command_response_received:
                case timer_tick:
                    error(event);
                    return null;
                // Reached only if an Event constant is added without a case here; every state has
                // the same guard.
                default:
                    Log.assert_("Unexpected enum constant " + event);
                    return null;
            }
        }

        @Override
        public int getFirmwareDownloadProgress() {
            // -1 is the value the public getters use for a stage that has not begun.
            return -1;
        }

        @Override
        public int getFirmwareFlashProgress() {
            return -1;
        }

        @Override
        public boolean isFirmwareUpgradeInProgress() {
            // The only state that reports no upgrade in progress.
            return false;
        }
    }

    /**
     * Waiting for download.
     */
    public class State2_DOWNLOADING extends State {
        /**
         * Last percent forwarded to the observer, so repeated callbacks with the same value are
         * dropped.
         */
        public int progressPercent = 0;

        public State2_DOWNLOADING(StateData stateData) {
            super(stateData, "DOWNLOADING");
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
        public FirmwareUpgradeResult handleEvent(Event event, Object[] params) {
            switch (event) {
                // RESULTS
                case download_complete:
                    // On success the downloader reference is dropped before leaving, so the ending
                    // READY does not cancel a finished download; the rest mirrors the local-file
                    // path in READY, including the split between recovery and normal mode.
                    File file = (File) params[0];
                    FlashHelper flashHelper = readFirmwareData(file);

                    if (flashHelper != null) {
                        stateData.downloader = null;
                        stateData.flashHelper = flashHelper;
                        notifyFirmwareDownloadProgressChanged(100, true);
                        notifyFirmwareFlashProgressChanged(0, false);

                        if (mIsDfuRecoveryMode) {
                            long codePageSize;
                            synchronized (ML) {
                                codePageSize = stateData.flashHelper.data.length;
                            }
                            sendStartDFU();
                            sendImageSize(codePageSize, 0L, 0L);
                            setState(new State7_WAIT_COMMAND_RSP(Packet.PacketType.DFU4CPR_StartDfuPacket, stateData));
                        } else {
                            sendGoToDfuModeRequest();
                            setState(new State7_WAIT_COMMAND_RSP(Packet.PacketType.FCPR_GoToDfuModePacket, stateData));
                        }
                    } else {
                        L.e("failed to read bytes from", file);
                        setState(new State1_READY(Result.FW_FILE_ERROR, stateData));
                    }
                    return null;
                case download_failed: {
                    // The Result is chosen by the download observer in startDownload from the
                    // download error type.
                    Result result = (Result) params[0];
                    notifyFirmwareUpgradeFailed(result.asFirmwareUpgradeResult());
                    setState(new State1_READY(result, stateData));
                    return null;
                }
                // PROGRESS
                case download_progress:
                    Integer percent = (Integer) params[0];
                    // The Integer is unboxed for the comparison; only changed values are
                    // forwarded.
                    if (percent != progressPercent) {
                        progressPercent = percent;
                        notifyFirmwareDownloadProgressChanged(percent, false);
                    }
                    return null;
                // UNEXPECTED
                case dfu_characteristics_received:
                    // DFU characteristics during a download are answered with exit-DFU in either
                    // mode.
                    error(event);
                    sendExitDfu();
                    return null;
                // NEXT STATES
                case user_cancel:
                    // Cancel and disconnect end the run in READY, whose constructor cancels the
                    // running downloader.
                    setState(new State1_READY(Result.CANCEL_DOWNLOADING, stateData));
                    return null;
                case device_disconnected:
                    setState(new State1_READY(Result.DISCON_DOWNLOADING, stateData));
                    return null;
                case user_upgrade:
                    return FirmwareUpgradeResult.UPGRADE_ALREADY_IN_PROGRESS;
                case timer_tick:
                    // Only logs every fifth second; this state has no download timeout.
                    if (mPoller.getPollCountSec() % 5 == 0) {
                        L.i("Still DOWNLOADING...");
                    }
                    return null;
                // ERRORS
                case command_response_received:
                case device_connected:
                    error(event);
                    return null;
                default:
                    Log.assert_("Unexpected enum constant " + event);
                    return null;
            }
        }
    }

    /**
     * Restart DFU mode.
     */
    public class State3_RESTARTING extends State {

        /**
         * Marks a characteristic change as imminent before sending the reboot request, so the BTLE
         * device is prepared for the link to drop and come back. No reply to the reboot is
         * awaited; the state advances on disconnect.
         */
        public State3_RESTARTING(StateData stateData) {
            super(stateData, "RESTARTING");
            // We expect this to cause the device to go down and up as a new device!
            L.i("State3_RESTARTING setCharChangeImminent");
            getObserver().getBtleDevice().setCharChangeImminent("FWU STARTING");
            // We don't expect a response
            L.i("State3_RESTARTING sendRebootRequest");
            sendRebootRequest();
        }

        @Override
        public FirmwareUpgradeResult handleEvent(Event event, Object[] params) {
            switch (event) {
                // NEXT STATES
                case device_disconnected:
                    // The disconnect caused by the reboot moves on to waiting for the DFU
                    // characteristics.
                    setState(new State4_WAIT_DFU_CHARS(stateData));
                    return null;
                // IGNORED
                case device_connected:
                    ignore(event);
                    return null;
                // ERRORS
                case dfu_characteristics_received:
                case command_response_received:
                case download_complete:
                case download_failed:
                case download_progress:
                    error(event);
                    return null;
                case timer_tick:
                    // At 20 seconds without a disconnect the link is interrupted to force one; at
                    // 60 the run goes to RECOVERING with DFU_MODE_FAILED. Both checks use
                    // equality, so each action fires once per entry into this state.
                    long intervals = mPoller.getPollCountSec();
                    if (intervals == WAIT_DFU_CHAR_TIMEOUT_SEC) {
                        L.e("TIMEOUT, recovering");
                        setState(new State6_RECOVERING(Result.DFU_MODE_FAILED, stateData));
                    } else if (intervals == 20L) {
                        L.e("TIMEOUT waiting for disconnect, interrupt", intervals);
                        getObserver().getBtleDevice().interrupt("FWU RESTART TIMEOUT");
                    } else if (intervals % 5 == 0) {
                        L.v("still waiting for disconnect");
                    }
                    return null;
                case user_upgrade:
                    return FirmwareUpgradeResult.UPGRADE_ALREADY_IN_PROGRESS;
                case user_cancel:
                    // Cancel sends another reboot request and ends in READY directly, without
                    // going through RECOVERING.
                    sendRebootRequest();
                    setState(new State1_READY(Result.CANCEL_RESTARTING, stateData));
                    return null;
                default:
                    Log.assert_("Unexpected enum constant " + event);
                    return null;
            }
        }

        @Override
        public int getFirmwareDownloadProgress() {
            // Download is done and flashing has not started, so download reports 100 and flash
            // reports 0.
            return 100;
        }

        @Override
        public int getFirmwareFlashProgress() {
            return 0;
        }
    }

    /**
     * Wait for DFU chars.
     */
    public class State4_WAIT_DFU_CHARS extends State {

        /**
         * Only RESTARTING leads here, and recovery-mode runs never send the go-to-DFU request that
         * leads to RESTARTING, so the assert flags any other path.
         */
        public State4_WAIT_DFU_CHARS(StateData stateData) {
            super(stateData, "WAIT_DFU_CHARS");
            if (mIsDfuRecoveryMode) {
                Log.assert_("Unexpected wait wahoo char state");
            }
        }

        @Override
        public FirmwareUpgradeResult handleEvent(Event event, Object[] params) {
            switch (event) {
                // NEXT STATE (conditionally)
                case device_connected:
                    // Two events are needed: dfu_characteristics_received sets the flag, then
                    // device_connected acts on it. A connect without the flag counts as a miss.
                    boolean dfuCharsDelivered;
                    long codePageSize;

                    synchronized (ML) {
                        dfuCharsDelivered = ML.dfuCharsRcvd;
                        codePageSize = stateData.flashHelper.data.length;
                    }

                    L.ie(dfuCharsDelivered, "dfuCharsDelivered", dfuCharsDelivered);
                    // DFU mode reached: the same start-DFU and image-size pair as in recovery
                    // mode, using the image length without its CRC.
                    if (dfuCharsDelivered) {
                        // We're now in DFU mode and ready to go
                        sendStartDFU();
                        sendImageSize(codePageSize, 0L, 0L);
                        setState(new State7_WAIT_COMMAND_RSP(Packet.PacketType.DFU4CPR_StartDfuPacket, stateData));
                    } else {
                        // Not in DFU mode, retry up to MAX_DFU_MISSES times
                        if (++stateData.dfuMisses <= MAX_DFU_MISSES) {
                            L.e("not in DFU mode, restart procedure", stateData.dfuMisses);
                            sendGoToDfuModeRequest();
                            setState(new State7_WAIT_COMMAND_RSP(Packet.PacketType.FCPR_GoToDfuModePacket, stateData));
                        } else {
                            L.e("not in DFU mode, max retries reached", stateData.dfuMisses);
                            setState(new State1_READY(Result.DFU_MODE_FAILED, stateData));
                        }
                    }
                    return null;
                case command_response_received:
                case download_complete:
                case download_failed:
                case download_progress:
                    error(event);
                    return null;
                // PROGRESS
                case timer_tick:
                    long intervals = mPoller.getPollCountSec();
                    if (intervals % 5 == 0) {
                        L.i("Still waiting...");
                    }
                    // The 60-second limit counts from entry into this state and leads to
                    // RECOVERING with DFU_MODE_TIMEOUT.
                    if (intervals >= WAIT_DFU_CHAR_TIMEOUT_SEC) {
                        L.e("TIMEOUT");
                        setState(new State6_RECOVERING(Result.DFU_MODE_TIMEOUT, stateData));
                    }
                    return null;
                case dfu_characteristics_received:
                    // Only records the flag; the transition waits for the following
                    // device_connected.
                    synchronized (ML) {
                        ML.dfuCharsRcvd = true;
                    }
                    L.i("handleEvent", event, "wait for device_connected");
                    return null;
                case device_disconnected:
                    ignore(event);
                    return null;
                case user_cancel:
                    // Cancel goes through RECOVERING, so the device receives exit-DFU or a reboot
                    // request before READY.
                    setState(new State6_RECOVERING(Result.CANCEL_WAITING_DFU, stateData));
                    return null;
                case user_upgrade:
                    return FirmwareUpgradeResult.UPGRADE_ALREADY_IN_PROGRESS;
                default:
                    Log.assert_("Unexpected enum constant " + event);
                    return null;
            }
        }

        @Override
        public int getFirmwareDownloadProgress() {
            return 100;
        }

        @Override
        public int getFirmwareFlashProgress() {
            return 0;
        }
    }

    /**
     * Send the firmware data packets to the device.
     */
    public class State5_FLASHING extends State {
        /**
         * Last percent reported. Integer division keeps it at 99 or below until bytesSent equals
         * the image length, so 100 appears only on the final chunk.
         */
        public int progressPercent;

        /**
         * Raises the poller to 8 ms after the base constructor set one second; each tick then
         * sends at most one chunk.
         */
        public State5_FLASHING(StateData stateData) {
            super(stateData, "FLASHING");
            L.i("setPollTimeMs", FLASH_POLL_PERIOD_MS);
            mPoller.setPollTimeMs(FLASH_POLL_PERIOD_MS);
        }

        @Override
        public FirmwareUpgradeResult handleEvent(Event event, Object[] params) {
            switch (event) {
                // NEXT STATES
                case device_disconnected:
                    // A disconnect mid-transfer goes to RECOVERING, which ends the run on the next
                    // connect, disconnect or timeout.
                    setState(new State6_RECOVERING(Result.DISCON_FLASHING, stateData));
                    return null;
                // Only failure responses are acted on here. Success responses to these commands
                // are expected later in WAIT_COMMAND_RSP, and are logged as unexpected if they
                // arrive while chunks are still being sent.
                case command_response_received:
                    Packet packet = (Packet) params[0];
                    switch (packet.getPacketType()) {
                        case Packet.PacketType.DFU4CPR_StartDfuPacket: // start DFU response
                            if (!((DFU4CPR_StartDfuPacket) packet).successfull()) {
                                L.e("startDfuPacket failed");
                                setState(new State6_RECOVERING(Result.CMD_STARTDFU_FAILED_FLASH, stateData));
                            } else {
                                error(packet);
                            }
                            break;
                        case Packet.PacketType.DFU4CPR_RecieveFirmwareImagePacket: // receive firmware image response
                            if (!((DFU4CPR_RecieveFirmwareImagePacket) packet).successfull()) {
                                L.e("recieveFirmwareImage failed");
                                setState(new State6_RECOVERING(Result.CMD_RECFWIMG_FAILED_FLASH, stateData));
                            } else {
                                error(packet);
                            }
                            break;
                        default:
                            error(packet);
                            break;
                    }
                    return null;
                // PROGRESS
                case timer_tick:
                    // Chunk step: wait while a previous data packet is still queued, so at most
                    // one is pending; otherwise copy the next min(remaining, 20) bytes starting at
                    // bytesSent and advance both counters by that length.
                    FlashHelper flashHelper = stateData.flashHelper;

                    if (flashHelper == null) {
                        L.e("handleEvent", event, "no flashHelper");
                        return null;
                    }

                    if (getObserver().getBtleDevice().isPacketTypeQueued(Packet.PacketType.DFU_DataPacket)) {
                        // If there is a DFU data packet in the BTLEQueue then we must wait!
                        L.v("handleEvent wait for DFU_DataPacket send");
                        return null;
                    }

                    if (flashHelper.bytesRemaining > 0) {
                        // Example: a 45-byte image goes out as 20, 20 and 5 bytes over three
                        // ticks, reporting 44, 88 and 100 percent.
                        int packetDataLength = flashHelper.bytesRemaining < DFU_MAX_PACKET_SIZE
                                ? flashHelper.bytesRemaining
                                : DFU_MAX_PACKET_SIZE;

                        byte[] packetData = Arrays.copyOfRange(flashHelper.data, flashHelper.bytesSent,
                                flashHelper.bytesSent + packetDataLength);

                        flashHelper.bytesSent += packetDataLength; //These bytes will be in the out queue or transmitted.
                        flashHelper.bytesRemaining -= packetDataLength; //Decrease the remaining new outstanding bytes.
                        sendDfuDataPacket(packetData);

                        int newPercent = ((flashHelper.bytesSent * 100) / flashHelper.data.length);

                        if (newPercent != progressPercent) {
                            progressPercent = newPercent;
                            notifyFirmwareFlashProgressChanged(newPercent, false);
                        }
                    }

                    // Checked in the same tick as the last chunk, so the move happens once
                    // everything is queued, not after transmission.
                    if (flashHelper.bytesRemaining == 0) {
                        // All data queued, wait for the receive firmware image response
                        setState(new State7_WAIT_COMMAND_RSP(Packet.PacketType.DFU4CPR_RecieveFirmwareImagePacket, stateData));
                    }

                    return null;
                // RESULTS
                case user_cancel:
                    // Cancel during flashing goes through RECOVERING, so the device is reset out
                    // of the partial transfer.
                    setState(new State6_RECOVERING(Result.CANCEL_FLASHING, stateData));
                    return null;
                case user_upgrade:
                    return FirmwareUpgradeResult.UPGRADE_ALREADY_IN_PROGRESS;
                // ERRORS
                case dfu_characteristics_received:
                    error(event);
                    return null;
                case download_complete:
                case download_failed:
                case download_progress:
                case device_connected:
                    error(event);
                    return null;
                default:
                    Log.assert_("Unexpected enum constant " + event);
                    return null;
            }
        }

        @Override
        public int getFirmwareDownloadProgress() {
            return 100;
        }

        @Override
        public int getFirmwareFlashProgress() {
            return progressPercent;
        }
    }

    /**
     * Wait for the device to reset after the upgrade has ended.
     */
    public class State6_RECOVERING extends State {
        /**
         * Outcome the run will end with; passed on to READY by whichever event ends this state.
         */
        public final Result upgradeResult;

        /**
         * Marks a characteristic change as imminent, then acts on the device. Success activates
         * the new image and resets. Failure sends exit-DFU if DFU characteristics were seen, or a
         * reboot request if they were not. When entered from an event, this runs inside the ML
         * lock and takes it again reentrantly to read the flag.
         */
        public State6_RECOVERING(Result upgradeResult, StateData stateData) {
            super(stateData, "RECOVERING-" + upgradeResult);
            this.upgradeResult = upgradeResult;

            L.i("State6_RECOVERING setCharChangeImminent");
            getObserver().getBtleDevice().setCharChangeImminent("FWU COMPLETE");

            if (upgradeResult.success()) {
                L.i("State6_RECOVERING", upgradeResult, "sendActivateAndReset");
                sendActivateAndReset();
            } else {
                boolean dfuCharsRcvd;
                synchronized (ML) {
                    dfuCharsRcvd = ML.dfuCharsRcvd;
                }
                if (dfuCharsRcvd) {
                    L.w("State6_RECOVERING", upgradeResult, "DFU chars rcvd, sendExitDfu");
                    sendExitDfu();
                } else {
                    L.w("State6_RECOVERING", upgradeResult, "no DFU chars, sendRebootRequest");
                    sendRebootRequest();
                }
            }
        }

        @Override
        public FirmwareUpgradeResult handleEvent(Event event, Object[] params) {
            switch (event) {
                // NEXT STATES
                case device_disconnected:
                // Either link change ends the run, since the reset just sent is expected to
                // produce one.
                case device_connected:
                    setState(new State1_READY(upgradeResult, stateData));
                    return null;
                case timer_tick:
                    // Same 20-second interrupt and 60-second limit as RESTARTING; reaching the
                    // limit ends the run with the stored Result rather than a timeout Result.
                    long intervals = mPoller.getPollCountSec();
                    if (intervals == WAIT_DFU_CHAR_TIMEOUT_SEC) {
                        L.e("TIMEOUT, recovering");
                        setState(new State1_READY(upgradeResult, stateData));
                    } else if (intervals == 20L) {
                        L.e("TIMEOUT waiting for disconnect, interrupt", intervals);
                        getObserver().getBtleDevice().interrupt("FWU RECOVERY TIMEOUT");
                    } else if (intervals % 5 == 0) {
                        L.v("still waiting for disconnect");
                    }
                    return null;
                // ERRORS
                case command_response_received:
                case download_complete:
                case download_failed:
                case download_progress:
                    error(event);
                    return null;
                case dfu_characteristics_received:
                    // DFU characteristics appearing here are answered with another exit-DFU
                    // command.
                    error(event);
                    sendExitDfu();
                    return null;
                // IGNORE
                case user_cancel:
                    // Cancel is ignored because the run is already ending.
                    ignore(event);
                    return null;
                case user_upgrade:
                    return FirmwareUpgradeResult.UPGRADE_ALREADY_IN_PROGRESS;
                default:
                    Log.assert_("Unexpected enum constant " + event);
                    return null;
            }
        }

        @Override
        public int getFirmwareDownloadProgress() {
            // Both report 100 because the transfer stage is over, even when the run failed.
            return 100;
        }

        @Override
        public int getFirmwareFlashProgress() {
            return 100;
        }
    }

    /**
     * Wait for the response to the most recent command sent.
     */
    public class State7_WAIT_COMMAND_RSP extends State {
        /**
         * Packet type code of the one response this state accepts; any other command response is
         * logged without a state change. This single class serves every command step, told apart
         * only by this code.
         */
        public final int expectedCommandResponse;

        public State7_WAIT_COMMAND_RSP(int expectedCommandResponse, StateData stateData) {
            super(stateData, StringHelpers.concatStringInt("WAIT_COMMAND_RSP-", expectedCommandResponse));
            this.expectedCommandResponse = expectedCommandResponse;
        }

        @Override
        public FirmwareUpgradeResult handleEvent(Event event, Object[] params) {
            switch (event) {
                // RESULTS
                case command_response_received:
                    Packet packet = (Packet) params[0];
                    // Only a packet whose type matches the expected code is dispatched; the switch
                    // then branches on that code.
                    if (packet.isType(expectedCommandResponse)) {
                        switch (expectedCommandResponse) {
                            // Go-to-DFU accepted leads to RESTARTING, which reboots the device;
                            // refused ends the run in READY without RECOVERING.
                            case Packet.PacketType.FCPR_GoToDfuModePacket: // go to DFU mode response
                                if (((FCPR_GoToDfuModePacket) params[0]).successfull()) {
                                    setState(new State3_RESTARTING(stateData));
                                } else {
                                    setState(new State1_READY(Result.CMD_GOTODFU_FAILED, stateData));
                                }
                                break;
                            case Packet.PacketType.DFU4CPR_StartDfuPacket: // start DFU response
                                // Start-DFU accepted: the start-init command goes on the control
                                // point, then the init payload on the packet characteristic, then
                                // an intermediate wait before the end-init command is sent from
                                // the timer.
                                if (((DFU4CPR_StartDfuPacket) params[0]).successfull()) {
                                    sendStartInitDfuParams();
                                    // Payload of 14 bytes: fixed groups of 2, 2, 4, 2 and 2 bytes,
                                    // then the 2-byte CRC that readFirmwareData took from the end
                                    // of the file. The try blocks exist only because the
                                    // write(byte[]) method inherited from OutputStream declares
                                    // IOException.
                                    ByteArrayOutputStream payload = new ByteArrayOutputStream();
                                    byte[] deviceType = { (byte) 0xFF, (byte) 0xFF};
                                    byte[] deviceRev = { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
                                    byte[] appVersion = { (byte) 0x01, (byte) 0x00 };
                                    byte[] packetType = { (byte) 0xFE, (byte) 0xFF };
                                    byte[] crc = stateData.flashHelper.crc;
                                    try {
                                        payload.write(new byte[] { (byte) 0xFF, (byte) 0xFF });
                                    } catch (IOException e) {
                                        // Ignore
                                    }
                                    try {
                                        payload.write(deviceType);
                                    } catch (IOException e) {
                                        // Ignore
                                    }
                                    try {
                                        payload.write(deviceRev);
                                    } catch (IOException e) {
                                        // Ignore
                                    }
                                    try {
                                        payload.write(appVersion);
                                    } catch (IOException e) {
                                        // Ignore
                                    }
                                    try {
                                        payload.write(packetType);
                                    } catch (IOException e) {
                                        // Ignore
                                    }
                                    try {
                                        payload.write(crc);
                                    } catch (IOException e) {
                                        // Ignore
                                    }
                                    byte[] finalPadPkt = payload.toByteArray();
                                    sendDfuDataPacket(finalPadPkt);
                                    // Intermediate state before ending the init DFU params
                                    setState(new State7_WAIT_COMMAND_RSP(Packet.PacketType.DFU4CPR_InitDfuParamsPacketWait, stateData));
                                } else {
                                    L.e("startDfuPacket failed");
                                    setState(new State6_RECOVERING(Result.CMD_STARTDFU_FAILED, stateData));
                                }
                                break;
                            case Packet.PacketType.DFU4CPR_InitDfuParamsPacket: // init DFU params response
                                // Init params accepted: the receive-image request is queued, and
                                // FLASHING starts streaming chunks.
                                if (!((DFU4CPR_InitDfuParamsPacket) packet).successfull()) {
                                    L.e("initDfuParamsPacket failed");
                                    setState(new State6_RECOVERING(Result.CMD_INITDFU_FAILED, stateData));
                                } else {
                                    sendReceiveFirmwareImage();
                                    setState(new State5_FLASHING(stateData));
                                }
                                break;
                            case Packet.PacketType.DFU4CPR_RecieveFirmwareImagePacket: // receive firmware image response
                                // After all chunks are queued, receive-image success leads to the
                                // validation request.
                                if (!((DFU4CPR_RecieveFirmwareImagePacket) packet).successfull()) {
                                    L.e("receiveFirmwarePacket failed");
                                    setState(new State6_RECOVERING(Result.CMD_RECFWIMG_FAILED, stateData));
                                } else {
                                    L.i("receiveFirmwarePacket OK");
                                    sendValidateFirmware();
                                    setState(new State7_WAIT_COMMAND_RSP(Packet.PacketType.DFU4CPR_ValidateFirmwarePacket, stateData));
                                }
                                break;
                            case Packet.PacketType.DFU4CPR_ReportReceivedSizePacket: { // report received size response
                                // A report-size response is logged, and the state is kept.
                                DFU4CPR_ReportReceivedSizePacket reportSizePkt = (DFU4CPR_ReportReceivedSizePacket) packet;
                                L.e("Unexpected", reportSizePkt);
                                break;
                            }
                            case Packet.PacketType.DFU4CPR_ValidateFirmwarePacket: // validate firmware response
                                DFU4CPR_ValidateFirmwarePacket validateFwPkt = (DFU4CPR_ValidateFirmwarePacket)packet;
                                // Validation success leads to RECOVERING with SUCCESS, which
                                // activates and resets; a CRC error gets its own Result, so its
                                // name in analytics differs from other validation failures.
                                if (validateFwPkt.successfull()) {
                                    setState(new State6_RECOVERING(Result.SUCCESS, stateData));
                                } else {
                                    L.e(validateFwPkt);
                                    if (validateFwPkt.getRspCode() == DFU4CPR_Packet.DFU4CPR_RspCode.CRC_ERROR) {
                                        setState(new State6_RECOVERING(Result.CMD_VALIDATE_CRC_FAILED, stateData));
                                    } else {
                                        setState(new State6_RECOVERING(Result.CMD_VALIDATE_FAILED, stateData));
                                    }
                                }
                                break;
                            default:
                                Log.assert_("Unexpected command response");
                                break;
                        }
                    } else {
                        error(packet);
                    }
                    return null;
                // PROGRESS
                case timer_tick:
                    // When the expected code is 17, the first tick with an even second count sends
                    // the end-init command and switches to waiting for the init-params response;
                    // that new state restarts the poller.
                    long intervals = mPoller.getPollCountSec();
                    if (expectedCommandResponse == 17) {
                        L.i("Waiting in intermediate state");
                        if (intervals % 2 == 0) {
                            L.i("Transitioned from intermediate state");
                            sendEndInitDfuParams();
                            setState(new State7_WAIT_COMMAND_RSP(Packet.PacketType.DFU4CPR_InitDfuParamsPacket, stateData));
                        }
                    }

                    // Every fifth second is logged; when the expected code is 18, the
                    // receive-image request is also sent again.
                    if (intervals % 5 == 0) {
                        L.i("Still WAIT_COMMAND_RSP", expectedCommandResponse, "...");
                        if (expectedCommandResponse == 18) {
                            // Resend the receive firmware image request
                            sendReceiveFirmwareImage();
                        }
                    }
                    // After 30 seconds without the expected response, the run goes to RECOVERING
                    // with the timeout Result that matches the code.
                    if (intervals >= WAIT_COMMAND_RSP_TIMEOUT_SEC) {
                        L.e("TIMEOUT");
                        switch (expectedCommandResponse) {
                            case Packet.PacketType.FCPR_GoToDfuModePacket:
                                if (mIsDfuRecoveryMode) {
                                    Log.assert_("FCPR not valid in single bank");
                                } else {
                                    setState(new State6_RECOVERING(Result.CMD_GOTODFU_TIMEOUT, stateData));
                                }
                                break;
                            case Packet.PacketType.DFU4CPR_StartDfuPacket:
                                setState(new State6_RECOVERING(Result.CMD_STARTDFU_TIMEOUT, stateData));
                                break;
                            case Packet.PacketType.DFU4CPR_InitDfuParamsPacket:
                                setState(new State6_RECOVERING(Result.CMD_INITDFU_TIMEOUT, stateData));
                                break;
                            case Packet.PacketType.DFU4CPR_RecieveFirmwareImagePacket:
                                setState(new State6_RECOVERING(Result.CMD_RECFWIMG_TIMEOUT, stateData));
                                break;
                            case Packet.PacketType.DFU4CPR_ReportReceivedSizePacket:
                                setState(new State6_RECOVERING(Result.CMD_REPORTSIZE_TIMEOUT, stateData));
                                break;
                            case Packet.PacketType.DFU4CPR_ValidateFirmwarePacket:
                                setState(new State6_RECOVERING(Result.CMD_VALIDATE_TIMEOUT, stateData));
                                break;
                            default:
                                Log.assert_("Unexpected command response");
                                break;
                        }
                    }
                    return null;
                case device_disconnected:
                    // A disconnect while waiting ends in READY directly, skipping the reset
                    // commands RECOVERING would send.
                    switch (expectedCommandResponse) {
                        case Packet.PacketType.DFU4CPR_StartDfuPacket:
                        case Packet.PacketType.FCPR_GoToDfuModePacket:
                        case Packet.PacketType.DFU4CPR_InitDfuParamsPacket:
                        case Packet.PacketType.DFU4CPR_RecieveFirmwareImagePacket:
                        case Packet.PacketType.DFU4CPR_ReportReceivedSizePacket:
                        case Packet.PacketType.DFU4CPR_ValidateFirmwarePacket:
                            setState(new State1_READY(Result.DISCON_WAITING_RSP, stateData));
                            break;
                        default:
                            Log.assert_("Unexpected command response");
                            break;
                    }
                    return null;
                // RESULTS
                case user_cancel:
                    // Cancel goes through RECOVERING, so the device receives exit-DFU or a reboot
                    // request before READY.
                    switch (expectedCommandResponse) {
                        case Packet.PacketType.DFU4CPR_StartDfuPacket:
                        case Packet.PacketType.FCPR_GoToDfuModePacket:
                        case Packet.PacketType.DFU4CPR_InitDfuParamsPacket:
                        case Packet.PacketType.DFU4CPR_RecieveFirmwareImagePacket:
                        case Packet.PacketType.DFU4CPR_ReportReceivedSizePacket:
                        case Packet.PacketType.DFU4CPR_ValidateFirmwarePacket:
                            setState(new State6_RECOVERING(Result.CANCEL_WAITING_RSP, stateData));
                            break;
                        default:
                            Log.assert_("Unexpected command response");
                            break;
                    }
                    return null;
                case user_upgrade:
                    return FirmwareUpgradeResult.UPGRADE_ALREADY_IN_PROGRESS;
                // ERRORS
                case device_connected:
                case download_complete:
                case download_failed:
                case download_progress:
                case dfu_characteristics_received:
                    error(event);
                    return null;
                default:
                    Log.assert_("Unexpected enum constant " + event);
                    return null;
            }
        }

        @Override
        public int getFirmwareDownloadProgress() {
            // Flash progress stays 0 here, even after all chunks are queued and while validation
            // is awaited.
            return 100;
        }

        @Override
        public int getFirmwareFlashProgress() {
            return 0;
        }
    }

    //*********************************************************************************************
    // Packet processing
    //*********************************************************************************************

    @Override
    public void processPacket(Packet packet) {
        // Only these six command response types enter the state machine as
        // command_response_received; every other packet returns without effect.
        switch (packet.getPacketType()) {
            case Packet.PacketType.DFU4CPR_InitDfuParamsPacket:
            case Packet.PacketType.FCPR_GoToDfuModePacket:
            case Packet.PacketType.DFU4CPR_RecieveFirmwareImagePacket:
            case Packet.PacketType.DFU4CPR_ReportReceivedSizePacket:
            case Packet.PacketType.DFU4CPR_StartDfuPacket:
            case Packet.PacketType.DFU4CPR_ValidateFirmwarePacket:
                L.i("processPacket", packet);
                handleEvent(Event.command_response_received, packet);
                break;
            default:
                return;
        }
    }

    //*********************************************************************************************
    // Command helpers
    //*********************************************************************************************

    /**
     * Request the device to restart into DFU mode.
     */
    private boolean sendGoToDfuModeRequest() {
        // Writes a single command byte through the overload without an explicit characteristic,
        // tagged FCP_GoToDfuModePacket; the boolean only tells whether queueing succeeded.
        L.i("sendGoToDfuModeRequest");
        BTLEQueueResult result = executeWriteCommand((byte) -128, Packet.PacketType.FCP_GoToDfuModePacket);
        return result.success();
    }

    private boolean sendReportReceivedSize() {
        L.i("sendReportReceivedSize");
        // Single-byte request on the DFU control point; the tag is the response type that
        // WAIT_COMMAND_RSP waits on.
        byte data = DFU4CPR_ReportReceivedSizePacket.encodeRequest();
        BTLEQueueResult result = executeWriteCommand(DFU_CONTROL_POINT, data, Packet.PacketType.DFU4CPR_ReportReceivedSizePacket);
        boolean success = result.success();
        L.ve(success, "sendReportReceivedSize", result);
        return success;
    }

    private boolean sendStartDFU() {
        L.i("sendStartDFU");
        // Start-DFU request for an application image, written to the control point and followed by
        // sendImageSize at every call site.
        byte[] data = DFU4CPR_StartDfuPacket.encodeRequest(DFU4CP_Packet.DFU4CP_ReqCode.REQ_OP_CODE_APP);
        BTLEQueueResult result = executeWriteCommand(DFU_CONTROL_POINT, data, Packet.PacketType.DFU4CPR_StartDfuPacket);
        boolean success = result.success();
        L.ve(success, "sendStartDFU", result);
        return success;
    }

    private boolean sendImageSize(long codePageSize, long bootloaderSize, long softDeviceSize) {
        L.i("sendImageSize", codePageSize);

        // Builds three little-endian 32-bit sizes in the order bootloader, softdevice,
        // application. Example: an application of 1024 bytes with zero for the others gives bytes
        // 8 to 11 as 0x00, 0x04, 0x00, 0x00, and all other bytes 0. The long arguments are
        // narrowed to int first, so only their low 32 bits are sent.
        byte[] data = new byte[12];
        int cPageSize = (int) codePageSize;
        int bootSize = (int) bootloaderSize;
        int swDevSize = (int) softDeviceSize;
        data[0] = (byte) (bootSize & 0xFF);
        data[1] = (byte) ((bootSize >> 8) & 0xFF);
        data[2] = (byte) ((bootSize >> 16) & 0xFF);
        data[3] = (byte) ((bootSize >> 24) & 0xFF);
        data[4] = (byte) (swDevSize & 0xFF);
        data[5] = (byte) ((swDevSize >> 8) & 0xFF);
        data[6] = (byte) ((swDevSize >> 16) & 0xFF);
        data[7] = (byte) ((swDevSize >> 24) & 0xFF);
        data[8] = (byte) (cPageSize & 0xFF);
        data[9] = (byte) ((cPageSize >> 8) & 0xFF);
        data[10] = (byte) ((cPageSize >> 16) & 0xFF);
        data[11] = (byte) ((cPageSize >> 24) & 0xFF);

        // Goes on the packet characteristic, not the control point, right after the start-DFU
        // command.
        BTLEQueueResult result = executeWriteCommand(DFU_PACKET, data, Packet.PacketType.DFU_SizePacket);
        boolean success = result.success();
        return success;
    }

    /**
     * Send the next DFU data packet.
     */
    private boolean sendDfuDataPacket(byte[] data) {
        // Each call takes the next sequence number; FLASHING uses the DFU_DataPacket tag to detect
        // a chunk that is still queued.
        BTLEQueueResult result = executeWriteCommand(DFU_PACKET, data, Packet.PacketType.DFU_DataPacket,
                mSequence.incrementAndGet());
        boolean success = result.success();
        L.ve(success, "sendDfuDataPacket", result);
        return success;
    }

    /**
     * Send the end of the init DFU params.
     */
    private boolean sendEndInitDfuParams() {
        L.i("sendEndInitDfuParams");

        // Init-params request with argument 1, sent from the timer after the init payload; the
        // start counterpart below uses argument 0.
        byte[] data = DFU4CPR_InitDfuParamsPacket.encodeRequest((byte)0x01);
        BTLEQueueResult result = executeWriteCommand(DFU_CONTROL_POINT, data, Packet.PacketType.DFU4CPR_InitDfuParamsPacket);
        boolean success = result.success();
        L.ve(success, "sendEndInitDfuParams", result);
        return success;
    }

    /**
     * Send the start of the init DFU params.
     */
    private boolean sendStartInitDfuParams() {
        L.i("sendStartInitDfuParams");

        // Argument 0 marks the start of the init parameters; it is sent just before the init
        // payload.
        byte[] data = DFU4CPR_InitDfuParamsPacket.encodeRequest((byte)0x00);
        BTLEQueueResult result = executeWriteCommand(DFU_CONTROL_POINT, data, Packet.PacketType.DFU4CPR_InitDfuParamsPacket);
        boolean success = result.success();
        L.ve(success, "sendStartInitDfuParams", result);
        return success;
    }

    /**
     * Request the device to receive the firmware image.
     */
    private boolean sendReceiveFirmwareImage() {
        L.i("sendReceiveFirmwareImage");

        // Sent when FLASHING starts and resent every fifth second while WAIT_COMMAND_RSP waits
        // with code 18.
        byte data = DFU4CPR_RecieveFirmwareImagePacket.encodeRequest();
        BTLEQueueResult result = executeWriteCommand(DFU_CONTROL_POINT, data, Packet.PacketType.DFU4CPR_RecieveFirmwareImagePacket);
        boolean success = result.success();
        L.ve(success, "sendReceiveFirmwareImage", result);
        return success;
    }

    /**
     * Issue the Firmware validation command.
     */
    private boolean sendValidateFirmware() {
        L.i("sendValidateFirmware");

        // Sent once the receive-image success arrives; its response decides between SUCCESS and a
        // validation failure.
        byte data = DFU4CPR_ValidateFirmwarePacket.encodeRequest();
        BTLEQueueResult result = executeWriteCommand(DFU_CONTROL_POINT, data, Packet.PacketType.DFU4CPR_ValidateFirmwarePacket);
        boolean success = result.success();
        L.ve(success, "sendValidateFirmware", result);
        return success;
    }

    /**
     * Request the device to reboot.
     */
    private boolean sendRebootRequest() {
        L.i("sendRebootRequest");

        // Single command byte written through the overload without an explicit characteristic.
        // RESTARTING uses it to restart the device, and RECOVERING uses it when no DFU
        // characteristics were seen.
        BTLEQueueResult result = executeWriteCommand((byte) 8, Packet.PacketType.FCP_RebootPacket);
        boolean success = result.success();
        L.ve(success, "sendRebootRequest", result);
        return success;
    }

    /**
     * Activate the new firmware and reset the device.
     */
    private boolean sendActivateAndReset() {
        L.i("sendActivateAndReset");

        // The op code from DFU4CP_OpCode goes to the control point; only RECOVERING sends it,
        // after a successful validation.
        BTLEQueueResult result = executeWriteCommand(DFU_CONTROL_POINT,
                DFU4CP_Packet.DFU4CP_OpCode.ACTIVATE_AND_RESET.getCode(), Packet.PacketType.DFU4CP_ActivateAndResetPacket);
        boolean success = result.success();
        L.ve(success, "sendActivateAndReset", result);
        return success;
    }

    /**
     * Reset the device out of DFU mode.
     */
    private boolean sendExitDfu() {
        L.i("sendExitDfu");

        // Reset op code on the control point; sent when DFU characteristics appear where they are
        // not expected, and by RECOVERING after a failure once the characteristics were seen.
        BTLEQueueResult result = executeWriteCommand(DFU_CONTROL_POINT,
                DFU4CP_Packet.DFU4CP_OpCode.RESET_SYSTEM.getCode(), Packet.PacketType.DFU4CP_ExitDfuPacket);
        boolean success = result.success();
        L.ve(success, "sendExitDfu", result);
        return success;
    }

    //*********************************************************************************************
    // Firmware upgrade
    //*********************************************************************************************

    /**
     * @return -1 to 100 to indicate firmware download progress (or -1 if download has not begun).
     */
    @Override
    public int getFirmwareDownloadProgess() {
        // Delegates to the current state under the lock, so the value comes from a single state
        // even while another thread is processing events.
        synchronized (ML) {
            return ML.state.getFirmwareDownloadProgress();
        }
    }

    /**
     * @return -1 to 100 to indicate firmware flash progress (or -1 if flashing has not begun).
     */
    @Override
    public int getFirmwareFlashProgress() {
        synchronized (ML) {
            return ML.state.getFirmwareFlashProgress();
        }
    }

    /**
     * @return the last firmware upgrade result (or null if there is none).
     */
    @Override
    public FirmwareUpgradeResult getLastFirmwareResult() {
        // Null before any run has ended and from the start of a run until its READY records the
        // result.
        synchronized (ML) {
            return ML.lastResult;
        }
    }

    /**
     * @return true if a firmware upgrade is currently in progress.
     */
    @Override
    public boolean isFirmwareUpgradeInProgress() {
        // Only READY reports false, so this is true from user_upgrade until the run's ending
        // READY.
        synchronized (ML) {
            return ML.state.isFirmwareUpgradeInProgress();
        }
    }

    @Override
    public FirmwareUpgradeResult upgradeFirmware(FirmwareVersion firmwareVersion) {
        L.i("upgradeFirmware", firmwareVersion);

        // Not null for user_upgrade: READY returns its start result, and every other state returns
        // UPGRADE_ALREADY_IN_PROGRESS.
        FirmwareUpgradeResult result = handleEvent(Event.user_upgrade, firmwareVersion);

        synchronized (ML) {
            // A started run clears the previous result until its READY records the new one; a
            // refusal is stored as returned. Example: a second call during FLASHING stores
            // UPGRADE_ALREADY_IN_PROGRESS as lastResult while that run continues.
            if (result.success()) {
                ML.lastResult = null;
            } else {
                ML.lastResult = result;
            }
            return result;
        }
    }

    @Override
    public void cancelFirmwareUpgrade() {
        L.i("cancelFirmwareUpgrade");
        // Each state decides the effect: READY and RECOVERING ignore it, DOWNLOADING and
        // RESTARTING end in READY, and WAIT_DFU_CHARS, FLASHING and WAIT_COMMAND_RSP for its
        // listed codes go through RECOVERING.
        handleEvent(Event.user_cancel);
    }

    private FCP_Helper.Observer getFcpObserver() {
        return getObserver();
    }

    //*********************************************************************************************
    // Download helpers
    //*********************************************************************************************

    private Result startDownload(String url, File file, final StateData stateData) {
        L.i("startDownload", url, file);

        // Turns download callbacks, which arrive from the downloader, into events that pass
        // through the same lock as everything else.
        AsyncFileDownload.Observer observer = new AsyncFileDownload.Observer() {
            @Override
            public void onDownloadProgressChanged(AsyncFileDownload downloader, int percent) {
                L.i("onDownloadProgressChanged", percent);
                handleEvent(Event.download_progress, percent);
            }

            @Override
            public void onDownloadComplete(AsyncFileDownload downloader, File file) {
                L.i("onDownloadComplete", file);
                handleEvent(Event.download_complete, file);
            }

            @Override
            public void onDownloadFailed(AsyncFileDownload downloader,
                                         AsyncDownload.AsyncDownloadError error) {
                L.i("onDownloadFailed", error);

                switch (error) {
                    case CONNECTION_ERROR:
                    case CONNECTION_TIMEOUT:
                        handleEvent(Event.download_failed, Result.DOWNLOAD_CONNECTION_ERR);
                        break;
                    // A cancelled download raises no event; cancel() is called by the READY
                    // constructor after the run has already ended.
                    case CANCELLED:
                        break;
                    case SERVER_ERROR:
                        handleEvent(Event.download_failed, Result.DOWNLOAD_SERVER_ERR);
                        break;
                    default:
                        Log.assert_("Unexpected enum constant " + error);
                        break;
                }
            }
        };

        AsyncFileDownload downloader = new AsyncFileDownload(url, file, mContext, observer);

        // Stored only if no downloader is recorded yet, so an existing reference is kept.
        if (stateData.downloader == null) {
            stateData.downloader = downloader;
        }

        // A false begin() result is returned as DOWNLOAD_START_FAILED, and READY then ends the run
        // with it.
        if (downloader.begin().success()) {
            return Result.SUCCESS;
        } else {
            L.e("startDownload the request to start download FAILED");
            return Result.DOWNLOAD_START_FAILED;
        }
    }

    //*********************************************************************************************
    // Data conversion helpers
    //*********************************************************************************************

    public static FlashHelper readFirmwareData(File file) {
        L.i("readFirmwareData", file);

        // The file holds the image followed by a 2-byte CRC. Example: a 1026-byte file yields 1024
        // data bytes, with its last two bytes as the CRC. A file of 2 bytes or fewer, or one that
        // cannot be read, returns null, which callers turn into FW_FILE_ERROR.
        byte[] bytes = FileHelper.readBytes(file);

        if (bytes == null || bytes.length <= 2) {
            L.e("readFirmwareData file read failed or file empty");
            return null;
        }

        byte[] crc = { bytes[bytes.length-2], bytes[bytes.length-1] };
        L.i("readFirmwareData CRC", Convert.bytesToHexString(crc));
        byte[] data = Arrays.copyOfRange(bytes, 0, bytes.length - 2); // Strip the CRC.

        return new FlashHelper(data, crc);
    }

    /**
     * Mutable send cursor over the image. FLASHING keeps bytesSent plus bytesRemaining equal to
     * data.length, and crc is used only in the init payload.
     */
    public static class FlashHelper {
        public byte[] data;
        public byte[] crc;
        public int bytesSent = 0;
        public int bytesRemaining;

        /**
         * Starts with nothing sent and the whole image remaining.
         */
        public FlashHelper(byte[] data, byte[] crc) {
            this.data = data;
            bytesRemaining = data.length;
            this.crc = crc;
        }
    }

    private boolean isSufficientBattery(ProductType productType) {
        // Only one product type has a battery rule, a minimum of 20 percent; all others pass.
        switch (productType) {
            case WAHOO_TICKR_FIT:
                // Requires a minimum battery level before upgrading
                return isBatteryPercentAbove(20);
            default:
                return true;
        }
    }

    private boolean isBatteryPercentAbove(int min) {
        // A missing capability or missing data both count as insufficient, so that product needs a
        // known level to upgrade. The comparison is inclusive: exactly 20 percent passes.
        BatteryPercent batteryPercent = (BatteryPercent) getFcpObserver().getCurrentCapability(Capability.CapabilityType.BatteryPercent);
        if (batteryPercent == null) {
            L.v("isBatteryPercentAbove no cap");
            return false;
        }

        BatteryPercent.Data data = batteryPercent.getBatteryPercentData();
        if (data == null) {
            L.v("isBatteryPercentAbove no data");
            return false;
        }

        int actual = data.getBatteryPercent();
        L.v(StringHelpers.concatStringInt("isBatteryPercentAbove actual=", actual),
                StringHelpers.concatStringInt("required=", min));
        return actual >= min;
    }

    @Override
    public void onDeviceNotConnected() {
        L.i("onDeviceNotConnected");
        // Link callbacks become events; states that do not expect them log or ignore them.
        handleEvent(Event.device_disconnected);
    }

    @Override
    public void onDeviceConnected() {
        handleEvent(Event.device_connected);
    }

    public void setDfuCharacteristicsRcvd() {
        L.i("setDfuCharacteristicsRcvd");
        // Only WAIT_DFU_CHARS records this. The other states log it, and READY outside recovery
        // mode, DOWNLOADING and RECOVERING also answer with exit-DFU.
        handleEvent(Event.dfu_characteristics_received);
    }
}
