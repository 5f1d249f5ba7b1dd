/*
 * Wraps one Bluetooth Low Energy sensor connection. A GATT state machine does the link work, and
 * this device turns its callbacks into packets, helper registrations and observer events. When the
 * state machine reports discovered characteristics, every helper except the connection helper is
 * disabled, then a helper is enabled or created for each characteristic type found. All helpers
 * share one observer object that forwards back to this device, and characteristic data becomes
 * Packet objects passed to processPacket. Exclusive mode lets one client id at a time choose which
 * characteristics notify, guarded by the ML lock object; construction only builds the state
 * machine, and init() starts the connection.
 */
package com.ralrevio.connector.conn.devices.btle;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.common.io.FileHelper;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.log.ToString;
import com.ralrevio.common.threading.Handler;
import com.ralrevio.connector.HardwareConnectorCfg;
import com.ralrevio.connector.HardwareConnectorEnums;
import com.ralrevio.connector.HardwareConnectorEnums.SensorConnectionState;
import com.ralrevio.connector.HardwareConnectorTypes.NetworkType;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.Capability.CapabilityType;
import com.ralrevio.connector.conn.characteristics.ActivityControl_Helper;
import com.ralrevio.connector.conn.characteristics.ActivityDownload_Helper;
import com.ralrevio.connector.conn.characteristics.BaromHelper;
import com.ralrevio.connector.conn.characteristics.Batt_Helper;
import com.ralrevio.connector.conn.characteristics.CPMCPS_Helper;
import com.ralrevio.connector.conn.characteristics.CPMCPW_Helper;
import com.ralrevio.connector.conn.characteristics.CPMM_Helper;
import com.ralrevio.connector.conn.characteristics.CSCM_Helper;
import com.ralrevio.connector.conn.characteristics.CalibrationStatusHelper;
import com.ralrevio.connector.conn.characteristics.CharacteristicHelper;
import com.ralrevio.connector.conn.characteristics.Conn_Helper;
import com.ralrevio.connector.conn.characteristics.DT_Helper;
import com.ralrevio.connector.conn.characteristics.DeviceInfo_Helper;
import com.ralrevio.connector.conn.characteristics.FCP_HelperManager;
import com.ralrevio.connector.conn.characteristics.FD_Helper;
import com.ralrevio.connector.conn.characteristics.GenericCadenceHelper;
import com.ralrevio.connector.conn.characteristics.GenericGradeHelper;
import com.ralrevio.connector.conn.characteristics.GenericPowerHelper;
import com.ralrevio.connector.conn.characteristics.GenericSpeedHelper;
import com.ralrevio.connector.conn.characteristics.HRM_Helper;
import com.ralrevio.connector.conn.characteristics.Headwind_Helper;
import com.ralrevio.connector.conn.characteristics.KickrAdvanced_Helper;
import com.ralrevio.connector.conn.characteristics.KickrBike_Helper;
import com.ralrevio.connector.conn.characteristics.KickrCfgHelper;
import com.ralrevio.connector.conn.characteristics.KickrSerialCheckHelper;
import com.ralrevio.connector.conn.characteristics.MAM_Helper;
import com.ralrevio.connector.conn.characteristics.RFLKT_Helper;
import com.ralrevio.connector.conn.characteristics.RSCM_Helper;
import com.ralrevio.connector.conn.characteristics.RunCalib_Helper;
import com.ralrevio.connector.conn.characteristics.SpinDownAdvancedHelper;
import com.ralrevio.connector.conn.characteristics.TempHelper;
import com.ralrevio.connector.conn.characteristics.WCCP_Helper;
import com.ralrevio.connector.conn.characteristics.WahooSensorDiagnosticHelper;
import com.ralrevio.connector.conn.characteristics.XMotion_Helper;
import com.ralrevio.connector.conn.characteristics.bolt.BAngiHelper;
import com.ralrevio.connector.conn.characteristics.bolt.BCfgHelper;
import com.ralrevio.connector.conn.characteristics.bolt.BFileHelper;
import com.ralrevio.connector.conn.characteristics.bolt.BFitHelper;
import com.ralrevio.connector.conn.characteristics.bolt.BNotifHelper;
import com.ralrevio.connector.conn.characteristics.bolt.BSensorHelper;
import com.ralrevio.connector.conn.characteristics.bolt.BShareHelper;
import com.ralrevio.connector.conn.characteristics.bolt.BWifiHelper;
import com.ralrevio.connector.conn.characteristics.bolt.BWorkoutHelper;
import com.ralrevio.connector.conn.characteristics.fitequip.FEControlHelper;
import com.ralrevio.connector.conn.characteristics.fitequip.FEMeasurementHelper;
import com.ralrevio.connector.conn.characteristics.fitequip.FEProgramNameHelper;
import com.ralrevio.connector.conn.characteristics.fitequip.FESensorInputHelper;
import com.ralrevio.connector.conn.characteristics.fitequip.FEStateHelper;
import com.ralrevio.connector.conn.characteristics.fitequip.FEStateNameHelper;
import com.ralrevio.connector.conn.characteristics.fitequip.FETypeHelper;
import com.ralrevio.connector.conn.characteristics.fitequip.FEUserDataControlPointHelper;
import com.ralrevio.connector.conn.connections.params.BTLEConnectionParams;
import com.ralrevio.connector.conn.connections.params.ProductType;
import com.ralrevio.connector.conn.devices.BaseDevice;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic.Type;
import com.ralrevio.connector.firmware.FirmwareChecker2;
import com.ralrevio.connector.listeners.discovery.DiscoveryListener;
import com.ralrevio.connector.listeners.discovery.DiscoveryResult;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.util.Features;
import com.ralrevio.connector.util.log.GoogleAnalytics;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The BTLEDevice class represents a Bluetooth Low Energy (BTLE) sensor {@link BaseDevice}.
 */
public final class BTLEDevice extends BaseDevice {

	/**
	 * Prefix for TAG; each device appends its advertised name to it.
	 */
	private static final String TAG_ = "BTLEDevice:";

	/**
	 * Set in the constructor to the prefix plus the advertised name, so an advertised name of
	 * "ABC" gives "BTLEDevice:ABC"; the parent callbacks and the helper observer log with it.
	 */
	@NonNull
	public final String TAG;

	/**
	 * Owns the BLE link and its command queue; nearly every connect, queue and state query in this
	 * class delegates to it.
	 */
	@NonNull
	public final BTLEGattSM mBTLEGattSM;

	// Helpers
	@NonNull
	public final CharacteristicHelperObserver mCharacteristicHelperObserver = new CharacteristicHelperObserver();

	/**
	 * The same params object handed to the superclass, kept here with its BLE-specific type so
	 * getBtleConnectionParams needs no cast.
	 */
	@NonNull
	public final BTLEConnectionParams mBTLEConnectionParams;

