/*
 * Runs a firmware upgrade as a state machine driven by events: a user request, BLE connection
 * changes, command responses, download callbacks and a polling timer. A request in READY reuses or
 * downloads the image file, asks the device to enter DFU mode, waits for the restart and the DFU
 * characteristics, and then sends start, size, init-params-plus-CRC and receive-image commands.
 * The image is then streamed in small chunks, validation is requested, and RECOVERING activates
 * the image or leaves DFU before returning to READY. Every event passes through handleEvent under
 * the ML lock, which also guards the current state, the last result and the DFU-characteristics
 * flag, while a StateData object carries the image, downloader and retry count from state to
 * state.
 */
package com.ralrevio.connector.conn.characteristics;

import android.content.Context;

import com.ralrevio.common.io.FileHelper;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.log.Logger;
import com.ralrevio.common.threading.RunPoller;
import com.ralrevio.common.util.Convert;
import com.ralrevio.connector.capabilities.FirmwareUpgrade.FirmwareUpgradeResult;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.conn.devices.btle.BTLEQueueResult;
import com.ralrevio.connector.firmware.FirmwareVersion;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.dfu.response.DFUCPR_InitDfuParamsPacket;
import com.ralrevio.connector.packets.dfu.response.DFUCPR_Packet;
import com.ralrevio.connector.packets.dfu.response.DFUCPR_RecieveFirmwareImagePacket;
import com.ralrevio.connector.packets.dfu.response.DFUCPR_ReportReceivedSizePacket;
import com.ralrevio.connector.packets.dfu.response.DFUCPR_StartDfuPacket;
import com.ralrevio.connector.packets.dfu.response.DFUCPR_ValidateFirmwarePacket;
import com.ralrevio.connector.packets.firmware.response.FCPR_GoToDfuModePacket;
import com.ralrevio.connector.util.log.GoogleAnalytics;
import com.ralrevio.connector.util.net.AsyncDownload;
import com.ralrevio.connector.util.net.AsyncFileDownload;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.StringHelpers;

/**
 * Implements the Firmware Upgrade Process (FWUP) within the {@link FCP_Helper} process.
 */
public class FCP_HelperGen3 extends FCP_Helper {

	/**
	 * Largest chunk written per data packet in FLASHING; a 45-byte image goes out as 20, 20 and 5
	 * bytes.
	 */
	public static final int DFU_MAX_PACKET_SIZE = 20;
	
	/**
	 * Tick period in every state except FLASHING; each State constructor resets the poller to it,
	 * and the second-based timeouts below read getPollCountSec.
	 */
	public static final int NORMAL_POLL_PERIOD_MS = 1000;

	/**
	 * Tick period while FLASHING; each tick sends at most one chunk, and only when no earlier data
	 * packet is still queued, so this sets the upper rate of chunk writes.
	 */
	public static final int FLASH_POLL_PERIOD_MS = 8;

	/**
	 * Once State7 has waited this many poll seconds, it maps the expected command to its *_TIMEOUT
	 * result and moves to RECOVERING.
	 */
	public static final long WAIT_COMMAND_RSP_TIMEOUT_SEC = 30;

	/**
	 * State4 gives up after this many poll seconds and moves to RECOVERING with DFU_MODE_TIMEOUT.
	 */
	public static final long WAIT_DFU_CHAR_TIMEOUT_SEC = 60;

	/**
	 * State4 pre-increments dfuMisses and retries while the new value is at most 5, so the
	 * procedure restarts up to five times and the sixth miss ends in READY with DFU_MODE_FAILED.
	 */
	public static final int MAX_DFU_MISSES = 5;

	/**
	 * The control point carries the DFU commands; DFU_PACKET carries the image chunks, the CRC
	 * bytes, the image size and the report-size request.
	 */
	public static final BTLECharacteristic.Type DFU_CONTROL_POINT = BTLECharacteristic.Type.NORDIC_DFU_CONTROL_POINT;
	public static final BTLECharacteristic.Type DFU_PACKET = BTLECharacteristic.Type.NORDIC_DFU_PACKET;

	/**
	 * Each State constructor sets this logger's prefix to the state name, so later log lines show
	 * which state produced them.
	 */
	public static final Logger L = new Logger("FCP_HelperGen3");

	/**
	 * ignore is for events that are expected in a state but need no action; the error overloads
	 * log events or packets the current state does not expect. None of them changes state.
	 */
	private void ignore(Event event) {
		L.d("Ignoring event", event);
	}

	private void error(Event event) {
		L.e("Unexpected event", event);
	}

	private void error(Packet packet) {
		L.e("Unexpected packet", packet);
	}

	private FCP_Helper.Observer getFcpObserver() {
		return getObserver();
	}
	
	@SuppressWarnings("hiding")
	@Override
	public void onDeviceConnected() {
		// Connection changes become events whose meaning depends on the state: WAIT_DFU_CHARS
		// starts DFU on connect, RESTARTING advances on disconnect, and RECOVERING finishes on
		// either.
		handleEvent(Event.device_connected);
	}

	@Override
	public void onDeviceNotConnected() {
		L.i("onDeviceNotConnected");
		handleEvent(Event.device_disconnected);
	}

	@Override
	public void processPacket(Packet packet) {
		// Only the DFU command responses drive the state machine
		switch (packet.getPacketType()) {
		case Packet.PacketType.FCPR_GoToDfuModePacket:
		case Packet.PacketType.DFUCPR_InitDfuParamsPacket:
		case Packet.PacketType.DFUCPR_RecieveFirmwareImagePacket:
		case Packet.PacketType.DFUCPR_ReportReceivedSizePacket:
		case Packet.PacketType.DFUCPR_StartDfuPacket:
		case Packet.PacketType.DFUCPR_ValidateFirmwarePacket:
			// These packets reach the state as command_response_received with the packet in
			// args[0]; State7 accepts one only if its type matches the expected response.
			L.i("processPacket", packet);
			handleEvent(Event.command_response_received, packet);
			break;
		// Any other packet type is dropped here without logging, so the states never see it.
		default:
			break;
		}
	}

	@Override
	public void cancelFirmwareUpgrade() {
		L.i("cancelFirmwareUpgrade");
		// The effect depends on the state: READY and RECOVERING ignore it, DOWNLOADING returns
		// straight to READY, and the states after the download go through RECOVERING so the device
		// is taken out of DFU or rebooted.
		handleEvent(Event.user_cancel);
	}

	@Override
	public boolean isFirmwareUpgradeInProgress() {
		// The state is read under ML, so the answer matches the state object current at that
		// moment; only READY reports false.
		synchronized (ML) {
			return ML.state.isFirmwareUpgradeInProgress();
		}
	}

	@Override
	public int getFirmwareDownloadProgess() {
		synchronized (ML) {
			// Download progress is -1 in READY, the live percentage in DOWNLOADING, and 100 in
			// every later state.
			return ML.state.getFirmwareDownloadProgress();
		}
	}

