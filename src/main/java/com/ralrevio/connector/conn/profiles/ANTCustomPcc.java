/*
 * Connects a directly managed ANT channel to the AntPlusCommonPcc plugin interface. requestAccess
 * creates an ANTChannelManagerDevice and gives it mANTChannelManagerDeviceParent, which sorts each
 * incoming page by its first byte. Common pages go to onAntReceiveCommonDataMessage, which decodes
 * manufacturer, product and battery pages for whichever receivers are subscribed. Device-specific
 * pages go to the abstract subclass hook, and manufacturer-specific pages go to an overridable
 * hook. The channel manager and all subscribers live in ML and are touched only while holding its
 * monitor. Acknowledged sends are queued through ANTCmdQueue, and a successful requestAccess must
 * be paired with releaseAccess.
 */
package com.ralrevio.connector.conn.profiles;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dsi.ant.plugins.antplus.pcc.defines.BatteryStatus;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;
import com.dsi.ant.plugins.antplus.pccbase.AntPlusCommonPcc;
import com.ralrevio.common.codecs.Decode;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.log.ToString;
import com.ralrevio.connector.conn.devices.ant.ANTCmdQueue;
import com.ralrevio.connector.conn.stacks.ant.ANTChannelCfg;
import com.ralrevio.connector.conn.stacks.ant.ANTChannelManagerDevice;
import com.ralrevio.connector.pages.ANTDataPage;
import com.ralrevio.connector.pages.antplus.ANTDataPageCommonBattStatus;
import com.ralrevio.connector.pages.antplus.ANTDataPageCommonManufacturerInfo;
import com.ralrevio.connector.pages.antplus.ANTDataPageCommonProductInfo;
import com.ralrevio.connector.util.CmdQueue;

import java.math.BigDecimal;
import java.util.EnumSet;

public abstract class ANTCustomPcc extends AntPlusCommonPcc {

	/**
	 * Subclass-supplied tag used for every log line in this class and returned as the printable
	 * plugin name.
	 */
	public abstract String TAG();

	/**
	 * @return the handler passed to the ANT channel manager
	 */
	public abstract Handler getThread();

	@Override
	public Intent getServiceBindIntent() {
		// No bind intent is supplied; access is opened through requestAccess, which builds an
		// ANTChannelManagerDevice directly.
		return null;
	}

	@Override
	public void handlePluginEvent(Message msg) {
		// Not used
	}

	@Override
	public int getRequiredServiceVersionForBind() {
		return 0;
	}

	/**
	 * Given to each ANTChannelManagerDevice as its log tag, separately from TAG().
	 */
	public final String mLogTag;

	/**
	 * Receives every device state change forwarded by the channel manager parent; it is called
	 * without a null check, so it must be non-null.
	 */
	public final AntPluginPcc.IDeviceStateChangeReceiver mDeviceStateChangeReceiver;

	/**
	 * Channel configuration handed to each new ANTChannelManagerDevice created in requestAccess.
	 */
	public final ANTChannelCfg mANTChannelCfg;

	public ANTCustomPcc(AntPluginPcc.IDeviceStateChangeReceiver deviceStateChangeReceiver, ANTChannelCfg canTChannelCfg, String logTag) {
		mLogTag = logTag;
		mDeviceStateChangeReceiver = deviceStateChangeReceiver;
		mANTChannelCfg = canTChannelCfg;
	}

	@Override
	public final String getPluginPrintableName() {
		return TAG();
	}

	@Override
	public DeviceState getCurrentDeviceState() {
		// With no manager, whether before requestAccess or after releaseAccess, the state is
		// reported as SEARCHING.
		synchronized (ML) {
			if (ML.antChannelManager != null) {
				return ML.antChannelManager.getDeviceState();
			} else {
				return DeviceState.SEARCHING;
			}
		}
	}

	// ANTChannelManagerDevice.Parent
	// --------------------------------------------------------------------------------------------------