	/**
	 * Construct a BTLEDevice for the supplied BTLE connection params.
	 *
	 * @param context   context
	 * @param hcp       connection params
	 * @param observer  BaseDevice.Observer
	 */
	@SuppressLint("SdCardPath")
	public BTLEDevice(@NonNull Context context, @NonNull BTLEConnectionParams hcp,
					  @NonNull Observer observer) {
		super(context, hcp, observer);
		final String btleAdvName = hcp.getBtleAdvName();
		// TAG is assigned before the state machine is built below, so any callback it delivers
		// through the parent object already logs with the device name.
		TAG = TAG_ + btleAdvName;

		this.mBTLEConnectionParams = hcp;

		final BluetoothDevice btDevice = hcp.getBluetoothDevice();
		final HardwareConnectorCfg hwCfg = new HardwareConnectorCfg(context);
		// mBTLEGattSMParent is a field initializer, and Java runs instance field initializers
		// right after the super call and before this body, so the parent object passed here is
		// already non-null even though it is declared near the end of the class.
		mBTLEGattSM = new BTLEGattSM(mBTLEGattSMParent, hwCfg, btDevice, btleAdvName);


		final ProductType productType = hcp.getProductType();
		// Defaults to false, so every product type not matched below keeps the standard MTU.
		boolean requestLargeMTU = false;

		// Three of the four listed product types always request the large MTU; the fourth requests
		// it too unless the configuration file checked below is found.
		switch (productType) {
			case WAHOO_ELEMNT:
			case WAHOO_ELEMNT_ROAM: {
				requestLargeMTU = true;
				break;
			}

			case WAHOO_ELEMNT_BOLT: {
				requestLargeMTU = true;
				break;
			}
			case WAHOO_ELEMNT_RIVAL:
				// an sdcard file can turn the large MTU request off
				requestLargeMTU = true;
				// When FileHelper reports the file as present, the request is turned off for this
				// one product type only; the other types ignore the file.
				if (FileHelper.isSdRootFileExists("cfg_rnnr_no_mtu")) {
					Log.v(TAG, "BTLEDevice cfg_rnnr_no_mtu cfg found");
					requestLargeMTU = false;
				}
				break;
			default:
				break;
		}

		// Issued during construction, which always comes before any init() call and so before
		// connect() is asked of the state machine.
		if (requestLargeMTU) {
			mBTLEGattSM.requestLargeMtu();
		}

	}

	//
	// BaseDevice
	//

	@Override
	public String TAG() {
		return TAG;
	}

	/**
	 * The superclass handling runs first; analytics records a connection only for connected
	 * states, so disconnects and intermediate states are not reported there.
	 */
	@Override
	public void onSensorConnectionStateChanged(
			@NonNull SensorConnectionState sensorConnectionState) {
		super.onSensorConnectionStateChanged(sensorConnectionState);

		if (sensorConnectionState.isConnected()) {
			GoogleAnalytics.btConnected(getContext(), getProductType());
		}
	}


	@Override
	public void init() {
		Log.i(TAG, "init");
		// Connecting starts before the connection helper is registered. That helper is the only
		// one onCharacteristicsDiscovered never disables, and onReadRemoteRssi forwards RSSI
		// values to it.
		mBTLEGattSM.connect();

		// Register our generic helper that will get us registered on connected events.
		Conn_Helper onConnectionHelper = new Conn_Helper(mCharacteristicHelperObserver);
		registerHelper(onConnectionHelper);
		// The helper is registered first, then asked to register its capability, so the capability
		// belongs to a helper already known to this device.
		onConnectionHelper.registerCapability();
	}

	@Override
	public void disconnect() {
		// Two conditions delay the disconnect: a firmware upgrade in progress, which is cancelled
		// first, and one product type with a registered connection-control helper, which is sent a
		// shutdown first. Either one, or both together, lead to a single delayed disconnect; with
		// neither, the state machine disconnects at once.
		boolean delayDisconnect = false;

		final FCP_HelperManager firmwareControlPointHelper = getFirmwareControlPointHelper();
		if (firmwareControlPointHelper != null) {
			// The upgrade is cancelled and the link is kept open for the delay below rather than
			// dropped at once.
			if (firmwareControlPointHelper.isFirmwareUpgradeInProgress()) {
				Log.w(TAG, "disconnect firmware upgrade in progress, cancel and delay disconnect");
				delayDisconnect = true;
				firmwareControlPointHelper.cancelFirmwareUpgrade();
			}
		}

		// The update queue is cleared in both paths, delayed or not; a missing helper is simply
		// skipped.
		final RFLKT_Helper rflktHelper = (RFLKT_Helper) getCharacteristicHelper(RFLKT_Helper.class);
		if (rflktHelper != null) {
			rflktHelper.clearUpdateQueue();
		}

		// Only this one product type gets the shutdown, and the delay is set only when its
		// connection-control helper is registered.
		if (getProductType() == ProductType.TIMEX_M054) {
			final WCCP_Helper wccpHelper = (WCCP_Helper) getCharacteristicHelper(WCCP_Helper.class);
			if (wccpHelper != null) {
				Log.w(TAG,
						"disconnect device is timex, send shutdown and delay disconnect");
				delayDisconnect = true;
				wccpHelper.sendShutdown();
			}
		}

		Log.i(TAG, "disconnect delayDisconnect=", delayDisconnect);
		if (delayDisconnect) {
			Log.i(TAG, "disconnect delaying disconnect");
			// 10000 ms, so a delayed disconnect reaches the state machine ten seconds after this
			// call; disconnect() itself returns at once in both paths.
			long DISCONNECT_DELAY = 10000;
			// Posted through Handler.main under a label; the anonymous Runnable holds a reference
			// to this device until it has run.
			Handler.main("BTLEDevice-delayDisconnect").postDelayed(new Runnable(){

				@Override
				public void run() {
					Log.i(TAG, "disconnect delay complete");
					mBTLEGattSM.disconnect();
				}}, DISCONNECT_DELAY);
		} else {
			Log.i(TAG, "disconnect");
			mBTLEGattSM.disconnect();
		}
	}

	public void setCharChangeImminent(String reason) {
		Log.i(TAG, "setCharChangeImminent", reason);
		// Only logs the reason and passes it on; nothing is stored in this class.
		mBTLEGattSM.setCharChangeImminent(reason);
	}

	@Override
	public void interrupt(String reason) {
		Log.i(TAG, "interrupt", reason);
		// Passed straight to the state machine with its reason; this class keeps no state for it.
		mBTLEGattSM.interrupt(reason);
	}

	public int clearCmdsWithPacketType(int reqPacketType) {
		Log.i(TAG, "clearCmdsWithPacketType", reqPacketType);
		// Returns the state machine's int result for this packet type unchanged.
		return mBTLEGattSM.clearCmdsWithPacketType(reqPacketType);
	}

