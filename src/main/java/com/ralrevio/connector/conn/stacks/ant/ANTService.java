package com.ralrevio.connector.conn.stacks.ant;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dsi.ant.channel.AdapterInfo;
import com.dsi.ant.channel.IAntAdapterEventHandler;
import com.dsi.ant.channel.IAntChannelEventHandler;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.HardwareConnectorEnums;
import com.ralrevio.connector.util.ant.ANTChecker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Utility API to hide some of the messy ANT+ initialization/configuration.
 */
public class ANTService {

	public static final Logger L = new Logger("ANTService");

	/**
	 * One process-wide binder. Null means unbound: bind() creates it and unbind() clears it.
	 */
	@SuppressLint("StaticFieldLeak")
	public static final AtomicReference<ANTServiceBinder> sANTServiceBinder = new AtomicReference<>();

	/**
	 * Acquires an ANT channel from the bound service.
	 *
	 * @param context
	 * @param antChannelCfg desired characteristics of the channel to be acquired
	 * @return null if the ANT+ service is not bound
	 */
	public static ANTChannel acquireChannel(Context context, ANTChannelCfg antChannelCfg,
											IAntAdapterEventHandler adapterStateChangedHandler,
											IAntChannelEventHandler antChannelEventHandler) {

		// With no binder this returns null instead of acquiring a channel.
		ANTServiceBinder binder = sANTServiceBinder.get();
		if (binder == null) {
			L.i("acquireChannel not bound");
			return null;
		}

		return binder.acquireChannel(context, antChannelCfg, adapterStateChangedHandler, antChannelEventHandler);
	}

	/**
	 * Binds to the ANT+ service, creating the binder on first use.
	 *
	 * Must be followed by a future call to unbind.
	 */
	public static void bind(Context context) {
		L.i("bind");
		// Repeated bind() calls reuse the existing binder, but binder.bind() still runs each time.
		ANTServiceBinder binder = sANTServiceBinder.get();
		if (binder == null) {
			binder = new ANTServiceBinder(context);
			sANTServiceBinder.set(binder);
		}
		binder.bind();
	}

	@SuppressWarnings("WeakerAccess")
	public synchronized static Collection<AdapterInfo> getAdaptersInfo() {
		ANTServiceBinder binder = sANTServiceBinder.get();
		if (binder == null) {
			L.w("getAdaptersInfo not bound (yet)");
			// Returns an empty list, not null, so getHardwareState can call size() without a null
			// check.
			return new ArrayList<>();
		}

		return binder.getAdaptersInfo();
	}

	/**
	 * @return the current ANT+ hardware state; never null.
	 */
	public static HardwareConnectorEnums.HardwareConnectorState getHardwareState(Context context) {
		ANTChecker.ANTStatus antStatus = ANTChecker.checkStatus(context);

		switch (antStatus) {
		case NOT_SUPPORTED:
			return HardwareConnectorEnums.HardwareConnectorState.HARDWARE_NOT_SUPPORTED;
		case MISSING_SERVICES:
			return HardwareConnectorEnums.HardwareConnectorState.HARDWARE_NOT_ENABLED;
		case SUPPORTED:
			// SUPPORTED alone is not enough. The state is READY only when at least one adapter is
			// reported. Before binding this list is empty, so the result is NOT_ENABLED.
			Collection<AdapterInfo> adaptersInfo = getAdaptersInfo();

			if (adaptersInfo.size() > 0) {
				return HardwareConnectorEnums.HardwareConnectorState.HARDWARE_READY;
			} else {
				return HardwareConnectorEnums.HardwareConnectorState.HARDWARE_NOT_ENABLED;
			}
		default:
			// Unmapped statuses fall back to NOT_SUPPORTED after the assert.
			Logger.assert_(antStatus);
			return HardwareConnectorEnums.HardwareConnectorState.HARDWARE_NOT_SUPPORTED;
		}

	}

	/**
	 * Interrupts the bound service, if any.
	 */
	public synchronized static void interrupt() {
		ANTServiceBinder binder = sANTServiceBinder.get();
		if (binder == null) {
			return;
		}
		binder.interrupt();
	}

	@SuppressWarnings("WeakerAccess")
	public static boolean isBound() {
		ANTServiceBinder binder = sANTServiceBinder.get();
		if (binder == null) {
			return false;
		}
		// Being bound needs both a binder and a service obtained by it. A binder alone returns
		// false.
		return binder.getAntService() != null;
	}

	/**
	 * Unbinds from the ANT+ service.
	 */
	public static void unbind() {
		ANTServiceBinder binder = sANTServiceBinder.get();
		if (binder != null) {
			L.i("unbind");
			binder.unbind();
			// Clearing the reference makes the next bind() create a new binder.
			sANTServiceBinder.set(null);
		} else {
			L.e("unbind not bound");
		}
	}

}