	@Override
	public int getFirmwareFlashProgress() {
		synchronized (ML) {
			// Flash progress is -1 in READY and DOWNLOADING, the chunk percentage in FLASHING, 0
			// while waiting for restarts or responses, and 100 in RECOVERING.
			return ML.state.getFirmwareFlashProgress();
		}
	}

	@Override
	public FirmwareUpgradeResult getLastFirmwareResult() {
		synchronized (ML) {
			// Null after an upgrade started successfully; otherwise the mapped result stored by a
			// READY constructor or by upgradeFirmware.
			return ML.lastResult;
		}
	}

	@Override
	public void clearListeners() {

	}

	@Override
	public FirmwareUpgradeResult upgradeFirmware(FirmwareVersion firmwareVersion) {
		L.i("upgradeFirmware", firmwareVersion);
		// Every state returns a non-null result for user_upgrade: READY returns SUCCESS,
		// FILE_ERROR or the download-start result, and the other states return
		// UPGRADE_ALREADY_IN_PROGRESS.
		FirmwareUpgradeResult fwResult = handleEvent(Event.user_upgrade, firmwareVersion);
		
		synchronized (ML) {
			// A success here only means the procedure started. On failure, this write replaces the
			// value the READY constructor stored during the same event, for example FILE_ERROR
			// replaces the FIRMWARE_PARSE_ERROR mapped from FW_FILE_ERROR.
			if (fwResult.success()) {
				ML.lastResult = null;
			} else {
				ML.lastResult = fwResult;
			}
			return fwResult;
		}
	}

	////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Use to signal when the DFU characteristics have been received.
	 */
	public void setDfuCharacteristicsRcvd() {
		L.i("setDfuCharacteristicsRcvd");
		// Only WAIT_DFU_CHARS records this in ML.dfuCharsRcvd; READY, DOWNLOADING and RECOVERING
		// answer by sending exit DFU, and the other states log it as unexpected.
		handleEvent(Event.dfu_characteristics_received);
	}

	///////////////////////////////////////////////////////////////////////////
	// RunPoller

	public final RunPoller mPoller = RunPoller.main(NORMAL_POLL_PERIOD_MS, "FCP_HelperGen4", new Runnable() {
		@Override
		public void run() {
			// Each tick becomes a timer_tick event under ML: FLASHING uses it to pace chunk
			// writes, and the other states use it for logging and timeouts.
			handleEvent(Event.timer_tick);
		}
	});

	private FirmwareUpgradeResult handleEvent(Event event, Object... args) {
		// Ticks are not logged because they arrive every 8 ms while flashing.
		if (event != Event.timer_tick) {
			L.v("handleEvent", event);
		}

		// The lock is held while the state handles the event, including setState and the next
		// state's constructor, which sends commands. Java monitors are re-entrant, so the nested
		// synchronized blocks in setState and the states do not block. Events from the poller, BLE
		// callbacks and the downloader are therefore handled one at a time.
		synchronized (ML) {
			return ML.state.handleEvent(event, args);
		}
	}

	////////////
	// TYPES

	/**
	 * Persistent through the procedure
	 */
	public static class StateData {

		/**
		 * Set once the firmware file is read; FLASHING reads the image from it, State4 sends its
		 * length, and State7 sends its crc.
		 */
		public FlashHelper flashHelper;

		/**
		 * Stored by startDownload only when empty, cleared when the download completes, and
		 * cancelled by the READY constructor if still set.
		 */
		public AsyncFileDownload downloader;

		/**
		 * Incremented by State4 each time the device reconnects without the DFU characteristics;
		 * reported to analytics when READY is entered with a result.
		 */
		public int dfuMisses = 0;

		private StateData() {
		}

	}

	/**
	 * Events
	 */
	public static enum Event {
		/**
		 * Each state switches over these constants; a constant missing from a state's switch falls
		 * through to the Log.assert_ after it.
		 */
		command_response_received,
		device_connected,
		device_disconnected,
		download_complete,
		download_failed,
		download_progress,
		dfu_characteristics_received,
		timer_tick,
		user_cancel,
		user_upgrade,

	}

	/**
	 * The Result name is what the READY constructor reports to analytics, while the mapped
	 * FirmwareUpgradeResult is what callers and ML.lastResult see; several Results map to one
	 * value, such as all five CANCEL_* to USER_CANCELLED.
	 */
	public static enum Result {

		CANCEL_DOWNLOADING(FirmwareUpgradeResult.USER_CANCELLED),
		CANCEL_FLASHING(FirmwareUpgradeResult.USER_CANCELLED),
		CANCEL_RESTARTING(FirmwareUpgradeResult.USER_CANCELLED),
		CANCEL_WAITING_DFU(FirmwareUpgradeResult.USER_CANCELLED),
		CANCEL_WAITING_RSP(FirmwareUpgradeResult.USER_CANCELLED),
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
		DFU_MODE_FAILED(FirmwareUpgradeResult.DEVICE_NO_DFU_MODE),
		DFU_MODE_TIMEOUT(FirmwareUpgradeResult.DEVICE_NO_DFU_MODE),
		DISCON_DOWNLOADING(FirmwareUpgradeResult.DEVICE_CONNECTION_ERROR),
		DISCON_FLASHING(FirmwareUpgradeResult.DEVICE_CONNECTION_ERROR),
		DISCON_WAITING_RSP(FirmwareUpgradeResult.DEVICE_CONNECTION_ERROR),
		DOWNLOAD_CONNECTION_ERR(FirmwareUpgradeResult.DOWNLOAD_CONNECTION_ERROR),
		DOWNLOAD_SERVER_ERR(FirmwareUpgradeResult.DOWNLOAD_SERVER_ERROR),
		DOWNLOAD_START_FAILED(FirmwareUpgradeResult.DOWNLOAD_CONNECTION_ERROR),
		FW_FILE_ERROR(FirmwareUpgradeResult.FIRMWARE_PARSE_ERROR),
		SUCCESS(FirmwareUpgradeResult.SUCCESS),

		;

		public final FirmwareUpgradeResult firmwareUpgradeResult;

		private Result(FirmwareUpgradeResult firmwareUpgradeResult) {
			this.firmwareUpgradeResult = firmwareUpgradeResult;
		}

		public FirmwareUpgradeResult asFirmwareUpgradeResult() {
			return firmwareUpgradeResult;
		}
		
		/**
		 * Only SUCCESS counts as success; every other constant leads READY to notify a failure.
		 */
		public boolean success() {
			return this == SUCCESS;
		}

	}

	/**
	 * All state handlers extend this.
	 */
	public abstract class State {

		/**
		 * The same StateData instance is handed from state to state, so the image, the downloader
		 * and dfuMisses survive transitions within one run.
		 */
		public final StateData stateData;