	/**
	 * Only the current holder can release. When no client holds exclusive mode, or a different id
	 * is given, this returns false, reports an analytics error and leaves notifications as they
	 * are. On success, notifications go back to the product default: types that require
	 * indication or notification for this product are enabled and all others are disabled,
	 * including any the exclusive client had left on.
	 */
	public boolean releaseExclusiveMode(@NonNull String clientId) {
		// The check and the clearing of the holder happen under the ML monitor, the same one
		// requestExclusiveMode locks, so a request cannot slip between them; the notification
		// changes that follow run outside the lock.
		synchronized (ML) {
			// A null holder and a non-matching id both fall to the error branch, so releasing
			// twice returns false on the second call.
			if ((ML.exclusiveModeClientId != null)
					&& ML.exclusiveModeClientId.equals(clientId)) {
				Log.i(TAG, "releaseExclusiveMode", clientId);
				ML.exclusiveModeClientId = null;
			} else {
				// The failure is reported to analytics with both the current holder and the
				// requesting id before returning.
				GoogleAnalytics.error(getContext(), "BTLEGatt", "releaseExclusiveMode", "Invalid client: existing",
						ML.exclusiveModeClientId, ", requesting", clientId);
				return false;
			}
		}

		final BTLEConnectionParams params = getBtleConnectionParams();
		final ProductType productType = params.getProductType();

		// Every characteristic type the state machine holds, not only those the exclusive client
		// touched.
		final Set<Type> allChars = mBTLEGattSM.getAll();

		// Disabling runs as a full pass before any enabling, so all disable commands are queued
		// ahead of all enable commands.
		for (Type type : allChars) {
			if (!type.requiresIndicate() && !type.requiresNotification(productType)) {
				boolean success = queueSetNotif(type, false).success();
				Log.ve(TAG, success, "releaseExclusiveMode queueSetNotif", type, "DISABLE",
						success ? "OK" : "FAILED");
			}
		}
		for (Type type : allChars) {
			if (type.requiresIndicate() || type.requiresNotification(productType)) {
				// Types that require indication are queued as INDIC directly on the state machine,
				// because queueSetNotif in this class only maps true to NOTIF.
				boolean success = (type.requiresIndicate()
						? mBTLEGattSM.queueSetNotif(type, BTLECommandSetNotifType.INDIC)
						: queueSetNotif(type, true)).success();
				Log.ve(TAG, success, "releaseExclusiveMode queueSetNotif", type, "ENABLE",
						success ? "OK" : "FAILED");
			}
		}
		// Returns true once the holder was cleared, even when some queue calls failed; those
		// failures are only logged.
		return true;

	}

	/**
	 * A second call with the same id returns true without touching notifications, and a different
	 * id while one is held returns false. On entry every type not in allowedChars gets DISABLE and
	 * every allowed type gets NOTIF. For example, with types A, B and C known and only B allowed,
	 * A and C are disabled first, then B is enabled. An empty allowedChars disables every type.
	 */
	public boolean requestExclusiveMode(@NonNull String exclusiveModeClientId,
										@NonNull BTLECharacteristic.Type... allowedChars) {
		synchronized (ML) {
			if (ML.exclusiveModeClientId != null) {
				if (ML.exclusiveModeClientId.equals(exclusiveModeClientId)) {
					Log.w(TAG, "requestExclusiveMode", exclusiveModeClientId, "already exclusive");
					return true;
				}
				Log.e(TAG, "requestExclusiveMode cannot enter", exclusiveModeClientId,
						"busy with", ML.exclusiveModeClientId);
				return false;
			}
			Log.i(TAG, "requestExclusiveMode", exclusiveModeClientId);
			// The id is claimed inside the lock before any queueing, so from here on a competing
			// request with another id is refused.
			ML.exclusiveModeClientId = exclusiveModeClientId;
		}

		// contains compares each known type against the varargs entries with equals; duplicates in
		// allowedChars have no extra effect.
		List<BTLECharacteristic.Type> allowed = Arrays.asList(allowedChars);

		final Set<Type> allChars = mBTLEGattSM.getAll();

		// As in releaseExclusiveMode, the disable pass finishes before the enable pass starts.
		for (Type type : allChars) {
			if (!allowed.contains(type)) {
				boolean success = queueSetNotif(type, false).success();
				Log.ve(TAG, success, "requestExclusiveMode queueSetNotif", type, "DISABLE",
						success ? "OK" : "FAILED");
			}
		}
		for (Type type : allChars) {
			if (allowed.contains(type)) {
				boolean success = queueSetNotif(type, true).success();
				Log.ve(TAG, success, "requestExclusiveMode queueSetNotif", type, "ENABLE",
						success ? "OK" : "FAILED");
			}
		}
		// Returns true whether or not the individual queue calls succeeded; failures are only
		// logged.
		return true;

	}

	@Override
	public CharacteristicHelper.Observer getHelperObserver() {
		// Hands out the single shared observer instance, the same one every helper created in this
		// class receives.
		return mCharacteristicHelperObserver;
	}

	public BTLEQueueResult queueSetNotif(@NonNull Type type, boolean enableNotif) {
		// Maps true to NOTIF and false to DISABLE; INDIC is never queued here, so code that needs
		// indication calls the state machine directly.
		return mBTLEGattSM.queueSetNotif(type,
				enableNotif ? BTLECommandSetNotifType.NOTIF : BTLECommandSetNotifType.DISABLE);
	}

	public BTLEQueueResult queueWrite(@NonNull Type type, @NonNull byte[] pktData, int packetType,
									  int subType) {
		// The bytes, packetType and subType are handed to the state machine unchanged.
		return mBTLEGattSM.queueWrite(type, pktData, packetType, subType);
	}

	/**
	 * Queue a read of this characteristic.
	 *
	 * @param type characteristic identifier
	 * @return the result of queueing the read
	 */
	public BTLEQueueResult queueRead(@NonNull Type type) {
		return mBTLEGattSM.queueRead(type);
	}

	/**
	 * @return the BTLEConnectionParams for this BTLE device.
	 */
	@NonNull
	public BTLEConnectionParams getBtleConnectionParams() {
		return mBTLEConnectionParams;
	}

	//
	// Private Methods
	//

	/*
	 * Queue getting RSSI. This method returns if the command was queued, not if it
	 * actually completes.
	 */
	private boolean sendGetRssi() {
		// Private, but the shared observer reaches it through getBtleDevice(), which is how
		// helpers ask for an RSSI read.
		return mBTLEGattSM.queueReadRssi();
	}

	//
	// Helper accessors
	//

	@Nullable
	public FCP_HelperManager getFirmwareControlPointHelper() {
		// Reads the live helper registry, so it returns null until discovery has registered a
		// firmware control point helper.
		return (FCP_HelperManager) getCharacteristicHelper(FCP_HelperManager.class);
	}

	@Nullable
	public FirmwareChecker2 getFirmwareChecker() {
		final FCP_HelperManager helper = getFirmwareControlPointHelper();
		// Null both when no helper is registered and when the helper itself has no checker.
		return helper != null ? helper.getFirmwareChecker() : null;
	}

	//
	// Connection state
	//

	public int getMaxPacketSize() {
		// Helpers read this through the shared observer; the value is whatever the state machine
		// reports at call time.
		return mBTLEGattSM.getMaxPacketSize();
	}

	@Override
	public SensorConnectionState getConnectionState() {
		// The state comes from the state machine on every call rather than from a value stored in
		// this class.
		return mBTLEGattSM.getSensorConnectionState();
	}

	public boolean isConnected() {
		return mBTLEGattSM.isConnected();
	}

