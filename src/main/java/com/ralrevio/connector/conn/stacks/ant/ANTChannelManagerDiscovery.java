/*
 * Runs an ANT discovery channel. Each data message that carries extended data with a channel id
 * and RSSI is mapped to a sensor type for the channel's network type, then handled on mThread. The
 * first message from a channel id reports a discovery to the parent, and every message with a dBm
 * RSSI reports signal strength. The set of channel ids already seen lives in ML and is emptied on
 * release of access, so devices are reported again after a new access. A CHANNEL_CLOSED event
 * posts a release of access onto the thread.
 */
package com.ralrevio.connector.conn.stacks.ant;

import android.os.Handler;

import com.dsi.ant.message.ChannelId;
import com.dsi.ant.message.EventCode;
import com.dsi.ant.message.ExtendedData;
import com.dsi.ant.message.Rssi;
import com.dsi.ant.message.fromant.DataMessage;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.conn.connections.params.ANTSensorType;

import java.util.HashSet;
import java.util.Set;

public class ANTChannelManagerDiscovery extends ANTChannelManager {
	
	public interface Parent {

		/**
		 * This class always passes ignoreTransmissionType as false.
		 */
		void onDeviceDiscovered(ANTSensorType antSensorType, 
							int 	antDeviceNumber, 
							int 	antTransmissionType, 
							boolean ignoreTransmissionType);

		void onRssiUpdate(ANTSensorType antSensorType, 
							int 			antDeviceNumber, 
							int 			antTransmissionType, 
							int 			dBm);
		
	}
	
	/**
	 * Each factory builds a discovery config with the given timeout, and the handler receives all
	 * posted work.
	 */
	public static ANTChannelManagerDiscovery createAntPioneer(Parent parent, int timeout, Handler threadHandler) {
		ANTChannelCfg cfg = ANTChannelCfg.createDiscoveryAntPioneer(timeout);
		return new ANTChannelManagerDiscovery(cfg, parent, threadHandler);
	}

	public static ANTChannelManagerDiscovery createAntPlus(Parent parent, int timeout, Handler threadHandler) {
		ANTChannelCfg cfg = ANTChannelCfg.createDiscoveryAntPlus(timeout);
		return new ANTChannelManagerDiscovery(cfg, parent, threadHandler);
	}
	
	public static ANTChannelManagerDiscovery createShimano(Parent parent, int timeout, Handler threadHandler) {
		ANTChannelCfg cfg = ANTChannelCfg.createDiscoveryShim(timeout);
		return new ANTChannelManagerDiscovery(cfg, parent, threadHandler);
	}
	
	public final Logger L;
	
	public final Parent mParent;
	
	public class MustLock {

		/**
		 * Channel ids already reported. HashSet.add returning true marks the first sighting of an
		 * id.
		 */
		public final Set<ChannelId> searchResults = new HashSet<ChannelId>();

		private MustLock() {}
		
	}
	
	public final MustLock ML = new MustLock();

	public ANTChannelManagerDiscovery(ANTChannelCfg cfg, Parent parent, Handler handler) {
		super(cfg, handler);
		
		mParent = parent;

		L = new Logger("ANTChannelManagerDiscovery-" + cfg.getANTNetworkType());
	}
	
	@Override
	public Logger L() {
		return L;
	}
	
	/**
	 * Requesting access needs no local setup for discovery.
	 */
	@Override
	public void onRequestAccess() {				
	}
	
	@Override
	public void onAntReceiveChannelEvent(final EventCode _eventCode) { 
		final String				logTag 		= "onAntReceiveChannelEventMessage " + _eventCode;
		
		switch (_eventCode) { 
		case CHANNEL_CLOSED:
			L.i(">> Thread releaseAccess in onAntReceiveChannelEvent");
			mThread.post(new Runnable() {
				@Override
				public void run() {
					L.i("<< Thread releaseAccess in onAntReceiveChannelEvent");
					releaseAccess(logTag);
				}
			});
			break;
		}
	}
	
	@Override
	public void onAntReceiveDataMessage(final DataMessage dataMessage) {
		final String			logTag 	= "onAntReceiveDataMessage " + dataMessage.getMessageType();

		// These checks run before posting. A message that lacks extended data, a channel id, an
		// RSSI or a known sensor type is logged and ignored.
		if (!dataMessage.hasExtendedData()) {	
			L.v(logTag, "no extended");
			return;
		}

		ExtendedData extendedData = dataMessage.getExtendedData();
		if (extendedData == null) {	
			L.v(logTag, "missing extended");
			return;
		}
		
		final ChannelId channelId = extendedData.getChannelId();
		if (channelId == null) {
			L.w(logTag, "no channelId");
			return;
		}
		
		final Rssi rssi = ANTChannelManager.extractRssiFromDataMessage(dataMessage);
		if (rssi == null) {
			L.w(logTag, "no rssi");
			return;
		}

		final int deviceType = channelId.getDeviceType();
		// fromDeviceType is given the network type along with the device type, and returns null
		// for an unsupported pair.
		final ANTSensorType 	antSensorType 	= ANTSensorType.fromDeviceType(getANTNetworkType(), deviceType);
		
		if (antSensorType == null) {
			L.w(logTag, "unsupported deviceType", deviceType, channelId, rssi);
			return;
		}
		
		mThread.post(new Runnable() {
			@Override
			public void run() {
				final int		deviceNumber 		= channelId.getDeviceNumber();
				final int 		transmissionType	= channelId.getTransmissionType();
				final String	deviceDesc			= antSensorType + ":" + deviceNumber + ":" + transmissionType;
				
				synchronized (ML) {
					// Example: the first message from a channel id adds it and calls
					// onDeviceDiscovered. Later messages from the same id skip that step and only
					// report RSSI. Both callbacks run while the lock is held.
					if (ML.searchResults.add(channelId)) {
						L.d(logTag, "device found", deviceDesc);
						mParent.onDeviceDiscovered(antSensorType, deviceNumber, transmissionType, false);
					}
					
					final Rssi.RssiMeasurementType 	rssiMeasurementType = rssi.getMeasurementType();
					// Only dBm readings are forwarded; other measurement types are dropped.
					if (Rssi.RssiMeasurementType.DBM == rssiMeasurementType) {
						final int		dBm	= rssi.getRssiValue();
						
						L.v(logTag, "rssi found", deviceDesc, dBm);
						mParent.onRssiUpdate(antSensorType, deviceNumber, transmissionType, dBm);
					}
				}
			}
		});
	}
	
	@Override
	public void onReleaseAccess() {
		synchronized (ML) {
			// Clearing the set lets every device be rediscovered after the next access.
			ML.searchResults.clear();
		}
	}
	
	@Override
	public String toString() {
		// The logger tag includes the network type, so instances can be told apart in logs.
		return L.getTag();
	}

}