		/**
		 * Runs on every transition. Restarting the poller and resetting the period to 1000 ms
		 * comes first, so FLASHING must set its faster period after super, and READY stops the
		 * poller after super.
		 */
		public State(StateData stateData, String name) {
			L.i("goto", name);
			L.setPrefix(name);
			this.stateData = stateData;
			mPoller.restart();
			mPoller.setPollTimeMs(NORMAL_POLL_PERIOD_MS);
		}

		/**
		 * Only READY overrides this to report false.
		 */
		public boolean isFirmwareUpgradeInProgress() {
			return true;
		}

		public abstract int getFirmwareDownloadProgress();

		public abstract int getFirmwareFlashProgress();

		public abstract FirmwareUpgradeResult handleEvent(Event event, Object[] args);

	}

	/**
	 * Idle state. A user upgrade either flashes an already downloaded file or starts the download.
	 */
	public class State1_READY extends State {

		/**
		 * Entry point after a run ends with a result. The READY state built here starts with a
		 * fresh StateData, so the image, downloader and dfuMisses are not carried into the next
		 * upgrade; the passed stateData is used below only to cancel its downloader and report its
		 * dfuMisses.
		 */
		public State1_READY(Result lastResult, StateData stateData) {
			super(new StateData(), "READY");
			L.ie(lastResult.success(), "goto READY", lastResult);

			synchronized (ML) {
				// The flag is cleared so that State4 and State6 in the next run do not see the
				// characteristics reported in this one.
				ML.lastResult = lastResult.asFirmwareUpgradeResult();
				ML.dfuCharsRcvd = false;
			}

			// TODO do we need the previous stateData?
			if (stateData.downloader != null) {
				// The download-failed callback returns early on CANCELLED, so this cancel does not
				// feed a download_failed event back into the machine.
				stateData.downloader.cancel();
			}

			String errCode = lastResult.name();
			L.i("goto READY dfuMisses=", stateData.dfuMisses);
			// The Result name is sent rather than the mapped value, so analytics can tell, for
			// example, CMD_STARTDFU_TIMEOUT apart from CMD_INITDFU_TIMEOUT.
			GoogleAnalytics.firmwareUpgradeResultDfu(mContext, getObserver().getProductType(), errCode, stateData.dfuMisses, 0);

			// Stops the poller that super restarted, so READY receives no timer ticks.
			mPoller.stop();
			// On success the observer gets a final 100 % flash progress; otherwise it gets the
			// mapped failure.
			if (lastResult.success()) {
				notifyFirmwareFlashProgressChanged(100, true);
			} else {
				notifyFirmwareUpgradeFailed(lastResult.asFirmwareUpgradeResult());
			}
		}

		/**
		 * Used for the initial state while MustLock is being initialized. It touches neither
		 * mContext nor the observer, which matters because it runs during field initialization,
		 * before the constructor assigns mContext.
		 */
		public State1_READY(StateData stateData) {
			super(stateData, "READY");
			mPoller.stop();
		}

		@Override
		public boolean isFirmwareUpgradeInProgress() {
			return false;
		}

		@Override
		public int getFirmwareDownloadProgress() {
			// -1 means no progress to report.
			return -1;
		}

		@Override
		public int getFirmwareFlashProgress() {
			return -1;
		}

		@Override
		public FirmwareUpgradeResult handleEvent(Event event, Object[] args) {
			switch (event) {
			case user_cancel:
				ignore(event);
				return null;
			case user_upgrade:
				// args[0] is the FirmwareVersion passed in by upgradeFirmware.
				FirmwareVersion firmwareVersion = (FirmwareVersion) args[0];

				File dstFile = firmwareVersion.getDownloadFile(mContext, FirmwareVersion.FirmwareFileType.BIN);

				// A file already at the download path is flashed without downloading again; a
				// download starts only when the path is not a regular file.
				if (dstFile.isFile()) {
					// Returns null when the file cannot be read or has two bytes or fewer, which
					// ends the run with FW_FILE_ERROR.
					FlashHelper flashHelper = readFirmwareData(dstFile);

					if (flashHelper != null) {
						stateData.flashHelper = flashHelper;
						// The download bar is completed and the flash bar reset before the
						// go-to-DFU request is sent; a missing reply is handled by State7's
						// 30-second timeout with CMD_GOTODFU_TIMEOUT.
						notifyFirmwareDownloadProgressChanged(100, true);

						notifyFirmwareFlashProgressChanged(0, false);
						sendGoToDfuModeRequest();
						setState(new State7_WAIT_COMMAND_RSP(Packet.PacketType.FCPR_GoToDfuModePacket, stateData));
						
						return FirmwareUpgradeResult.SUCCESS;
					} else {
						L.e("failed to read bytes from", dstFile);
						setState(new State1_READY(Result.FW_FILE_ERROR, stateData));
						return FirmwareUpgradeResult.FILE_ERROR;
					}
				} else {
					String url = firmwareVersion.getDownloadUrl(FirmwareVersion.FirmwareFileType.BIN);

					// The state changes only after begin() returns; the download callbacks enter
					// through handleEvent and so wait for ML before reaching DOWNLOADING.
					Result startDownloadResult = startDownload(url, dstFile, stateData);
					if (startDownloadResult.success()) {
						setState(new State2_DOWNLOADING(stateData));
						// Success reported when download complete
					} else {
						L.e("startDownload FAILED", startDownloadResult);

						setState(new State1_READY(startDownloadResult, stateData));
					}
					// SUCCESS here means the download started, not that it finished.
					return startDownloadResult.asFirmwareUpgradeResult();
				}
			case device_connected:
			case device_disconnected:
				ignore(event);
				return null;
			case dfu_characteristics_received:
				// DFU characteristics seen while idle are answered with exit DFU, which asks the
				// device to leave DFU mode.
				error(event);
				sendExitDfu();
				return null;
			/////////////////////////////////////
			// bad states
    		case download_complete:
			case download_failed:
			case download_progress:
			case timer_tick:
			case command_response_received:
    			error(event);
    			return null;
			}
			// Reached only for a constant not listed in the switch.
			Log.assert_("Unexpected enum constant " + event);
			return null;
		}
	}

	/**
	 * Downloading the firmware file.
	 */
	public class State2_DOWNLOADING extends State {

		public State2_DOWNLOADING(StateData stateData) {
			super(stateData, "DOWNLOADING");
		}

		@Override
		public int getFirmwareFlashProgress() {
			return -1;
		}

		/**
		 * Last percentage sent to the observer; starts at 0 on entry.
		 */
		public int progressPercent = 0;

		@Override
		public int getFirmwareDownloadProgress() {
			return progressPercent;
		}

