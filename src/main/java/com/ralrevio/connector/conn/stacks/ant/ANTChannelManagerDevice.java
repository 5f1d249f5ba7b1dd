/*
 * Tracks one ANT device channel on behalf of a parent. Channel events and data messages are
 * re-posted onto mThread, where they update the device state and notify the parent. The device
 * state and the id of the single pending acknowledged send live in ML, and every access in this
 * class locks it. sendAcknowledgedData records an id when a send starts; a later
 * TRANSFER_TX_COMPLETED or TRANSFER_TX_FAILED event, or onReleaseAccess, clears the id and reports
 * the result. A failure to start a send or to set broadcast data releases channel access.
 */
package com.ralrevio.connector.conn.stacks.ant;

import android.os.Handler;

import com.dsi.ant.message.EventCode;
import com.dsi.ant.message.Rssi;
import com.dsi.ant.message.fromant.DataMessage;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.ralrevio.common.log.Logger;

import java.util.Arrays;

/**
 * Used to interact with an open ANT Device channel.
 */
public final class ANTChannelManagerDevice extends ANTChannelManager {
	
	public interface Parent {

		void onAntReceiveDataMessage(byte[] payload);
		
		void onDeviceStateChanged(DeviceState deviceState);		

		void onRssiUpdate(int dBm);
		
		/**
		 * Receives the id that was given to sendAcknowledgedData. success is true only for a
		 * TRANSFER_TX_COMPLETED event, and onReleaseAccess reports false.
		 */
		void onSendAcknowledgedDataResult(Object ackCmdId, boolean success);
		
	}
	
	/**
	 * Outcome of starting an acknowledged send. Only SUCCESS leaves an id pending until the
	 * transfer event arrives.
	 */
	public enum ANTSendAcknowledgedDataResult {
		
		SUCCESS,
		FAIL_NOT_CONNECTED,
		FAIL_BUSY,
		CANCELLED;
		
		public boolean success() {
			return this == SUCCESS;
		}
		
	}

	public final Logger L;
	
	public final Parent mParent;
	
	/**
	 * State shared between the caller's thread and the posted runnables. Each access shown here
	 * synchronizes on ML.
	 */
	public class MustLock {
		
		public DeviceState deviceState = DeviceState.CLOSED;
		
		/**
		 * Id of the one acknowledged send in flight. Null means none is pending; a non-null value
		 * makes sendAcknowledgedData return FAIL_BUSY.
		 */
		public Object ackCmdId = null;

		private MustLock() {}

	}
	
	public final MustLock ML = new MustLock();

	public ANTChannelManagerDevice(ANTChannelCfg cfg, Parent parent, String flavor, Handler thread) {
		super(cfg, thread);
		
		mParent = parent;
		
		L = new Logger("ANTChannelManagerDevice-" + flavor);
	}
	
	@Override
	public Logger L() {
		return L;
	}

	public DeviceState getDeviceState() {
		synchronized (ML) {
			return ML.deviceState;
		}
	}
	
	/**
	 * The parent is notified outside the lock, and only when the state actually changes. Because
	 * every data message sets TRACKING, this means a run of messages causes only one callback.
	 */
	private void setDeviceState(DeviceState deviceState, String logTag) {
		synchronized (ML) {
			if (ML.deviceState == deviceState)
				return;
			L.d(logTag + " setDeviceState", ML.deviceState, "to", deviceState);
			ML.deviceState = deviceState;
		}
		
		mParent.onDeviceStateChanged(deviceState);
	}
	