	public boolean isPacketTypeQueued(int requestedPacketType) {
		return mBTLEGattSM.isPacketTypeQueued(requestedPacketType);
	}

	//
	// Inner Classes
	//

	public class CharacteristicHelperObserver
			implements CharacteristicHelper.Observer, FCP_HelperManager.Observer, Conn_Helper
			.Observer, BAngiHelper
			.Observer, BNotifHelper.Observer, BWorkoutHelper.Observer, BCfgHelper.Observer {

		/**
		 * Private, so the only instance is the field created with each device. It implements
		 * several helper observer interfaces so that one object can be passed to every helper
		 * constructor below.
		 */
		private CharacteristicHelperObserver() {
		}

		@Override
		public int getMaxPacketSize() {
			return BTLEDevice.this.getMaxPacketSize();
		}

		@Override
		public void onNewCapabilityDetected(@NonNull CapabilityType capabilityType) {
			// Capability discoveries from helpers go to the device observer with this device as
			// their source.
			getObserver().onNewCapabilityDetected(BTLEDevice.this, capabilityType);
		}

		@Override
		@Nullable
		public CharacteristicHelper getCharacteristicHelper(@NonNull Class<? extends
				CharacteristicHelper> characteristicHelperClass) {
			// Lets one helper find another registered helper by class through the device's
			// registry.
			return BTLEDevice.this.getCharacteristicHelper(characteristicHelperClass);
		}

		@Override
		public void onFirmwareUpgradeRequired(@NonNull String currentVersion,
											  @NonNull String upgradeVersion) {
			// Forwards to the device observer's onFirmwareUpdateRequired, adding this device as
			// the source.
			getObserver().onFirmwareUpdateRequired(BTLEDevice.this, currentVersion,
					upgradeVersion);
		}

		@Override
		public boolean sendGetRssi() {
			// Goes through getBtleDevice() to reach the private outer method; the result says
			// whether the RSSI read was queued, and the value itself arrives later in
			// onReadRemoteRssi.
			return getBtleDevice().sendGetRssi();
		}

		@Override
		public BTLEDevice getBtleDevice() {
			return BTLEDevice.this;
		}

		@Override
		@Nullable
		public Capability getCurrentCapability(@NonNull CapabilityType capabilityType) {
			return BTLEDevice.this.getCurrentCapability(capabilityType);
		}

		@Override
		public boolean isConnected() {
			return BTLEDevice.this.isConnected();
		}

		@Override
		public ProductType getProductType() {
			return BTLEDevice.this.getProductType();
		}

	}


	//
	// With Respect To Parent
	//