		@Override
		public FirmwareUpgradeResult handleEvent(Event event, Object[] args) {
			switch (event) {
			case user_cancel:
				setState(new State1_READY(Result.CANCEL_DOWNLOADING, stateData));
				return null;
			case user_upgrade:
				return FirmwareUpgradeResult.UPGRADE_ALREADY_IN_PROGRESS;
			case download_progress:
				Integer progress = (Integer) args[0];
                // Only changed values are forwarded, so repeated callbacks with 40 give one
                // notification.
                if (progress != progressPercent) {
                	progressPercent = progress;
					notifyFirmwareDownloadProgressChanged(progressPercent, false);
                }
				return null;
			case download_complete:
				// args[0] is the file passed by the completion callback.
				File dstFile = (File) args[0];

				FlashHelper flashHelper = readFirmwareData(dstFile);

				if (flashHelper != null) {
					// Cleared so that a later READY constructor does not cancel a download that
					// has already finished.
					stateData.downloader = null;
					stateData.flashHelper = flashHelper;
					notifyFirmwareDownloadProgressChanged(100, true);

					notifyFirmwareFlashProgressChanged(0, false);
					sendGoToDfuModeRequest();
					setState(new State7_WAIT_COMMAND_RSP(Packet.PacketType.FCPR_GoToDfuModePacket,  stateData));
				} else {
					L.e("failed to read bytes from", dstFile);
					setState(new State1_READY(Result.FW_FILE_ERROR, stateData));
				}
				
				return null;
			case download_failed:
				// args[0] is the Result chosen by the failure callback in startDownload, either
				// DOWNLOAD_CONNECTION_ERR or DOWNLOAD_SERVER_ERR.
				Result failureResult = (Result) args[0];
				notifyFirmwareUpgradeFailed(failureResult.asFirmwareUpgradeResult());
				setState(new State1_READY(failureResult, stateData));
				return null;
				
	    	case device_disconnected:
				setState(new State1_READY(Result.DISCON_DOWNLOADING, stateData));
				return null;
			case timer_tick:
				// Logs once every 5 poll seconds while the download runs.
				if ((mPoller.getPollCountSec() % 5) == 0) {
					L.i("Still DOWNLOADING...");
				}
				return null;
			case dfu_characteristics_received:
    			error(event);
				sendExitDfu();
    			return null;
	    	case device_connected:
			case command_response_received:
    			error(event);
    			return null;
			}
			Log.assert_("Unexpected enum constant " + event);
			return null;
		}
	}

	/**
	 * A reboot into DFU mode was requested; waits for the device to disconnect.
	 */
	public class State3_RESTARTING extends State {

		public State3_RESTARTING(StateData stateData) {
			super(stateData, "RESTARTING");

			L.i("State3_RESTARTING setCharChangeImminent");
			// The BLE device is told a characteristic change is coming before the reboot request
			// is sent.
			getObserver().getBtleDevice().setCharChangeImminent("FWU STARTING");

			L.i("State3_RESTARTING sendRebootRequest");
			sendRebootRequest();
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
		public FirmwareUpgradeResult handleEvent(Event event, Object[] args) {
			switch (event) {
	    	case device_connected:
	    		ignore(event);
				return null;
	    	case user_cancel:
				// Cancelling sends the reboot request again and goes directly to READY rather than
				// RECOVERING.
				sendRebootRequest();
	    		setState(new State1_READY(Result.CANCEL_RESTARTING, stateData));
				return null;
			case user_upgrade:
				return FirmwareUpgradeResult.UPGRADE_ALREADY_IN_PROGRESS;
	    	case device_disconnected:
				// The disconnect is taken as the reboot into DFU mode; the next state waits for
				// the reconnection and the DFU characteristics.
				setState(new State4_WAIT_DFU_CHARS(stateData));
				return null;
			case timer_tick:
				long pollCount = mPoller.getPollCountSec();
				// The equality tests fire at exact counts: at 20 poll seconds the connection is
				// interrupted, and at 60 RECOVERING takes over with DFU_MODE_FAILED.
				if (pollCount == 60) {
					L.e("TIMEOUT, recovering");
					setState(new State6_RECOVERING(Result.DFU_MODE_FAILED, stateData));
				} else if (pollCount == 20) {
					L.e("TIMEOUT waiting for disconnect, interrupt", pollCount);
					getObserver().getBtleDevice().interrupt("FWU RESTART TIMEOUT");
				} else if ((pollCount % 5) == 0) {
					L.v("still waiting for disconnect");
				}
				return null;
			case command_response_received:
			case dfu_characteristics_received:
			case download_complete:
			case download_failed:
			case download_progress:
    			error(event);
				return null;
			
			}
			Log.assert_("Unexpected enum constant " + event);
			return null;
		}

	}

	/**
	 * Waits for the DFU characteristics and the reconnection before starting DFU.
	 */
	public class State4_WAIT_DFU_CHARS extends State {

		public State4_WAIT_DFU_CHARS(StateData stateData) {
			super(stateData, "WAIT_DFU_CHARS");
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
		public FirmwareUpgradeResult handleEvent(Event event, Object[] args) {
			switch (event) {
			case device_disconnected:
				ignore(event);
				return null;
			case device_connected:

				boolean dfuCharsDelivered = false;
				long flashImageSize;
				// The flag and the image length are read under ML (already held through
				// handleEvent, so the lock is re-entered).
				synchronized (ML) {
					dfuCharsDelivered = ML.dfuCharsRcvd;
					flashImageSize = stateData.flashHelper.data.length;
				}

				L.ie(dfuCharsDelivered, "dfuCharsDelivered", dfuCharsDelivered);

				if (dfuCharsDelivered) {
					// Start DFU goes to the control point first, then the 4-byte size goes to the
					// packet characteristic; the StartDfu response is awaited next.
					sendStartDFU();
					sendImageSize(flashImageSize);
					setState(new State7_WAIT_COMMAND_RSP(Packet.PacketType.DFUCPR_StartDfuPacket, stateData));
				} else {
					// Pre-increment: the first miss makes 1, which is at most 5, so it retries;
					// the sixth miss fails.
					if (++stateData.dfuMisses <= MAX_DFU_MISSES) {
						L.e("not in DFU mode, restart procedure", stateData.dfuMisses);
						
						// Restarts the whole DFU entry from the go-to-DFU request, reusing the
						// image already in stateData.
						sendGoToDfuModeRequest();
						setState(new State7_WAIT_COMMAND_RSP(Packet.PacketType.FCPR_GoToDfuModePacket, stateData));
					} else {
						L.e("not in DFU mode, max retries reached", stateData.dfuMisses);
						setState(new State1_READY(Result.DFU_MODE_FAILED, stateData));
					}
				}
				return null;
			case dfu_characteristics_received:
				synchronized (ML) {
					// Only records the arrival; the device_connected event decides whether DFU can
					// start.
					ML.dfuCharsRcvd = true;
				}

				L.i("handleEvent", event, "wait for device_connected");
				return null;
			case timer_tick:
				long elapsedSec = mPoller.getPollCountSec();
				if ((elapsedSec % 5) == 0) {
					L.i("Still waiting...");
				}
				// Uses >= so the timeout still fires if the exact count of 60 is skipped.
				if (elapsedSec >= WAIT_DFU_CHAR_TIMEOUT_SEC) {
					L.e("TIMEOUT");
					setState(new State6_RECOVERING(Result.DFU_MODE_TIMEOUT, stateData));
				}

				return null;
			case user_cancel:
				// RECOVERING sends exit DFU if the characteristics were recorded, otherwise a
				// reboot request.
				setState(new State6_RECOVERING(Result.CANCEL_WAITING_DFU, stateData));
				return null;
			case user_upgrade:
				return FirmwareUpgradeResult.UPGRADE_ALREADY_IN_PROGRESS;
			case command_response_received:
			case download_complete:
			case download_failed:
			case download_progress:
	    		error(event);
				return null;
				
			}
			Log.assert_("Unexpected enum constant " + event);
			return null;
		}
	}