	@Override
	public void onAntReceiveChannelEvent(final EventCode _eventCode) {
		final String				logTag 		= "onAntReceiveChannelEventMessage " + _eventCode;
		switch (_eventCode) {
		case TRANSFER_TX_FAILED:
		case TRANSFER_TX_COMPLETED:
			// Both events settle the pending send; TRANSFER_TX_FAILED maps to false.
			final 	boolean		success		= _eventCode == EventCode.TRANSFER_TX_COMPLETED;
			L.v(">> Thread notify callback in", logTag);
			mThread.post(new Runnable() {
				@Override
				public void run() {
					L.v("<< Thread notify callback in", logTag);
					Object ackCmdId = null;
					// The id is taken and cleared under the lock, so only one of this event and
					// onReleaseAccess reports it. A result that arrives with no pending id is
					// logged and dropped.
					synchronized (ML) {
						if (ML.ackCmdId == null) {
							L.e(logTag, "no ackCmdId");
							return;
						}
						
						ackCmdId = ML.ackCmdId;
						ML.ackCmdId = null;
					}
					mParent.onSendAcknowledgedDataResult(ackCmdId, success);					
				}
			});
			break;
		case RX_FAIL_GO_TO_SEARCH:
			L.i(">> Thread setDeviceState SEARCHING in", logTag);
			mThread.post(new Runnable() {
				@Override
				public void run() {
					L.i("<< Thread setDeviceState SEARCHING in", logTag);
					setDeviceState(DeviceState.SEARCHING, logTag);
				}
			});
			break;
		case CHANNEL_CLOSED:
			L.i(">> Thread releaseAccess in", logTag);
			mThread.post(new Runnable() {
				@Override
				public void run() {
					L.i("<< Thread releaseAccess in", logTag);
					releaseAccess(logTag);
				}
			});
			break;
		}
	}

	@Override
	public void onAntReceiveDataMessage(final DataMessage dataMessage) {
		final String			logTag 	= "onAntReceiveDataMessage " + dataMessage.getMessageType();
		mThread.post(new Runnable() {
			@Override
			public void run() {
				byte[] payload = dataMessage.getPayload();
				// Any received data message marks the device as TRACKING before the payload is
				// passed on. RSSI is forwarded only when it is measured in dBm.
				setDeviceState(DeviceState.TRACKING, logTag);
				mParent.onAntReceiveDataMessage(payload);
				Rssi rssi = extractRssiFromDataMessage(dataMessage);
				if (rssi != null && rssi.getMeasurementType() == Rssi.RssiMeasurementType.DBM) {
					mParent.onRssiUpdate(rssi.getRssiValue());
				}
			}
		});
	}
	
	@Override
	public void onReleaseAccess() {
		// Any pending id is taken under the lock and reported as failed after the state becomes
		// CLOSED. This way a caller never waits on a send once access is lost.
		Object ackCmdId;
		synchronized (ML) {
			ackCmdId = ML.ackCmdId;
			ML.ackCmdId = null;
		}
		setDeviceState(DeviceState.CLOSED, "onReleaseAccess");
		if (ackCmdId != null) {
			mParent.onSendAcknowledgedDataResult(ackCmdId, false);
		}
	}
	
	@Override
	public void onRequestAccess() {
		setDeviceState(DeviceState.SEARCHING, "onRequestAccess");
	}
	
	/**
	 * Called to initiate the procedure of an acknowledged broadcast.
	 */
	public ANTSendAcknowledgedDataResult sendAcknowledgedData(Object ackCmdId, byte[] bytes) {
		synchronized (ML) {
			if (ML.ackCmdId != null) {
				return ANTSendAcknowledgedDataResult.FAIL_BUSY;
			}
			
			// The busy check and the start of the send happen inside one lock, so two callers
			// cannot both start a send.
			ANTChannel antChannel = getAntChannel();
			
			if (antChannel == null) {
				L.e("sendAcknowledgedData", "no channel");
				return ANTSendAcknowledgedDataResult.FAIL_NOT_CONNECTED;
			}

			ANTSendAcknowledgedDataResult result = antChannel.startSendAcknowledgedData(bytes);
			L.ve(result.success(), "sendAcknowledgedData", result);

			switch (result) {
			case SUCCESS:
				ML.ackCmdId = ackCmdId;
				break;
			case FAIL_BUSY:
				break;
			case FAIL_NOT_CONNECTED:
				// A not-connected result from the channel releases access, and the result is still
				// returned to the caller.
				releaseAccess("sendAcknowledgedData"); 
				break;
			case CANCELLED:
				break;
			default:
				Logger.assert_(result);
				break;
			}
			return result;
		}
	}
	
	/**
	 * Call to set the broadcast data.
	 */
	public void setBroadcastData(byte[] data) { 
		ANTChannel antChannel = getAntChannel();
		if (antChannel == null) {
			L.e("setBroadcastData", "no channel");
			return;
		}
		
		boolean result = antChannel.setBroadcastData(data);
		
		L.ve(result, "setBroadcastData", Arrays.toString(data));
		
		// A false result from the channel releases access. The caller gets no return value telling
		// it this happened.
		if (!result) {
			releaseAccess("setBroadcastData"); 
		}
	}

}