	public final ANTChannelManagerDevice.Parent mANTChannelManagerDeviceParent = new ANTChannelManagerDevice.Parent() {

		// Callbacks from the channel manager created in requestAccess. RSSI is forwarded only
		// while a receiver is subscribed, with timestamp 0 and an empty flag set.
		@Override
		public void onRssiUpdate(int iRssi) {
			synchronized (ML) {
				if (ML.rssiReceiver != null) {
					final long uptimeInMs = 0;
					final EnumSet<EventFlag> enableFlags = EnumSet.noneOf(EventFlag.class);
					ML.rssiReceiver.onRssiData(uptimeInMs, enableFlags, iRssi);
				}
			}
		}

		@Override
		public void onAntReceiveDataMessage(byte[] data) {
			// The page number is read from byte 0 as unsigned, so 0xF0 gives 240 rather than -16;
			// data must hold at least one byte.
			int iDataPage = Decode.uint8(data[0]);
			// The page type is an int constant rather than an enum, which is why the switch has a
			// default branch.
			int pageType = ANTDataPage.ANTDataPageType.fromPageNumber(iDataPage);
			switch (pageType) {
			case ANTDataPage.ANTDataPageType.COMMON:
				CommonDataPage commonDataPage = AntPlusCommonPcc.CommonDataPage.getValueFromInt(iDataPage);
				onAntReceiveCommonDataMessage(commonDataPage, data);
				return;
			case ANTDataPage.ANTDataPageType.DEVICE_SPECIFIC:
				onANTDataPageDeviceSpecific(data);
				return;
			case ANTDataPage.ANTDataPageType.MANUFACTURER_SPECIFIC:
				onANTDataPageManufacturerSpecific(data);
				return;
			case ANTDataPage.ANTDataPageType.RESERVED:
			// Reserved and invalid pages are logged and dropped.
			case ANTDataPage.ANTDataPageType.INVALID:
				Log.v(TAG(), "<< ANTChannelManagerDevice onAntReceiveDataMessage (ignore)", ANTDataPage.ANTDataPageType.toString(pageType), iDataPage);
				return;
			// Any other type value is dropped without logging.
			default:
				return;
			}
		}

		@Override
		public void onDeviceStateChanged(final DeviceState deviceState) {
			Log.v(TAG(), "<< ANTChannelManagerDevice onDeviceStateChanged", deviceState);
			mDeviceStateChangeReceiver.onDeviceStateChange(deviceState);
		}

		@Override
		public void onSendAcknowledgedDataResult(Object txTag, boolean success) {
			Log.ve(TAG(), success, "<< ANTChannelManagerDevice onANTSendAcknowledgedDataResult", success);
			// Hands the result to ANTCmdQueue, together with this pcc (the same owner given to
			// each CmdQueue.Cmd in sendAcknowledgedData) and the tag.
			ANTCmdQueue.onCmdRsp(ANTCustomPcc.this, txTag, success);
		}

	};

	/**
	 * Called when a managed ANTChannelManagerDevice receives a Device Specific ANT Data message.
	 */
	public abstract void onANTDataPageDeviceSpecific(byte[] data);

	/**
	 * Called when a managed ANTChannelManagerDevice receives a Manufacturer Specific ANT Data message.
	 * 
	 * May be overridden to recognize Manufacturer Specific ANT Data pages.
	 */
	public void onANTDataPageManufacturerSpecific(byte[] data) {
	}