	/**
	 * Sends the firmware image in chunks of at most DFU_MAX_PACKET_SIZE bytes, one per timer tick.
	 */
	public class State5_FLASHING extends State {

		public State5_FLASHING(StateData stateData) {
			super(stateData, "FLASHING");
			// The 8 ms period is set after super, because the State constructor has just reset it
			// to 1000 ms.
			L.i("setPollTimeMs", FLASH_POLL_PERIOD_MS);
			// time to wait before timer_tick event is sent
			mPoller.setPollTimeMs(FLASH_POLL_PERIOD_MS);
		}

		@Override
		public int getFirmwareDownloadProgress() {
			return 100;
		}

		/**
		 * Last percentage sent to the observer; starts at 0.
		 */
		public int progressPercent;

		@Override
		public int getFirmwareFlashProgress() {
			return progressPercent;
		}

		@Override
		public FirmwareUpgradeResult handleEvent(Event event, Object[] args) {
			switch (event) {
			case timer_tick:
				///////////////////////////////////////////
				FlashHelper flashHelper = stateData.flashHelper;
				// Without an image, the tick is skipped and the state stays FLASHING until cancel,
				// disconnect or a failure response.
				if (flashHelper == null) {
					L.e("handleEvent", event, "no flashHelper");
					return null;
				}

				// Only one data packet is queued at a time; the next chunk waits for the previous
				// one to leave the BLE queue.
				if (getObserver().getBtleDevice().isPacketTypeQueued(Packet.PacketType.DFU_DataPacket)) {
					L.v("handleEvent wait for DFU_DataPacket send");
					return null;
				}

				if (flashHelper.bytesRemaining > 0) {
					// For a 45-byte image, ticks send bytes 0–19, 20–39 and then 40–44, leaving
					// bytesRemaining at 25, 5 and 0.
					int numBytesToSend = Math.min(flashHelper.bytesRemaining, DFU_MAX_PACKET_SIZE);
					byte[] tempBuff = Arrays.copyOfRange(flashHelper.data, flashHelper.bytesSent, flashHelper.bytesSent + numBytesToSend);
					flashHelper.bytesSent += numBytesToSend;
					flashHelper.bytesRemaining -= numBytesToSend;

					sendDfuDataPacket(tempBuff);

					// Integer percentage of the image sent: for 45 bytes this gives 44, 88 and
					// 100.
					int percentSent = flashHelper.bytesSent * 100 / flashHelper.data.length;
					if (percentSent != progressPercent) {
						progressPercent = percentSent;
						notifyFirmwareFlashProgressChanged(progressPercent, false);
					}

				}

				// Checked in the same tick as the last chunk, so the wait for the receive-image
				// response starts right after it is queued.
				if (flashHelper.bytesRemaining == 0) {
					setState(new State7_WAIT_COMMAND_RSP(Packet.PacketType.DFUCPR_RecieveFirmwareImagePacket,  stateData));
				}
				return null;
			case command_response_received:
				// Only failure responses act here; a successful receive-image or start response is
				// logged as unexpected, because the success reply is awaited in State7 after all
				// chunks are sent.
				Packet packet = (Packet) args[0];
				switch (packet.getPacketType()) {
				case Packet.PacketType.DFUCPR_RecieveFirmwareImagePacket:
					DFUCPR_RecieveFirmwareImagePacket recieveFirmwareResponse = (DFUCPR_RecieveFirmwareImagePacket) packet;
					if (!recieveFirmwareResponse.successfull()) {
						L.e("recieveFirmwareImage failed");
						setState(new State6_RECOVERING(Result.CMD_RECFWIMG_FAILED_FLASH,  stateData));
					} else {
						error(packet);
					}
					break;
				case Packet.PacketType.DFUCPR_StartDfuPacket:
					DFUCPR_StartDfuPacket startSFUResponse = (DFUCPR_StartDfuPacket) args[0];
					if (!startSFUResponse.successfull()) {
						L.e("startDfuPacket failed");
						setState(new State6_RECOVERING(Result.CMD_STARTDFU_FAILED_FLASH,  stateData));
					} else {
						error(packet);
					}
					break;
				default:
					error(packet);
					break;
				}
				return null;
			case user_cancel:
				// A cancel during flashing goes through RECOVERING, which sends exit DFU or a
				// reboot request depending on the characteristics flag.
				setState(new State6_RECOVERING(Result.CANCEL_FLASHING, stateData));
				return null;
			case user_upgrade:
				return FirmwareUpgradeResult.UPGRADE_ALREADY_IN_PROGRESS;
			case device_disconnected:
				setState(new State6_RECOVERING(Result.DISCON_FLASHING, stateData));
				return null;
	    	case device_connected:
	    	case dfu_characteristics_received:
    		case download_complete:
			case download_failed:
			case download_progress:
    			error(event);
				return null;
			}
			Log.assert_("Unexpected enum constant " + event);
			return null;
		}
	}
	
	/**
	 * Waits for the response to the command whose packet type is expectedCommandResponse.
	 */
	public class State7_WAIT_COMMAND_RSP extends State {

		/**
		 * Packet type of the single response this state accepts; responses of other types are
		 * logged and ignored.
		 */
		public final int expectedCommandResponse;