	@NonNull
	public final BTLEGattSM.Parent mBTLEGattSMParent = new BTLEGattSM.Parent() {

		// Write completions are not acted on at device level; this and the two other empty
		// callbacks below do nothing here.
		@Override
		public void onCharacteristicWrite(@NonNull Type type, boolean success) {
		}

		@Override
		public void onDeviceConnectionStateChanged(
				@NonNull SensorConnectionState sensorConnectionState) {
			Log.d(TAG, "<< onDeviceConnectionStateChanged", sensorConnectionState);
			// State changes from the state machine go through this device's override, so both the
			// superclass handling and the connected analytics run.
			onSensorConnectionStateChanged(sensorConnectionState);
		}

		@Override
		public void onDeviceError(@NonNull HardwareConnectorEnums.SensorConnectionError error) {
			Log.w(TAG, "<< onDeviceError", error);
			// Errors are forwarded to the device observer unchanged, with this device as the
			// source.
			getObserver().onDeviceError(BTLEDevice.this, error);
		}

		@Override
		public void onConnectedPoll(long currentTime) {
		}

		@Override
		public void onSetNotifResult(@NonNull Type type, boolean success) {
		}

		@Override
		public boolean isDiscovering() {
			// Discovery questions from the state machine go to the device observer, limited to the
			// BLE network type; stopDiscovery passes only the listener.
			return getObserver().isDiscovering(NetworkType.BTLE);
		}

		@Override
		public DiscoveryResult startDiscovery(@NonNull DiscoveryListener listener) {
			return getObserver().startDiscovery(listener, NetworkType.BTLE);
		}

		@Override
		public void stopDiscovery(@NonNull DiscoveryListener listener) {
			getObserver().stopDiscovery(listener);
		}

		@Override
		public Context getContext() {
			return BTLEDevice.this.getContext();
		}

		public void onPacketReceived(@NonNull Packet packet) {
			// Every packet built from characteristic data ends up here and goes to the inherited
			// processPacket.
			BTLEDevice.this.processPacket(packet);
		}

		// Returns false when no firmware control point helper is registered, so power measurement
		// packets are then parsed as non-legacy.
		private boolean isLegacyCpmmDevice() {
			final FCP_HelperManager fcpHelperManager = (FCP_HelperManager) getCharacteristicHelper
					(FCP_HelperManager.class);
			if (fcpHelperManager != null) {
				return fcpHelperManager.isLegacyCpmmDevice();
			}
			return false;
		}

		@Override
		public void onCharacteristicsDiscovered(@NonNull Set<Type> discoveredCharTypes) {
			// Steps run in order: drop one type when another is present, queue notification setup,
			// queue reads and an RSSI read, disable every helper except the connection helper,
			// then enable or create helpers for what was found. Because of the disable pass, a
			// helper whose characteristic is missing after a rediscovery stays registered but
			// disabled.
			Log.d(TAG, "<< onCharacteristicsDiscovered", discoveredCharTypes.size());

			// The removal changes the caller's set, so the notification setup and the helper loop
			// below never see the dropped type; a set that does not support remove would throw
			// here.
			if (discoveredCharTypes.contains(Type.BOLT_FILE)) {
				// if there is both a FILE & FIT chars, only handle FILE
				if (discoveredCharTypes.remove(Type.BOLT_FIT)) {
					Log.i(TAG, "onCharacteristicsDiscovered BOLT_FILE found, ignoring BOLT_FIT ");
				}
			}

			// Queue setNotif for Indicate ones
			for (Type type : discoveredCharTypes) {
				// Indication wins: a type that requires indication gets INDIC even if it also
				// requires notification for this product; a type that needs neither gets no setup
				// command.
				if (type.requiresIndicate()) {
					mBTLEGattSM.queueSetNotif(type, BTLECommandSetNotifType.INDIC);
				} else if (type.requiresNotification(getProductType())) {
					mBTLEGattSM.queueSetNotif(type, BTLECommandSetNotifType.NOTIF);
				}
			}

			// Queue read of all Reads
			for (Type type : mBTLEGattSM.getReadableCharTypes()) {
				mBTLEGattSM.queueRead(type);
			}

			mBTLEGattSM.queueReadRssi();

			final Context context = getContext();
			// The map is obtained once, before any registration below; every later lookup in this
			// method reads this map, while getFirmwareControlPointHelper reads the live registry.
			final Map<Class<? extends CharacteristicHelper>, CharacteristicHelper> registeredHelpers =
					copyHelpers();

			for (CharacteristicHelper helper : registeredHelpers.values()) {
				// The connection helper stays enabled; every other helper is disabled here and
				// comes back only if its characteristics are found below.
				if (helper instanceof Conn_Helper) {
					// Do nothing with this ... don't disable
				} else {
					helper.disable();
				}
			}

			/**********************************************************************************************
			 * Register helpers for discovered characteristics
			 *********************************************************************************************/
			final boolean hasDisplayControlPoint = discoveredCharTypes.contains(Type
					.DISPLAY_CONTROL_POINT);
			final boolean hasDataTransferControlPoint = discoveredCharTypes.contains(Type
					.DATA_TRANSFER_CONTROL_POINT);

			// The display helper needs both control points; with only one present it is neither
			// created nor re-enabled and stays disabled from the pass above.
			if (hasDisplayControlPoint && hasDataTransferControlPoint) {
				CharacteristicHelper rflktHelper = registeredHelpers.get(
						RFLKT_Helper.class);
				if (rflktHelper != null) {
					Log.i(TAG, "onCharacteristicsDiscovered special RFLKT helper already exists");
					rflktHelper.enable();
				} else {
					Log.i(TAG, "onCharacteristicsDiscovered special RFLKT helper created");
					registerHelper(new RFLKT_Helper(
							mCharacteristicHelperObserver, Type.DISPLAY_CONTROL_POINT,
							Type.DATA_TRANSFER_CONTROL_POINT, context));
				}
			} else if (hasDisplayControlPoint || hasDataTransferControlPoint) {
				Log.w(TAG, "onCharacteristicsDiscovered insufficient characteristics for RFLKT", hasDisplayControlPoint,
						hasDataTransferControlPoint);
			}

			//--------------
			// Battery Level
			//--------------
			final boolean hasBattLevel = discoveredCharTypes.contains(Type.BATTERY_LEVEL);
			final boolean hasBattLevelState = discoveredCharTypes.contains(Type
					.BATTERY_LEVEL_STATE);
			final boolean hasBattPowerState = discoveredCharTypes.contains(Type
					.BATTERY_POWER_STATE);
			//no need to register a new Batt_Helper if one was in place
			if ((hasBattLevel || hasBattLevelState || hasBattPowerState)) {
				CharacteristicHelper battHelper = registeredHelpers.get(Batt_Helper.class);
				if (battHelper != null) {
					Log.i(TAG, "onCharacteristicsDiscovered special battery helper already exists");
					battHelper.enable();
				} else {
					Log.i(TAG, "onCharacteristicsDiscovered special battery helper created");
					registerHelper(new Batt_Helper(mCharacteristicHelperObserver,
							mBTLEGattSM));
				}
			}

			// Device info helper is always registered
			CharacteristicHelper diHelper = registeredHelpers.get(DeviceInfo_Helper.class);
			// Enabled or created on every discovery whatever types were found; a new one takes its
			// id from the connection params.
			if (diHelper != null) {
				Log.i(TAG, "onCharacteristicsDiscovered special device info helper already exists");
				diHelper.enable();
			} else {
				Log.i(TAG, "onCharacteristicsDiscovered special device info helper created");
				final String btleUniqueId = BTLEDevice.this.getConnectionParams().getId();

				registerHelper(new DeviceInfo_Helper(getContext(), btleUniqueId,
						mCharacteristicHelperObserver, BTLEDevice.this));
			}

			/********************************************************************************************
			 * Firmware helpers
			 *******************************************************************************************/
			// Configure Nordic DFU Helper (Gen3)
			final boolean hasDfuControlPoint = discoveredCharTypes.contains(
					Type.NORDIC_DFU_CONTROL_POINT);
			final boolean hasDfuPacket = discoveredCharTypes.contains(Type.NORDIC_DFU_PACKET);

			// For this pair the helper must already be registered, because the firmware control
			// point case in the loop below runs later; without one, the device observer gets an
			// unexpected-DFU error and no helper is created. A lone member of the pair is only
			// logged.
			if (hasDfuControlPoint && hasDfuPacket) {
				final FCP_HelperManager fcpHelper = getFirmwareControlPointHelper();
				if (fcpHelper != null) {
					fcpHelper.setDfuCharacteristicsRcvdGen3();
				} else {
					Log.e(TAG,
							"onCharacteristicsDiscovered nordic dfu characteristics received, but no firmware helper found");
					getObserver().onDeviceError(BTLEDevice.this,
							HardwareConnectorEnums.SensorConnectionError.BTLE_UNEXPECTED_DFU_DEVICE);
				}

			} else if (hasDfuControlPoint || hasDfuPacket) {
				Log.e(TAG, "onCharacteristicsDiscovered only one nordic dfu characteristic received", hasDfuControlPoint,
						hasDfuPacket);
			}

			// Configure Wahoo DFU Helper (Gen4)
			final boolean hasWahooDfuControlPoint = discoveredCharTypes.contains(
					Type.WAHOO_DFU_CONTROL_POINT);
			final boolean hasWahooDfuPacket = discoveredCharTypes.contains(
					Type.WAHOO_DFU_PACKET);

			// Unlike the pair above, a missing helper is created here, with true as its second
			// argument, while the loop below creates it with false; an existing helper is told the
			// characteristics arrived.
			if (hasWahooDfuPacket && hasWahooDfuControlPoint) {
				FCP_HelperManager fcpHelper = getFirmwareControlPointHelper();
				if (fcpHelper != null) {
					fcpHelper.setDfuCharacteristicsRcvdGen4();
				} else {
					fcpHelper = new FCP_HelperManager(getContext(), true,
							mCharacteristicHelperObserver);
					registerHelper(fcpHelper);
				}
			} else if (hasWahooDfuControlPoint || hasWahooDfuPacket) {
				Log.e(TAG, "onCharacteristicsDiscovered only one wahoo dfu characteristic received", hasWahooDfuControlPoint,
						hasWahooDfuPacket);
			}

			/**
			 * Register the firmware debug helper
			 */
			final boolean hasAdvDfuControlPoint = discoveredCharTypes.contains(
					Type.FIRMWARE_CONTROL_POINT);
			final boolean hasAdvDfuData = discoveredCharTypes.contains(Type.FIRMWARE_DEBUG);

			// Both types are needed; with only one present, the debug helper stays as the disable
			// pass left it.
			if (hasAdvDfuControlPoint && hasAdvDfuData) {
				CharacteristicHelper fdHelper = registeredHelpers.get(FD_Helper.class);
				if (fdHelper != null) {
					Log.i(TAG, "onCharacteristicsDiscovered special FD_Helper already exists");
					fdHelper.enable();
				} else {
					Log.i(TAG, "onCharacteristicsDiscovered special FD_Helper created");
					registerHelper(new FD_Helper(mCharacteristicHelperObserver, Type
							.FIRMWARE_CONTROL_POINT, Type.FIRMWARE_DEBUG));
				}
			}

			// Register helpers for the remaining characteristic types
			for (Type type : discoveredCharTypes) {
				switch (type) {
					case HEARTRATE_MEASUREMENT: {
						CharacteristicHelper hrmHelper = registeredHelpers.get(
								HRM_Helper.class);
						if (hrmHelper != null) {
							hrmHelper.enable();
						} else {
							HRM_Helper helper = new HRM_Helper(
									mCharacteristicHelperObserver);
							registerHelper(helper);
						}
						break;
					}
					case CYC_SPEED_CADENCE_MEASUREMENT: {
						CharacteristicHelper cscm_helper = registeredHelpers.get(
								CSCM_Helper.class);
						if (cscm_helper != null) {
							cscm_helper.enable();
						} else {
							CSCM_Helper helper = new CSCM_Helper(
									mCharacteristicHelperObserver);
							registerHelper(helper);
						}
						break;
					}
					case RUN_SPEED_CADENCE_MEASUREMENT: {
						CharacteristicHelper rscm_helper = registeredHelpers.get(
								RSCM_Helper.class);
						if (rscm_helper != null) {
							rscm_helper.enable();
						} else {
							RSCM_Helper helper = new RSCM_Helper(
									mCharacteristicHelperObserver);
							registerHelper(helper);
						}
						break;
					}
					case CYC_POWER_METER_MEASUREMENT: {
						CharacteristicHelper dsMeasHelper = registeredHelpers.get(CPMM_Helper
								.class);
						if (dsMeasHelper != null) {
							dsMeasHelper.enable();
						} else {
							CPMM_Helper helper = new CPMM_Helper(mCharacteristicHelperObserver);
							registerHelper(helper);
						}
						break;
					}
					case CYC_POWER_METER_CONTROL_POINT: {
						CharacteristicHelper cpsCpHelper = registeredHelpers.get(CPMCPS_Helper
								.class);
						if (cpsCpHelper != null) {
							cpsCpHelper.enable();
						} else {
							CPMCPS_Helper helper = new CPMCPS_Helper(
									mCharacteristicHelperObserver,
									Type.CYC_POWER_METER_CONTROL_POINT);
							registerHelper(helper);
						}
						break;
					}
					case FIRMWARE_CONTROL_POINT: {
						CharacteristicHelper fcpHelper = registeredHelpers.get(
								FCP_HelperManager.class);
						if (fcpHelper != null) {
							fcpHelper.enable();
						} else {
							FCP_HelperManager helper = new FCP_HelperManager(context, false,
									mCharacteristicHelperObserver);
							registerHelper(helper);
						}
						break;
					}
					// This control point feeds five helpers; three receive the control point type,
					// while the power control helper receives a context and the spin-down helper
					// only the observer.
					case CYC_POWER_METER_WAHOO_CONTROL_POINT: {
						CharacteristicHelper cpmcpw_helper = registeredHelpers.get(
								CPMCPW_Helper.class);
						if (cpmcpw_helper != null) {
							cpmcpw_helper.enable();
						} else {
							CPMCPW_Helper helper = new CPMCPW_Helper(
									mCharacteristicHelperObserver, context);
							registerHelper(helper);
						}

						CharacteristicHelper spinDownHelper = registeredHelpers.get(
								SpinDownAdvancedHelper.class);
						if (spinDownHelper != null) {
							spinDownHelper.enable();
						} else {
							SpinDownAdvancedHelper helper = new SpinDownAdvancedHelper(
									mCharacteristicHelperObserver);
							registerHelper(helper);
						}

						CharacteristicHelper dspCalCpHelper = registeredHelpers.get
								(CalibrationStatusHelper.class);
						if (dspCalCpHelper != null) {
							dspCalCpHelper.enable();
						} else {
							CalibrationStatusHelper helper = new CalibrationStatusHelper(
									mCharacteristicHelperObserver,
									Type.CYC_POWER_METER_WAHOO_CONTROL_POINT);
							registerHelper(helper);
						}

						CharacteristicHelper ksCp = registeredHelpers.get(
								KickrCfgHelper.class);
						if (ksCp != null) {
							ksCp.enable();
						} else {
							KickrCfgHelper helper = new KickrCfgHelper(
									mCharacteristicHelperObserver,
									Type
											.CYC_POWER_METER_WAHOO_CONTROL_POINT);
							registerHelper(helper);
						}


						CharacteristicHelper kws = registeredHelpers.get(
								KickrSerialCheckHelper.class);
						if (kws != null) {
							kws.enable();
						} else {
							KickrSerialCheckHelper helper = new KickrSerialCheckHelper(
									mCharacteristicHelperObserver,
									Type
											.CYC_POWER_METER_WAHOO_CONTROL_POINT);
							registerHelper(helper);
						}
						break;
					}

					case TICKRX_CONTROL_POINT: {
						// enables activity download, run calibration and activity control
						CharacteristicHelper rxdlHelper = registeredHelpers.get(
								ActivityDownload_Helper.class);
						if (rxdlHelper != null) {
							rxdlHelper.enable();
						} else {
							ActivityDownload_Helper helper = new ActivityDownload_Helper(
									mCharacteristicHelperObserver,
									Type
											.TICKRX_CONTROL_POINT);
							registerHelper(helper);
						}

						CharacteristicHelper rxcalHelper = registeredHelpers.get(
								RunCalib_Helper.class);
						if (rxcalHelper != null) {
							rxcalHelper.enable();
						} else {
							// Of the three helpers this control point feeds, this is the only one
							// given a context.
							RunCalib_Helper helper = new RunCalib_Helper(context,
									mCharacteristicHelperObserver, Type.TICKRX_CONTROL_POINT);
							registerHelper(helper);
						}

						CharacteristicHelper cp_actHelper = registeredHelpers.get(
								ActivityControl_Helper.class);
						if (cp_actHelper != null) {
							cp_actHelper.enable();
						} else {
							ActivityControl_Helper helper = new ActivityControl_Helper(
									mCharacteristicHelperObserver);
							registerHelper(helper);
						}

						break;
					}

					case WAHOO_ADVANCED_TRAINER_CONTROL_POINT: {
						CharacteristicHelper kickrAdv_helper = registeredHelpers.get(
								KickrAdvanced_Helper.class);
						if (kickrAdv_helper != null) {
							kickrAdv_helper.enable();
						} else {
							KickrAdvanced_Helper helper = new KickrAdvanced_Helper(
									mCharacteristicHelperObserver,
									Type
											.WAHOO_ADVANCED_TRAINER_CONTROL_POINT);
							registerHelper(helper);
						}
						break;
					}

					// Both motion types share this case and the same three helpers; only
					// MAM_Helper is given a context.
					case TICKRX_MOTION_ANALYSIS_CUMULATIVE:
					case MOTION_ANALYSIS_MEASUREMENT: {
						CharacteristicHelper mam_helper = registeredHelpers.get(
								MAM_Helper.class);
						if (mam_helper != null) {
							mam_helper.enable();
						} else {
							MAM_Helper helper = new MAM_Helper(context,
									mCharacteristicHelperObserver);
							registerHelper(helper);
						}

						CharacteristicHelper xmotion_dt_helper = registeredHelpers.get(
								DT_Helper.class);
						if (xmotion_dt_helper != null) {
							xmotion_dt_helper.enable();
						} else {
							DT_Helper helper = new DT_Helper(mCharacteristicHelperObserver);
							registerHelper(helper);
						}

						CharacteristicHelper xmotion_helper = registeredHelpers.get(
								XMotion_Helper.class);
						if (xmotion_helper != null) {
							xmotion_helper.enable();
						} else {
							XMotion_Helper helper = new XMotion_Helper(
									mCharacteristicHelperObserver);
							registerHelper(helper);
						}
						break;
					}

					// One characteristic feeds two helpers, BaromHelper and TempHelper, each built
					// with only the observer.
					case DISPLAY_WAHOO_ENVIRONMENTAL: {
						CharacteristicHelper barom_helper = registeredHelpers.get(
								BaromHelper.class);
						if (barom_helper != null) {
							barom_helper.enable();
						} else {
							BaromHelper helper = new BaromHelper(mCharacteristicHelperObserver);
							registerHelper(helper);
						}

						CharacteristicHelper temp_helper = registeredHelpers.get(
								TempHelper.class);
						if (temp_helper != null) {
							temp_helper.enable();
						} else {
							TempHelper helper = new TempHelper(mCharacteristicHelperObserver);
							registerHelper(helper);
						}
						break;
					}

					case WAHOO_CONNECTION_CONTROL_POINT: {
						CharacteristicHelper wccp_helper = registeredHelpers.get(
								WCCP_Helper.class);
						if (wccp_helper != null) {
							wccp_helper.enable();
						} else {
							WCCP_Helper helper = new WCCP_Helper(mCharacteristicHelperObserver,
									Type.WAHOO_CONNECTION_CONTROL_POINT);
							registerHelper(helper);
						}
						break;
					}

					// This measurement feeds six helpers: its own measurement helper, the heart
					// rate helper and the four generic speed, power, cadence and grade helpers.
					case GYMCONN_FE_MEASUREMENT: {
						final CharacteristicHelper fe_helper = registeredHelpers.get(
								FEMeasurementHelper.class);
						if (fe_helper != null) {
							fe_helper.enable();
						} else {
							final FEMeasurementHelper helper = new FEMeasurementHelper
									(mCharacteristicHelperObserver);
							registerHelper(helper);
						}

						final CharacteristicHelper hr_helper = registeredHelpers.get(
								HRM_Helper.class);
						if (hr_helper != null) {
							hr_helper.enable();
						} else {
							final HRM_Helper helper = new HRM_Helper(
									mCharacteristicHelperObserver);
							registerHelper(helper);
						}

						final CharacteristicHelper gsp_helper = registeredHelpers.get(
								GenericSpeedHelper.class);
						if (gsp_helper != null) {
							gsp_helper.enable();
						} else {
							final GenericSpeedHelper helper = new GenericSpeedHelper(
									mCharacteristicHelperObserver);
							registerHelper(helper);
						}


						final CharacteristicHelper gpw_helper = registeredHelpers.get(
								GenericPowerHelper.class);
						if (gpw_helper != null) {
							gpw_helper.enable();
						} else {
							final GenericPowerHelper helper = new GenericPowerHelper(
									mCharacteristicHelperObserver);
							registerHelper(helper);
						}

						final CharacteristicHelper gcd_helper = registeredHelpers.get(
								GenericCadenceHelper.class);
						if (gcd_helper != null) {
							gcd_helper.enable();
						} else {
							final GenericCadenceHelper helper = new GenericCadenceHelper(
									mCharacteristicHelperObserver);
							registerHelper(helper);
						}

						final CharacteristicHelper grade_helper = registeredHelpers.get(
								GenericGradeHelper.class);
						if (grade_helper != null) {
							grade_helper.enable();
						} else {
							final GenericGradeHelper helper = new GenericGradeHelper(
									mCharacteristicHelperObserver);
							registerHelper(helper);
						}
						break;
					}
					case GYMCONN_FE_STATE: {
						final CharacteristicHelper fe_state_helper = registeredHelpers.get(
								FEStateHelper.class);
						if (fe_state_helper != null) {
							fe_state_helper.enable();
						} else {
							final FEStateHelper helper = new FEStateHelper(
									mCharacteristicHelperObserver);
							registerHelper(helper);
						}
						break;
					}
					case GYMCONN_FE_TYPE: {
						final CharacteristicHelper fe_type_helper = registeredHelpers.get(
								FETypeHelper.class);
						if (fe_type_helper != null) {
							fe_type_helper.enable();
						} else {
							final FETypeHelper helper = new FETypeHelper(
									mCharacteristicHelperObserver);
							registerHelper(helper);
						}
						break;
					}
					case GYMCONN_FE_STATE_NAME: {
						CharacteristicHelper fe_program_state_helper = registeredHelpers.get(
								FEStateNameHelper.class);
						if (fe_program_state_helper != null) {
							fe_program_state_helper.enable();
						} else {
							final FEStateNameHelper helper = new FEStateNameHelper(
									mCharacteristicHelperObserver);
							registerHelper(helper);
						}
						break;
					}
					case GYMCONN_FE_USER_DATA_CONTROL_POINT: {
						CharacteristicHelper fe_user_data_helper = registeredHelpers.get(
								FEUserDataControlPointHelper.class);
						if (fe_user_data_helper != null) {
							fe_user_data_helper.enable();
						} else {
							final FEUserDataControlPointHelper helper = new
									FEUserDataControlPointHelper(
									mCharacteristicHelperObserver, Type
									.GYMCONN_FE_USER_DATA_CONTROL_POINT);
							registerHelper(helper);
						}
						break;
					}
					case GYMCONN_FE_CONTROL_CONTROL_POINT: {
						CharacteristicHelper fe_control_helper = registeredHelpers.get(
								FEControlHelper.class);
						if (fe_control_helper != null) {
							fe_control_helper.enable();
						} else {
							final FEControlHelper helper = new FEControlHelper(
									mCharacteristicHelperObserver, Type
									.GYMCONN_FE_CONTROL_CONTROL_POINT);
							registerHelper(helper);
						}
						break;
					}
					case GYMCONN_FE_SENSOR_MEASUREMENT_INPUT: {
						CharacteristicHelper fe_sensor_helper = registeredHelpers.get(
								FESensorInputHelper.class);
						if (fe_sensor_helper != null) {
							fe_sensor_helper.enable();
						} else {
							final FESensorInputHelper helper = new FESensorInputHelper(
									mCharacteristicHelperObserver, Type
									.GYMCONN_FE_SENSOR_MEASUREMENT_INPUT);
							registerHelper(helper);
						}
						break;
					}
					case GYMCONN_FE_PROGRAM_NAME: {
						CharacteristicHelper fe_program_helper = registeredHelpers.get(
								FEProgramNameHelper.class);
						if (fe_program_helper != null) {
							fe_program_helper.enable();
						} else {
							final FEProgramNameHelper helper = new FEProgramNameHelper(
									mCharacteristicHelperObserver);
							registerHelper(helper);
						}
						break;
					}

					case BOLT_WIFI: {
						CharacteristicHelper wifiHelper = registeredHelpers.get(
								BWifiHelper.class);
						if (wifiHelper != null) {
							wifiHelper.enable();
						} else {
							BWifiHelper helper = new BWifiHelper(mCharacteristicHelperObserver);
							registerHelper(helper);
						}
						break;
					}
					case BOLT_CFG: {
						CharacteristicHelper cfgHelper = registeredHelpers.get(
								BCfgHelper.class);
						if (cfgHelper != null) {
							cfgHelper.enable();
						} else {
							BCfgHelper helper = new BCfgHelper(mCharacteristicHelperObserver);
							registerHelper(helper);
						}
						break;
					}

					case BOLT_NOTIF: {
						CharacteristicHelper notifHelper = registeredHelpers.get(
								BNotifHelper.class);
						if (notifHelper != null) {
							notifHelper.enable();
						} else {
							BNotifHelper helper = new BNotifHelper(mCharacteristicHelperObserver);
							registerHelper(helper);
						}
						// feature flag gating the BAngiHelper
						if (Features.isEnabled(Features.Type.BOLT_SPECIALIZED_ANGI)) {
							CharacteristicHelper angiHelper = registeredHelpers.get(
									BAngiHelper.class);
							if (angiHelper != null) {
								angiHelper.enable();
							} else {
								BAngiHelper helper = new BAngiHelper(
										mCharacteristicHelperObserver);
								registerHelper(helper);
							}
						}
						break;
					}

					case BOLT_WORKOUT: {
						CharacteristicHelper workHelper = registeredHelpers.get(
								BWorkoutHelper.class);
						if (workHelper != null) {
							workHelper.enable();
						} else {
							BWorkoutHelper helper = new BWorkoutHelper(mCharacteristicHelperObserver);
							registerHelper(helper);
						}
						break;
					}
					// When both file and fit types were discovered, fit was removed at the start,
					// so only this file helper is set up.
					case BOLT_FILE: {
						CharacteristicHelper fileHelper = registeredHelpers.get(
								BFileHelper.class);
						if (fileHelper != null) {
							fileHelper.enable();
						} else {
							BFileHelper helper = new BFileHelper(mCharacteristicHelperObserver);
							registerHelper(helper);
						}
						break;
					}
					// Reached only when the file type was not discovered alongside it.
					case BOLT_FIT: {
						CharacteristicHelper fitHelper = registeredHelpers.get(
								BFitHelper.class);
						if (fitHelper != null) {
							fitHelper.enable();
						} else {
							BFitHelper helper = new BFitHelper(mCharacteristicHelperObserver);
							registerHelper(helper);
						}
						break;
					}
					case BOLT_SENSOR: {
						CharacteristicHelper sensorHelper = registeredHelpers.get(
								BSensorHelper.class);
						if (sensorHelper != null) {
							sensorHelper.enable();
						} else {
							BSensorHelper helper = new BSensorHelper(mCharacteristicHelperObserver);
							registerHelper(helper);
						}
						break;

					}
					case BOLT_SHARE: {
						CharacteristicHelper shareHelper = registeredHelpers.get(
								BShareHelper.class);
						if (shareHelper != null) {
							shareHelper.enable();
						} else {
							BShareHelper helper = new BShareHelper(mCharacteristicHelperObserver);
							registerHelper(helper);
						}
						break;
					}

					case WAHOO_HEADWIND_CONTROL_POINT: {
						CharacteristicHelper headwindHelper = registeredHelpers.get(
								Headwind_Helper.class);
						if (headwindHelper != null) {
							headwindHelper.enable();
						} else {
							Headwind_Helper helper = new Headwind_Helper(mCharacteristicHelperObserver);
							registerHelper(helper);
						}
						break;
					}

					case WAHOO_BIKE_CONTROL_POINT: {
						CharacteristicHelper bikeHelper = registeredHelpers.get(
								KickrBike_Helper.class);
						if (bikeHelper != null) {
							bikeHelper.enable();
						} else {
							KickrBike_Helper helper = new KickrBike_Helper(mCharacteristicHelperObserver);
							registerHelper(helper);
						}
						break;
					}

					case WAHOO_SENSOR_DIAGNOSTIC: {
						CharacteristicHelper diagHelper = registeredHelpers.get(
								WahooSensorDiagnosticHelper.class);
						if (diagHelper != null) {
							diagHelper.enable();
						} else {
							WahooSensorDiagnosticHelper helper = new WahooSensorDiagnosticHelper(
									mCharacteristicHelperObserver);
							registerHelper(helper);
						}
						break;
					}

					default:
						break;
				}
			}
		}

		@Override
		public void onCharacteristicRead(@NonNull Type type, boolean success,
										 @Nullable byte[] data) {
			// A failed read or a null payload is logged and dropped; only successful reads with
			// data become packets.
			if (!success) {
				Log.v(TAG, "onCharacteristicRead", type, "FAILED");
				return;
			}
			if (data == null) {
				Log.e(TAG, "onCharacteristicRead", type, "no data");
				return;
			}
			processCharacteristic(type, data);
		}

		@Override
		public void onReadRemoteRssi(int rssi) {
			Log.d(TAG, "<< onReadRemoteRssi", rssi);

			// The latest RSSI is stored on the connection params before the connection helper, if
			// registered, is given it.
			getConnectionParams().setRssi(rssi);

			final Conn_Helper onConnectionHelper = (Conn_Helper) getCharacteristicHelper(Conn_Helper
					.class);
			if (onConnectionHelper != null) {
				onConnectionHelper.onRssi(rssi);
			}
		}

		@Override
		public void onCharacteristicChanged(@NonNull Type type, @NonNull byte[] data) {
			// Notifications and indications take the same path as successful reads.
			processCharacteristic(type, data);
		}

		private void processCharacteristic(@NonNull Type type, @NonNull byte[] data) {
			// Empty payloads are dropped before parsing, so neither packet factory is called with
			// zero bytes.
			if (data.length == 0) {
				Log.w(TAG, "processCharacteristic 0 length packet", type);
				return;
			}

			final Packet packet;
			// Power measurement is the only type whose parsing takes a device flag, the legacy
			// result from the firmware helper, which is false when none is registered.
			if (type == Type.CYC_POWER_METER_MEASUREMENT) {
				packet = Packet.create_CPMM_Packet(data, isLegacyCpmmDevice());
			} else {
				packet = Packet.create(type, data);
			}

			// A null packet means the factory could not build one; the failure log then prints the
			// full byte array rather than the short form.
			if (packet != null) {
				Log.v(TAG, "Packet.create", type, packet, ToString.toSmallString(data));
				onPacketReceived(packet);
			} else {
				Log.e(TAG, "Packet.create FAILED", type, Arrays.toString(data));
			}
		}
	};

	//
	// Helper for Exclusive Mode
	//

	public class MustLock {

		/**
		 * Null means no client holds exclusive mode; the shown code reads and writes it only while
		 * synchronized on ML.
		 */
		@Nullable
		public String exclusiveModeClientId = null;

		/**
		 * Private, so the only instance is the ML field below.
		 */
		private MustLock() {
		}

	}

	/**
	 * Serves both as the holder of the exclusive client id and as the monitor both exclusive mode
	 * methods lock on; being final, every caller locks the same object.
	 */
	public final MustLock ML = new MustLock();


}