	/**
	 * Called when a managed ANTChannelManagerDevice receives an ANT+ Common Data message.
	 * 
	 * May be overridden to recognize ANT+ Common Data pages.
	 */
	public void onAntReceiveCommonDataMessage(CommonDataPage commonDataPage, byte[] data) {
		// Overrides that do not call this method stop feeding the manufacturer, product and
		// battery receivers.
		Log.v(TAG(), "onAntReceiveCommonDataMessage", commonDataPage);

		switch (commonDataPage) {
		case MANUFACTURER_IDENTIFICATION: {
			// A page is decoded only when a receiver is subscribed. The receiver runs while ML is
			// held, so subscribe and send calls from other threads wait until it returns.
			synchronized (ML) {
				if (ML.manufacturerIdentificationReceiver != null) {
					ANTDataPageCommonManufacturerInfo peceivedData = new ANTDataPageCommonManufacturerInfo(data);
					ML.manufacturerIdentificationReceiver.onNewManufacturerIdentification(0, EnumSet.noneOf(EventFlag.class), peceivedData.getHardwareRevision(),
							peceivedData.getManufacturerId(), peceivedData.getModelNumber());
				}
			}
			break;
		}

		case PRODUCT_INFORMATION: {
			synchronized (ML) {
				if (ML.productInformationReceiver != null) {
					ANTDataPageCommonProductInfo receivedData = new ANTDataPageCommonProductInfo(data);
					ML.productInformationReceiver.onNewProductInformation(0, EnumSet.noneOf(EventFlag.class), receivedData.getSoftwareRevisionMain(),
							receivedData.getSoftwareRevisionSupplemental(), receivedData.getSerialNumber());
				}
			}
			break;
		}

		case BATTERY_STATUS: {
			synchronized (ML) {
				if (ML.batteryStatusReceiver != null) {
					ANTDataPageCommonBattStatus peceivedData = new ANTDataPageCommonBattStatus(data);
					final long uptimeInMs = 0;
					final EnumSet<EventFlag> enableFlags = EnumSet.noneOf(EventFlag.class);
					final int iCumulativeOperatingTime = peceivedData.getCumulativeOperatingTimeSeconds();
					// Wrapped in BigDecimal because the receiver interface takes the voltage in
					// that form.
					final BigDecimal batteryVoltage = BigDecimal.valueOf(peceivedData.getBatteryVoltage());
					final BatteryStatus batteryStatus = peceivedData.getBatteryStatus();
					final int iCumulativeOperatingTimeResolution = peceivedData.getCumulativeOperatingTimeResolutionSeconds();
					final int iNumberOfBatteries = peceivedData.getNumberOfBatteries();
					final int iBatteryId = peceivedData.getIdentifier();
					ML.batteryStatusReceiver.onNewBatteryStatus(uptimeInMs, enableFlags, iCumulativeOperatingTime, batteryVoltage, batteryStatus,
							iCumulativeOperatingTimeResolution, iNumberOfBatteries, iBatteryId);
				}
			}
			break;
		}

		// Other common pages are ignored.
		default:
			break;
		}
	}

	// ---------------------------------------------------------------------------------------------------

	public class MustLock {
		/**
		 * Every field here is read and written only inside synchronized (ML) blocks in this class;
		 * a null receiver means nobody is subscribed.
		 */
		public IRssiReceiver rssiReceiver = null;
		public IBatteryStatusReceiver batteryStatusReceiver = null;
		public IManufacturerIdentificationReceiver manufacturerIdentificationReceiver = null;
		public IProductInformationReceiver productInformationReceiver = null;

		/**
		 * A null value means access is not held. requestAccess sets it, and releaseAccess or a
		 * failed requestAccess clears it.
		 */
		public ANTChannelManagerDevice antChannelManager = null;

		/**
		 * The private constructor leaves ML below as the only instance.
		 */
		private MustLock() {
		}
	}

	public final MustLock ML = new MustLock();

	/**
	 * Request access to the ANT device.
	 * 
	 * {@link #releaseAccess()} must be called if this method returns true.
	 * 
	 * @return true on success, or if access was already requested
	 */
	public boolean requestAccess(Context context) {
		Log.i(TAG(), "requestAccess");
		synchronized (ML) {
			// A repeated call without releaseAccess keeps the existing manager, logs an error and
			// still reports success.
			if (ML.antChannelManager != null) {
				Log.e(TAG(), "requestAccess already requested - forgot to call releaseAccess");
				return true;
			}
			ML.antChannelManager = new ANTChannelManagerDevice(mANTChannelCfg, mANTChannelManagerDeviceParent, mLogTag, getThread());
			if (!ML.antChannelManager.requestAccess(context)) {
				// On failure the half-opened manager is released and cleared, so a later
				// requestAccess can retry and releaseAccess is not needed.
				ML.antChannelManager.releaseAccess();
				ML.antChannelManager = null;
				return false;
			}
			return true;
		}
	}

	@Override
	public void releaseAccess() {
		synchronized (ML) {
			// A second release only logs an error.
			if (ML.antChannelManager != null) {
				Log.v(TAG(), "releaseAccess");
				ML.antChannelManager.releaseAccess();
				ML.antChannelManager = null;
			} else {
				Log.e(TAG(), "releaseAccess already released");
			}
		}
	}

	@Override
	public final boolean subscribeRssiEvent(IRssiReceiver receiver) {
		synchronized (ML) {
			// Each subscribe method replaces any earlier receiver, and passing null unsubscribes
			// because dispatch checks for null.
			ML.rssiReceiver = receiver;
		}
		return true;
	}

	@Override
	public final void subscribeBatteryStatusEvent(IBatteryStatusReceiver receiver) {
		synchronized (ML) {
			ML.batteryStatusReceiver = receiver;
		}
	}

