/*
 * ANT implementation of Stack. The constructor sets the ANT plugin log level from the debug flag,
 * creates a discovery manager that relays discovery events to the observer, starts a
 * channel-availability listener and binds the shared ANT service. shutdown stops the listener and
 * unbinds the service. Hardware state is cached in ML.state: the channel listener writes it under
 * the ML lock, and getHardwareState reads it under the same lock. Until the first channel event
 * arrives, getHardwareState asks ANTService directly.
 */
package com.ralrevio.connector.conn.stacks.ant;

import static com.ralrevio.connector.HardwareConnectorEnums.HardwareConnectorState.HARDWARE_READY;
import static com.ralrevio.connector.HardwareConnectorTypes.NetworkType.ANT;

import android.content.Context;

import com.dsi.ant.plugins.utility.log.LogAnt;
import com.ralrevio.common.android.AppEnv;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.HardwareConnectorEnums.HardwareConnectorState;
import com.ralrevio.connector.HardwareConnectorTypes.NetworkType;
import com.ralrevio.connector.conn.connections.params.ConnectionParams;
import com.ralrevio.connector.conn.stacks.Stack;
import com.ralrevio.connector.listeners.discovery.DiscoveryResult.DiscoveryResultCode;

import java.util.Map;
import java.util.Set;

import unnamed.StringHelpers;

public class ANTStack extends Stack {

	public static final Logger L = new Logger("ANTStack");

	/**
	 * Fields must only be read or written while synchronized on the ML instance. The private
	 * constructor limits creation to the enclosing ANTStack.
	 */
	public static class MustLock {
		public HardwareConnectorState state;

		private MustLock() {
		}
	}

	public final MustLock ML = new MustLock();

	public final ANTChannelIntentListener mANTChannelIntentListener = new ANTChannelIntentListener() {

		// Channel count from the previous event, used only to spot a drop from two or more
		// channels to none.
		private int numChannelsAvailable = 0;

		@Override
		public void onStateChange(boolean newChannelsAvailable, int newNumChannelsAvailable) {
			ANTStack.L.i("<< ANT onStateChange newChannelsAvailable=" + newChannelsAvailable,
					StringHelpers.concatStringInt("numChannelsAvailable=", newNumChannelsAvailable));

			final HardwareConnectorState state;
			// Any free channel means ready without further checks. With zero channels, ANTService
			// decides between NOT_SUPPORTED, NOT_ENABLED and READY from the checker status and the
			// adapter list.
			if (newNumChannelsAvailable > 0) {
				state = HARDWARE_READY;
			} else {
				state = ANTService.getHardwareState(mContext);
			}

			synchronized (ANTStack.this.ML) {
				// The observer is told only when the state differs from the cached one, so
				// repeated READY events give a single callback. The callback runs inside the lock.
				if (ANTStack.this.ML.state == null || ANTStack.this.ML.state != state) {
					ANTStack.this.ML.state = state;
					mObserver.onHardwareStateChanged(ANTStack.this, state);
				}
			}

			// For example, 3 to 0 triggers the interrupt, while 1 to 0 or 3 to 1 does not.
			if ((numChannelsAvailable >= 2)
					&& (newNumChannelsAvailable == 0)) {
				ANTStack.L.e("onStateChange suspicious channel loss", numChannelsAvailable, "to",
						newNumChannelsAvailable);

				// A drop from several channels to none is treated as a channel loss; interrupt the service.
				ANTService.interrupt();
			}

			// Updated after the check so the comparison above sees the previous count.
			numChannelsAvailable = newNumChannelsAvailable;

		}
	};

	public final ANTDiscoveryManager2 mAntDiscoveryManager;

	public ANTStack(Context context, Observer observer) {
		super(context, observer);
		
        // A failure to set the log level is only logged, so construction still completes.
        try {
            if (AppEnv.isDebug(context)) {
                LogAnt.setDebugLevel(LogAnt.DebugLevel.VERBOSE, context);
            } else {
                LogAnt.setDebugLevel(LogAnt.DebugLevel.NONE, context);
            }
        } catch (Exception e) {
            L.w("ANTStack Exception calling setDebugLevel", e);
        }

		mAntDiscoveryManager = new ANTDiscoveryManager2(context) {

			@Override
			public void onDeviceDiscovered(ConnectionParams cp) {
				observer.onDeviceDiscovered(cp);
			}

			@Override
			public void onDiscoveredDeviceLost(ConnectionParams cp) {
				observer.onDiscoveredDeviceLost(cp);
			}

			@Override
			public void onDiscoveredDeviceRssiChanged(ConnectionParams cp, int rssi) {
				observer.onDiscoveredDeviceRssiChanged(cp, rssi);
			}

		};

		mANTChannelIntentListener.start(context);
		ANTService.bind(context);
	}

	@Override
	public Logger L() {
		return L;
	}

	@Override
	public void getDiscoveredConnectionParams(Set<ConnectionParams> rslt) {
		mAntDiscoveryManager.getDiscoveredConnectionParams(rslt);
	}

	@Override
	public HardwareConnectorState getHardwareState() {
		synchronized (ML) {
			// No cached state yet, so the service is queried on every call and nothing is stored.
			if (ML.state == null) {
				return ANTService.getHardwareState(mContext);
			}
			return ML.state;
		}
	}

	@Override
	public NetworkType getNetworkType() {
		return ANT;
	}

	@Override
	public boolean isDiscovering() {
		return mAntDiscoveryManager.isDiscovering();
	}

	@Override
	public boolean isEnabled() {
		// Both NOT_ENABLED and NOT_SUPPORTED count as disabled.
		return getHardwareState() == HARDWARE_READY;
	}

	@Override
	public void refreshDiscoveryState(Set<NetworkType> enabledNetworkTypes, Map<NetworkType, DiscoveryResultCode> reasonsForNotDiscovering) {
		mAntDiscoveryManager.refreshDiscoveryState(getHardwareState(), enabledNetworkTypes, reasonsForNotDiscovering);
	}

	@Override
	public void shutdown() {
		L.i("shutdown");
		// ANTService.unbind also clears the static binder, so a later ANTStack's bind creates a
		// fresh binder.
		super.shutdown();

		mAntDiscoveryManager.shutdown();
		mANTChannelIntentListener.stop();
		ANTService.unbind();
	}
	
}