		public State7_WAIT_COMMAND_RSP(int expectedCommandResponse, StateData stateData) {
			// The expected type is part of the state name, so the log prefix shows which response
			// is awaited.
			super(stateData,  StringHelpers.concatStringInt("WAIT_COMMAND_RSP-", expectedCommandResponse));
			this.expectedCommandResponse = expectedCommandResponse;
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
		public FirmwareUpgradeResult handleEvent(Event event, Object[] args) {
			switch (event) {
			case user_cancel:
				// Each of the six command types maps to CANCEL_WAITING_RSP; any other expected
				// type asserts and stays put.
				switch (expectedCommandResponse) {
				case Packet.PacketType.DFUCPR_InitDfuParamsPacket:
				case Packet.PacketType.DFUCPR_StartDfuPacket:
				case Packet.PacketType.DFUCPR_ReportReceivedSizePacket:
				case Packet.PacketType.DFUCPR_RecieveFirmwareImagePacket:
				case Packet.PacketType.DFUCPR_ValidateFirmwarePacket:
				case Packet.PacketType.FCPR_GoToDfuModePacket:
					setState(new State6_RECOVERING(Result.CANCEL_WAITING_RSP, stateData));
					break;
				default:
					Log.assert_("Unexpected command response");
				}
				return null;
			case user_upgrade:
				return FirmwareUpgradeResult.UPGRADE_ALREADY_IN_PROGRESS;
			case command_response_received:
				Packet packet = (Packet) args[0];
				if (packet.isType(expectedCommandResponse)) {
					switch (expectedCommandResponse) {
					case Packet.PacketType.DFUCPR_RecieveFirmwareImagePacket:
						DFUCPR_RecieveFirmwareImagePacket recieveFirmwareResponse = (DFUCPR_RecieveFirmwareImagePacket) packet;
						// A successful receive-image response leads to the validate request; this
						// is reached after FLASHING has queued the last chunk.
						if (recieveFirmwareResponse.successfull()) {
							L.i("receiveFirmwarePacket OK");

							sendValidateFirmware();
							setState(new State7_WAIT_COMMAND_RSP(Packet.PacketType.DFUCPR_ValidateFirmwarePacket,  stateData));
						} else {
							L.e("receiveFirmwarePacket failed");
							setState(new State6_RECOVERING(Result.CMD_RECFWIMG_FAILED, stateData));
						}
						break;
					case Packet.PacketType.DFUCPR_ValidateFirmwarePacket:
						DFUCPR_ValidateFirmwarePacket validateFirmwareResponse = (DFUCPR_ValidateFirmwarePacket) packet;

						// Validation decides the run: success goes to RECOVERING with SUCCESS,
						// which sends activate-and-reset, and a CRC_ERROR response code is kept
						// apart from other failures.
						if (validateFirmwareResponse.successfull()) {
							setState(new State6_RECOVERING(Result.SUCCESS, stateData));
						} else {
							L.e(validateFirmwareResponse);

							if (validateFirmwareResponse.getRspCode() == DFUCPR_Packet.DFUCPR_RspCode.CRC_ERROR) {
								setState(new State6_RECOVERING(Result.CMD_VALIDATE_CRC_FAILED, stateData));
							} else {
								setState(new State6_RECOVERING(Result.CMD_VALIDATE_FAILED, stateData));
							}

						}
						break;
					case Packet.PacketType.DFUCPR_StartDfuPacket:
						DFUCPR_StartDfuPacket startPacket = (DFUCPR_StartDfuPacket) args[0];

						// After a successful start, the init-params command is sent and then the
						// two CRC bytes are written as a data packet, in that order; the
						// init-params response is awaited next.
						if (startPacket.successfull()) {
							sendInitDfuParams();
							byte[] crc = stateData.flashHelper.crc;
							sendDfuDataPacket(crc);
							setState(new State7_WAIT_COMMAND_RSP(Packet.PacketType.DFUCPR_InitDfuParamsPacket, stateData));
						} else {
							L.e("startDfuPacket failed");
							setState(new State6_RECOVERING(Result.CMD_STARTDFU_FAILED, stateData));
						}
						break;
					case Packet.PacketType.DFUCPR_InitDfuParamsPacket:
						DFUCPR_InitDfuParamsPacket initPacket = (DFUCPR_InitDfuParamsPacket) packet;

						if (initPacket.successfull()) {
							// The receive-image command goes out before FLASHING starts writing
							// chunks.
							sendReceiveFirmwareImage();
							setState(new State5_FLASHING(stateData));
						} else {
							L.e("initDfuParamsPacket failed");
							setState(new State6_RECOVERING(Result.CMD_INITDFU_FAILED, stateData));
						}
						break;
					case Packet.PacketType.DFUCPR_ReportReceivedSizePacket:
						// This response is only logged; the state keeps waiting and reaches its
						// timeout unless the state changes.
						DFUCPR_ReportReceivedSizePacket receivedPacket = (DFUCPR_ReportReceivedSizePacket) packet;
						L.i(receivedPacket);
						break;
					case Packet.PacketType.FCPR_GoToDfuModePacket:
						FCPR_GoToDfuModePacket goToDFUResponse = (FCPR_GoToDfuModePacket) args[0];

						// A successful reply leads to RESTARTING, which sends the reboot request;
						// a refusal goes straight to READY, because the device never left normal
						// mode.
						if (goToDFUResponse.successfull()) {
							setState(new State3_RESTARTING(stateData));
						} else {
							setState(new State1_READY(Result.CMD_GOTODFU_FAILED,  stateData));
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
			case device_disconnected:
				// A disconnect while waiting for any of these responses ends in READY directly,
				// without going through RECOVERING.
				switch (expectedCommandResponse) {
				case Packet.PacketType.DFUCPR_InitDfuParamsPacket:
				case Packet.PacketType.DFUCPR_StartDfuPacket:
				case Packet.PacketType.DFUCPR_ReportReceivedSizePacket:
				case Packet.PacketType.DFUCPR_RecieveFirmwareImagePacket:
				case Packet.PacketType.DFUCPR_ValidateFirmwarePacket:
				case Packet.PacketType.FCPR_GoToDfuModePacket:
					setState(new State1_READY(Result.DISCON_WAITING_RSP, stateData));
					break;
				default:
					Log.assert_("Unexpected command response");
				}
				return null;
			case timer_tick:
				long pollCount = mPoller.getPollCountSec();
				if ((pollCount % 5) == 0) {
					L.i("Still WAIT_COMMAND_RSP", expectedCommandResponse, "...");
					// When the expected response type is 9, the receive-image request is sent
					// again at each five-second mark.
					if (expectedCommandResponse == 9) {
						sendReceiveFirmwareImage();
					}	
				}
				// At 30 poll seconds or more, each expected response maps to its own *_TIMEOUT
				// Result on the way to RECOVERING.
				if (pollCount >= WAIT_COMMAND_RSP_TIMEOUT_SEC) {
					L.e("TIMEOUT");
					switch (expectedCommandResponse) {
					case Packet.PacketType.DFUCPR_InitDfuParamsPacket:
						setState(new State6_RECOVERING(Result.CMD_INITDFU_TIMEOUT, stateData));
						break;
					case Packet.PacketType.DFUCPR_StartDfuPacket:
						setState(new State6_RECOVERING(Result.CMD_STARTDFU_TIMEOUT, stateData));
						break;
					case Packet.PacketType.DFUCPR_ReportReceivedSizePacket:
						setState(new State6_RECOVERING(Result.CMD_REPORTSIZE_TIMEOUT, stateData));
						break;
					case Packet.PacketType.DFUCPR_RecieveFirmwareImagePacket:
						setState(new State6_RECOVERING(Result.CMD_RECFWIMG_TIMEOUT, stateData));
						break;
					case Packet.PacketType.DFUCPR_ValidateFirmwarePacket:
						setState(new State6_RECOVERING(Result.CMD_VALIDATE_TIMEOUT, stateData));
						break;
					case Packet.PacketType.FCPR_GoToDfuModePacket:
						setState(new State6_RECOVERING(Result.CMD_GOTODFU_TIMEOUT, stateData));
						break;
					default:
						Log.assert_("Unexpected command response");
						break;
					}
				}
				return null;
			case download_complete:
			case download_failed:
			case download_progress:
			case device_connected:
			case dfu_characteristics_received:
    			error(event);
				return null;
			}
			Log.assert_("Unexpected enum constant " + event);
			return null;
		}

	}

	/**
	 * Leaves DFU mode (or reboots the device) and waits for the disconnect before returning to READY.
	 */
	public class State6_RECOVERING extends State {

		/**
		 * Final result of the run, handed to READY once the device disconnects, reconnects or the
		 * timeout passes.
		 */
		public final Result upgradeResult;

		public State6_RECOVERING(Result upgradeResult, StateData data) {
			super(data, "RECOVERING-" + upgradeResult);
			this.upgradeResult = upgradeResult;

			// We're going to get a disconnection since we dropped out of DFU mode, etc
			L.i("State6_RECOVERING setCharChangeImminent");
			// The characteristic-change notice is given before the activate, exit or reboot
			// command, since each of these is followed by a disconnection.
			getObserver().getBtleDevice().setCharChangeImminent("FWU COMPLETE");

			// Success activates the new image; a failure with DFU characteristics present leaves
			// DFU mode, and without them the device is asked to reboot.
			if (upgradeResult.success()) {
				L.i("State6_RECOVERING", upgradeResult, "sendActivateAndReset");
				sendActivateAndReset();
			} else {
				boolean dfuCharsRcvd = false;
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
		public int getFirmwareDownloadProgress() {
			return 100;
		}

		@Override
		public int getFirmwareFlashProgress() {
			return 100;
		}

		@Override
		public FirmwareUpgradeResult handleEvent(Event event, Object[] args) {
			switch (event) {
			case download_progress:
			case download_complete:
			case download_failed:
			case command_response_received:
				error(event);
				return null;
    		case user_cancel:
				// Already winding down, so cancel has no further effect.
				ignore(event);
				return null;
			case user_upgrade:
				return FirmwareUpgradeResult.UPGRADE_ALREADY_IN_PROGRESS;
			case dfu_characteristics_received:
				error(event);
				// DFU characteristics showing up during recovery are answered with exit DFU again.
				sendExitDfu();
				return null;
    		case device_connected:
			case device_disconnected:
				// Either connection change completes recovery and carries the original result, not
				// a connection error, into READY.
				setState(new State1_READY(upgradeResult, stateData));
				return null;
			case timer_tick:
				long pollCount = mPoller.getPollCountSec();
				// At 20 poll seconds the connection is interrupted; at 60 READY is entered with
				// the original result rather than a timeout result.
				if (pollCount == 60) {
					L.e("TIMEOUT, recovering");
					setState(new State1_READY(upgradeResult, stateData));
				} else if (pollCount == 20) {
					L.e("TIMEOUT waiting for disconnect, interrupt", pollCount);
					getObserver().getBtleDevice().interrupt("FWU RECOVERY TIMEOUT");
				} else if ((pollCount % 5) == 0) {
					L.v("still waiting for disconnect");
				}

				return null;
			}
			Log.assert_("Unexpected enum constant " + event);
			return null;
		}
	}

	//////////////////////////////
	
	public final Context mContext;

	/**
	 * Lock object and holder of shared state. It is declared after mPoller, so field
	 * initialization order guarantees the poller exists when the initial READY state's constructor
	 * restarts it.
	 */
	public final MustLock ML = new MustLock();

	public class MustLock {
		/**
		 * Last firmware upgrade result
		 */
		@SuppressWarnings("hiding")
		public FirmwareUpgradeResult lastResult;
		
		/**
		 * Set by State4, read by State4 and State6, and cleared by the READY constructor that
		 * takes a Result.
		 */
		public boolean dfuCharsRcvd = false;

		@SuppressWarnings("hiding")
		public State state = new State1_READY(new StateData());

		private MustLock() {
		}

	};

	public FCP_HelperGen3(Context context, Observer observer) {
		// The superclass constructor and the field initializers (including the initial READY
		// state) run before mContext is assigned.
		super(observer, BTLECharacteristic.Type.FIRMWARE_CONTROL_POINT);
		mContext = context;
	}

	/**
	 * Only swaps the reference: the new state's constructor has already run and sent its commands
	 * while the old state was still current.
	 */
	private void setState(State state) {
		synchronized (ML) {
			ML.state = state;
		}
	}

	/**
	 * Creates the download and routes its callbacks into the state machine as events, so the state
	 * current when a callback arrives decides its effect.
	 */
	private Result startDownload(String downloadUrl, File downloadFile, StateData uData) {
		L.i("startDownload", downloadUrl, downloadFile);

		AsyncFileDownload fwDownloader = new AsyncFileDownload(downloadUrl, downloadFile, mContext, new AsyncFileDownload.Observer() {

			@Override
			public void onDownloadProgressChanged(AsyncFileDownload asyncDownload, int progressPercent) {
				L.i("onDownloadProgressChanged", progressPercent);
				handleEvent(Event.download_progress, progressPercent);
			}

			@Override
			public void onDownloadFailed(AsyncFileDownload asyncDownload, AsyncDownload.AsyncDownloadError errorType) {
				L.i("onDownloadFailed", errorType);

				Result failureReason = null;
				switch (errorType) {
				// Cancellation comes from the READY constructor, so it is not reported as a
				// failure.
				case CANCELLED:
					// ignore
					return;
				case CONNECTION_ERROR:
				case CONNECTION_TIMEOUT:
					failureReason = Result.DOWNLOAD_CONNECTION_ERR;
					break;
				case SERVER_ERROR:
					failureReason = Result.DOWNLOAD_SERVER_ERR;
					break;
				default:
					Log.assert_("Unexpected enum constant " + errorType);
					return;
				}

				handleEvent(Event.download_failed, failureReason);
			}

			@Override
			public void onDownloadComplete(AsyncFileDownload asyncDownload, File dstFile) {
				L.i("onDownloadComplete", dstFile);

				handleEvent(Event.download_complete, dstFile);
			}

		});

		// An existing downloader is kept; only the first one is stored for later cancellation.
		if (uData.downloader == null) {
			uData.downloader = fwDownloader;
		}

		// Only the start is checked here; completion and failure arrive later through the
		// callbacks.
		if (fwDownloader.begin().success()) {
			return Result.SUCCESS;
		} else {
			L.e("startDownload the request to start download FAILED");
			return Result.DOWNLOAD_START_FAILED;
		}
	}

	private boolean sendGoToDfuModeRequest() {
		boolean res = false;
		L.i("sendGoToDfuModeRequest");
		// Uses the executeWriteCommand overload without a characteristic type, unlike the DFU
		// commands below, which name DFU_CONTROL_POINT.
		res = executeWriteCommand((byte) -128, Packet.PacketType.FCP_GoToDfuModePacket).success();
		return res;
	}

	private boolean sendStartDFU() {
		boolean res = false;
		L.i("sendStartDFU");
		byte txPayload = DFUCPR_StartDfuPacket.encodeRequest();
		BTLEQueueResult result = executeWriteCommand(DFU_CONTROL_POINT, txPayload, Packet.PacketType.DFUCPR_StartDfuPacket);
		res = result.success();
		L.ve(res, "sendStartDFU", result);
		return res;
	}

	private boolean sendInitDfuParams() {
		boolean res = false;
		L.i("sendInitDfuParams");
		byte txPayload = DFUCPR_InitDfuParamsPacket.encodeRequest();
		BTLEQueueResult result = executeWriteCommand(DFU_CONTROL_POINT, txPayload, Packet.PacketType.DFUCPR_InitDfuParamsPacket);
		res = result.success();
		L.ve(res, "sendEndInitDfuParams", result);
		return res;
	}

	private boolean sendDfuDataPacket(byte[] payload) {
		boolean res = false;
		// Each data packet, whether an image chunk or the CRC, takes the next value of mSequence,
		// starting at 1.
		BTLEQueueResult result = executeWriteCommand(DFU_PACKET, payload, Packet.PacketType.DFU_DataPacket, mSequence.incrementAndGet());
		res = result.success();
		L.ve(res, "sendDfuDataPacket", result);
		return res;
	}

	public final AtomicInteger mSequence = new AtomicInteger(0);

	private boolean sendReportReceivedSize() {
		boolean res = false;
		L.i("sendReportReceivedSize");
		byte txPayload = DFUCPR_ReportReceivedSizePacket.encodeRequest();
		// The request is written to the packet characteristic, not the control point.
		BTLEQueueResult result = executeWriteCommand(DFU_PACKET, txPayload, Packet.PacketType.DFUCPR_ReportReceivedSizePacket);
		res = result.success();
		L.ve(res, "sendReportReceivedSize", result);
		return res;
	}

	private boolean sendReceiveFirmwareImage() {
		boolean res = false;
		L.i("sendReceiveFirmwareImage");
		byte txPayload = DFUCPR_RecieveFirmwareImagePacket.encodeRequest();
		BTLEQueueResult result = executeWriteCommand(DFU_CONTROL_POINT, txPayload, Packet.PacketType.DFUCPR_RecieveFirmwareImagePacket);
		res = result.success();
		L.ve(res, "sendReceiveFirmwareImage", result);
		return res;
	}

	private boolean sendValidateFirmware() {
		boolean res = false;
		L.i("sendValidateFirmware");
		byte txPayload = DFUCPR_ValidateFirmwarePacket.encodeRequest();
		BTLEQueueResult result = executeWriteCommand(DFU_CONTROL_POINT, txPayload, Packet.PacketType.DFUCPR_ValidateFirmwarePacket);
		res = result.success();
		L.ve(res, "sendValidateFirmware", result);
		return res;
	}

	private boolean sendActivateAndReset() {
		boolean res = false;
		L.i("sendActivateAndReset");
		// Sent only from RECOVERING after a successful validation.
		BTLEQueueResult result = executeWriteCommand(DFU_CONTROL_POINT, (byte) 5, Packet.PacketType.DFUCP_ActivateAndResetPacket);
		res = result.success();
		L.ve(res, "sendActivateAndReset", result);
		return res;
	}

	private boolean sendRebootRequest() {
		boolean res = false;
		L.i("sendRebootRequest");
		// Like the go-to-DFU request, this uses the overload without a characteristic type; it is
		// sent by RESTARTING and by RECOVERING when no DFU characteristics were seen.
		BTLEQueueResult result = executeWriteCommand((byte) 8, Packet.PacketType.FCP_RebootPacket);
		res = result.success();
		L.ve(res, "sendRebootRequest", result);
		return res;
	}

	private boolean sendExitDfu() {
		boolean res = false;
		L.i("sendExitDfu");
		// Sent when DFU characteristics appear outside WAIT_DFU_CHARS, and by RECOVERING after a
		// failure once they were recorded.
		res = executeWriteCommand(DFU_CONTROL_POINT, (byte) 49, Packet.PacketType.DFUCP_ExitDfuPacket).success();
		return res;
	}

	// Image size, little endian
	private boolean sendImageSize(long flashImageSize) {
		// The low byte comes first: 70000 (0x00011170) is sent as 0x70, 0x11, 0x01, 0x00; only the
		// low 32 bits of the long are kept.
		boolean res = false;
		L.i("sendImageSize", flashImageSize);
		byte txBuff[] = new byte[] {

				(byte) flashImageSize,
				(byte) (flashImageSize >> 8),
				(byte) (flashImageSize >> 16),
				(byte) (flashImageSize >> 24),

		};
		BTLEQueueResult result = executeWriteCommand(DFU_PACKET, txBuff, Packet.PacketType.DFU_SizePacket);
		res = result.success();
		return res;
	}

	/**
	 * Reads the firmware file; the last two bytes are the CRC, the rest is the image.
	 */
	public static FlashHelper readFirmwareData(File dstFile) {
		L.i("readFirmwareData", dstFile);
		
		// Requires more than two bytes, so the image left after removing the CRC is at least one
		// byte: a 1000-byte file yields a 998-byte image and a CRC from bytes 998 and 999.
		byte[] data = FileHelper.readBytes(dstFile);
		if (data != null && data.length > 2) {
			int crcOffset = data.length - 2;
			// The two CRC bytes keep their file order and are later written unchanged as one data
			// packet after init params.
			byte[] crc = new byte[] { data[crcOffset], data[crcOffset + 1] };
			L.i("readFirmwareData CRC", Convert.bytesToHexString(crc));
			data = Arrays.copyOfRange(data, 0, data.length - 2);
			return new FlashHelper(data, crc);
		} else {
			L.e("readFirmwareData file read failed or file empty");
			return null;
		}
	}

	/**
	 * Cursor over the image for FLASHING: each chunk adds to bytesSent and subtracts from
	 * bytesRemaining, so their sum stays equal to data.length.
	 */
	public static class FlashHelper {
		public int bytesRemaining;
		public int bytesSent = 0;

		public byte[] data;
		public byte[] crc;

		/**
		 * Stores the given arrays as they are and starts with the whole image remaining.
		 */
		public FlashHelper(byte[] data, byte[] crc) {
			this.data = data;
			this.bytesRemaining = data.length;
			this.crc = crc;
		}

	}


}