	@Override
	public final void subscribeManufacturerIdentificationEvent(IManufacturerIdentificationReceiver receiver) {
		synchronized (ML) {
			ML.manufacturerIdentificationReceiver = receiver;
		}
	}

	@Override
	public final void subscribeProductInformationEvent(IProductInformationReceiver receiver) {
		synchronized (ML) {
			ML.productInformationReceiver = receiver;
		}
	}

	/**
	 * Send a pre-formatted ANT message packet to be broadcast.
	 */
	public void setBroadcastData(byte[] packet) {
		// Without a manager the packet is logged and dropped.
		synchronized (ML) {
			if (ML.antChannelManager == null) {
				Log.e(TAG(), "setBroadcast no channel manager");
				return;
			}
			Log.v(TAG(), "setBroadcast", ToString.obj(packet));
			ML.antChannelManager.setBroadcastData(packet);
		}
	}

	public boolean isAcknowledgedDataQueued(Object callbackID) {
		// Looks up a pending command by this pcc and the callbackID.
		return ANTCmdQueue.isQueued(this, callbackID);
	}

	/**
	 * Queue an acknowledged data packet to be sent to the ANT+ device.
	 * 
	 * @param callbackID - id of the queued command, reported back with the send result.
	 * @param packet - the packet to send.
	 * @return false if there is no channel manager or the device state does not allow sending.
	 */
	public boolean sendAcknowledgedData(final Object callbackID, final byte[] packet) {
		// Built once and reused by the queued command's log lines.
		final String logPacket = callbackID + " " + ToString.hex(packet);

		synchronized (ML) {
			if (ML.antChannelManager == null) {
				Log.e(TAG(), "sendAcknowledgedData no channel manager", logPacket);
				return false;
			}
			DeviceState deviceState = ML.antChannelManager.getDeviceState();
			// Only the four listed states reject the send; TRACKING, PROCESSING_REQUEST and any
			// unlisted state go on to queueing.
			switch (deviceState) {
			case DEAD:
			case CLOSED:
			case SEARCHING:
			case UNRECOGNIZED:
				Log.w(TAG(), "sendAcknowledgedData deviceState=" + deviceState, logPacket);
				return false;
			case TRACKING:
			case PROCESSING_REQUEST:
				break;
			}
		}

		// The lock has already been released, so access may be dropped before the command runs;
		// sendReq checks the manager again.
		Log.v(TAG(), ">> ANTCmdQueue sendAcknowledgedData", logPacket);

		// 2000 ms timeout, 3 attempts
		CmdQueue.Cmd cmd = new CmdQueue.Cmd(this, callbackID, null,
				null, 2000, 3) {
			// Run later by the command queue, so it re-reads ML.antChannelManager under the lock
			// instead of using the one checked above.
			@Override
			public CmdQueue.CmdSendResult sendReq() {
				Log.v(TAG(), "<< ANTCmdQueue sendAcknowledgedData", logPacket);
				synchronized (ML) {
					if (ML.antChannelManager == null) {
						Log.e(TAG(), "sendAcknowledgedData no channel manager", logPacket);
						return CmdQueue.CmdSendResult.SEND_FAIL_DONE;
					}
					ANTChannelManagerDevice.ANTSendAcknowledgedDataResult result = ML.antChannelManager.sendAcknowledgedData(callbackID, packet);
					Log.v(TAG(), "sendAcknowledgedData", logPacket, result);

					// FAIL_BUSY is the only failure mapped to SEND_FAIL rather than
					// SEND_FAIL_DONE.
					switch (result) {
					case FAIL_BUSY:
						return CmdQueue.CmdSendResult.SEND_FAIL;
					case FAIL_NOT_CONNECTED:
						return CmdQueue.CmdSendResult.SEND_FAIL_DONE;
					case CANCELLED:
						return CmdQueue.CmdSendResult.SEND_FAIL_DONE;
					case SUCCESS:
						return CmdQueue.CmdSendResult.SENT_OK;
					}
				}
				// A result not matched above is treated as SEND_FAIL_DONE.
				return CmdQueue.CmdSendResult.SEND_FAIL_DONE;
			}
		};

		// Returning true only means the command was queued; the send outcome arrives later through
		// onSendAcknowledgedDataResult and ANTCmdQueue.onCmdRsp.
		ANTCmdQueue.addP2(cmd);

		return true;
	}

}
