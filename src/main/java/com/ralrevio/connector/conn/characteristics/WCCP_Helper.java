/*
 * Drives a confirmation handshake with a device over the connection control point and tracks its
 * progress in a state machine held in ML. requestConfirmation takes exclusive mode, moves to
 * WAITING_SETUP, starts the watchdog and sends the init request. processPacket then walks a fixed
 * chain in which each successful response triggers the next write: init, app UUID, device name,
 * app name, confirm. After the confirm response the state becomes WAITING_USER_CONFIRMATION, and a
 * later confirm packet from the device settles ACCEPTED or REJECTED. State changes go through
 * doStateChange, which releases exclusive mode on terminal states and posts listener callbacks.
 */
package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.log.Log;
import com.ralrevio.common.log.Logger;
import com.ralrevio.common.threading.RunPoller;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.ConfirmConnection;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.wccp.WCCPR_ConnectionAppNamePacket;
import com.ralrevio.connector.packets.wccp.WCCPR_ConnectionAppUuidPacket;
import com.ralrevio.connector.packets.wccp.WCCPR_ConnectionConfirmPacket;
import com.ralrevio.connector.packets.wccp.WCCPR_ConnectionDeviceNamePacket;
import com.ralrevio.connector.packets.wccp.WCCPR_ConnectionInitPacket;
import com.ralrevio.connector.packets.wccp.WCCPR_Packet;
import com.ralrevio.connector.packets.wccp.WCCP_ConnectionConfirmPacket;
import com.ralrevio.connector.packets.wccp.WCCP_PingPacket;
import com.ralrevio.connector.packets.wccp.WCCP_ShutdownPacket;
import com.ralrevio.connector.util.Features;

import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

public class WCCP_Helper extends ControlPointHelper implements ConfirmConnection {

	public static final Logger L = new Logger("WCCP_Helper");

	public static final String EXCLUSIVE_MODE_ID = "WCCP_Helper";

	public static final int WATCHDOG_POLL_PERIOD_MS = 1000;
	
	/**
	 * This is a per-step timeout: each expected response resets the watchdog's count, so the limit
	 * applies to the gap between steps, not to the whole procedure.
	 */
	public static final int MESSAGE_TIMEOUT_MS = 30000;

	/**
	 * Holds all procedure state; its fields are read and written only while synchronized on the
	 * instance ML.
	 */
	public static class MustLock {

		/**
		 * The id returned in WCCPR_ConnectionInitPacket that identifies the request
		 */
		public int connectionId = -1;

		public Role role;
		public String deviceName;
		public UUID appUuid;
		public String appName;

		/**
		 * Starts at READY; running() delegates to the state's isBusy, which gates which responses
		 * processPacket acts on.
		 */
		public State state = State.READY;

		public Error error;

		private MustLock() {}

		public boolean running() {
			return state.isBusy();
		}

	}

	public final MustLock ML = new MustLock();

	public final CopyOnWriteArraySet<Listener> mListeners = new CopyOnWriteArraySet<Listener>();

	/**
	 * Polls every 1000 ms. While the procedure is running it fails the procedure with TIMEOUT once
	 * the poll count passes 30000 ms; if it fires while not running, it stops itself.
	 */
	public final RunPoller mWatchDog = RunPoller.main(WATCHDOG_POLL_PERIOD_MS, EXCLUSIVE_MODE_ID, new Runnable() {
		@Override
		public void run() {
			synchronized (ML) {
				if (ML.running()) { // Running
					// Example: a response arriving at 20000 ms resets the count, so the timeout
					// fires only after more than 30000 ms pass without a further reset.
					if (mWatchDog.getPollCountMs() > MESSAGE_TIMEOUT_MS) {
						L.e("onPoll TIMEOUT");
						doStateChange(State.FAILED, Error.TIMEOUT);
					}
				}
				else { // Not running
					L.e("onPoll unexpected poll while not running");
					mWatchDog.stop();
				}
			}
		}
	});

	/**
	 * The first step in the WCCP procedure.
	 * 
	 * - checks pre-requisite settings are in place
	 * - obtains exclusive mode and sends the connection init request
	 * 
	 * @param role The requested connection role.
	 * @param deviceName The device name to send.
	 * @param appUuid The app's unique UUID.
	 * @param appName The app's app name.
	 * @return false if the WCCP procedure was not started.
	 */
	@Override
	public boolean requestConfirmation(Role role, String deviceName, UUID appUuid, String appName) {
		L.d("requestConfirmation", role, deviceName, appUuid, appName);

		// The ADMIN role is refused up front unless the feature flag is on, before any exclusive
		// mode is requested.
		if (role == Role.ADMIN && !Features.isEnabled(Features.Type.ADMIN_CONFIRMED_CONNECTION)) {
			Log.assert_("ADMIN connection require the ADMIN_CONFIRMED_CONNECTION feature to be enabled");
			return false;
		}

		L.i("requestConfirmation requesting exclusive mode...");
		
		if (requestExclusiveMode(EXCLUSIVE_MODE_ID, BTLECharacteristic.Type.WAHOO_CONNECTION_CONTROL_POINT)) {

			// Role, names and UUID are saved for the later response steps and for
			// requestReconfirmation, and any stale error is cleared.
			synchronized (ML) {
				if (ML.running()) {
					L.e("requestConfirmation procedure already running");
					return false;
				}
				
				ML.role = role;
				ML.deviceName = deviceName;
				ML.appUuid = appUuid;
				ML.appName = appName;
				ML.error = null;
			}

			// The state changes before the init write, so the init response, checked against
			// running(), meets WAITING_SETUP rather than the previous state.
			doStateChange(State.WAITING_SETUP, null);

			mWatchDog.start();

			executeWriteCommand(WCCPR_ConnectionInitPacket.encodeRequest(role), Packet.PacketType.WCCPR_ConnectionInitPacket);
			
			return true;

		}
		else {
			L.e("requestConfirmation failed to obtain exclusive mode");
			return false;
		}

	}

	/**
	 * Repeats the confirmation request with the previously used role, device name, app UUID and app name.
	 * 
	 * @return false if the WCCP procedure was not started.
	 */
	@Override
	public boolean requestReconfirmation() {
		L.d("requestReconfirmation");

		synchronized (ML) {
			// Succeeds only after an earlier requestConfirmation stored all four values; the
			// nested call re-enters the ML lock, which Java monitors allow.
			if (ML.role != null && ML.deviceName != null && ML.appUuid != null && ML.appName != null) {
				return requestConfirmation(ML.role, ML.deviceName, ML.appUuid, ML.appName);
			}
			else {
				L.e("requestReconfirmation insufficient data", ML.role, ML.deviceName, ML.appUuid, ML.appName);
				return false;
			}
		}

	}

	/**
	 * Sends a shutdown request to the device.
	 */
	public boolean sendShutdown() {
		L.d("sendShutdown");
		// Unlike the handshake writes, this returns the write result's success().
		return executeWriteCommand(WCCP_ShutdownPacket.encodeRequest(), Packet.PacketType.WCCP_ShutdownPacket).success();
	}

	@Override
	public void addListener(Listener listener) {
		mListeners.add(listener);
	}

	@Override
	public void clearListeners() {
		mListeners.clear();
	}

	@Override
	public Role getRole() {
		synchronized (ML) {
			return ML.role;
		}
	}

	@Override
	public String getDeviceName() {
		synchronized (ML) {
			return ML.deviceName;
		}
	}

	@Override
	public UUID getAppUuid() {
		synchronized (ML) {
			return ML.appUuid;
		}
	}

	@Override
	public String getAppName() {
		synchronized (ML) {
			return ML.appName;
		}
	}

	@Override
	public State getState() {
		synchronized (ML) {
			return ML.state;
		}
	}

	@Override
	public Error getLastError() {
		synchronized (ML) {
			return ML.error;
		}
	}

	@Override
	public void removeListener(Listener listener) {
		mListeners.remove(listener);
	}

	public WCCP_Helper(Observer observer, BTLECharacteristic.Type type) {
		super(observer, type);
		// A mismatched type only raises an assertion log; the helper is still constructed.
		if (!type.equals(BTLECharacteristic.Type.WAHOO_CONNECTION_CONTROL_POINT)) {
			Log.assert_("Unexpected characteristic type " + type);
		}
	}

	@Override
	public void onDeviceConnected() {
		super.onDeviceConnected();

		// The capability is advertised as soon as the device connects, before any procedure runs.
		registerCapability(Capability.CapabilityType.ConfirmConnection);
	}

	@Override
	public void onDeviceNotConnected() {
		super.onDeviceNotConnected();

		synchronized (ML) {
			L.i("onDeviceNotConnected resetting confirmed state due to connection loss");
			// Sets the state directly instead of through doStateChange, so no listener callback is
			// posted from here.
			ML.state = State.READY;
		}
	}

	@Override
	public void processPacket(Packet packet) {
		// The whole dispatch runs under ML, so doStateChange calls made from here re-enter the
		// lock.
		synchronized (ML) {
			switch (packet.getPacketType()) {
			
			case Packet.PacketType.WCCP_PingPacket:
				// Pings are answered in any state.
				executeWriteCommand(WCCP_PingPacket.encodePingRsp(), Packet.PacketType.WCCP_PingPacket);
				break;

			case Packet.PacketType.WCCPR_ConnectionInitPacket: {
				if (ML.running()) {
					WCCPR_ConnectionInitPacket connectionInitPacket = (WCCPR_ConnectionInitPacket) packet;

					if (connectionInitPacket.getRspCode().success()) {

						// A successful init is the only place connectionId is assigned; each later
						// response must echo this id.
						ML.connectionId = connectionInitPacket.getConnectionId();

						L.i("processPacket saving connectionId", ML.connectionId);

						// Each successful step sends the next request and resets the watchdog. A
						// failed response code or a connectionId mismatch ends the procedure as
						// FAILED with DEVICE_ERROR or CONNECTION_ID_MISMATCH.
						sendSetConnectionAppUuid(ML.connectionId, ML.appUuid);
						
						mWatchDog.resetPollCount();
					}
					else {
						L.e("processPacket", packet.getPacketType(), "FAILED", connectionInitPacket.getRspCode());
						doStateChange(State.FAILED, Error.DEVICE_ERROR);
					}
				}
				else {
					L.e("processPacket", packet.getPacketType(), "UNEXPECTED");
				}

				break;
			}

			case Packet.PacketType.WCCPR_ConnectionAppUuidPacket: {
				if (ML.running()) {
					WCCPR_ConnectionAppUuidPacket appUuidPacket = (WCCPR_ConnectionAppUuidPacket) packet;

					if (appUuidPacket.getRspCode().success()) {
						if (appUuidPacket.getConnectionId() == ML.connectionId) {
							sendSetConnectionDeviceName(ML.connectionId, ML.deviceName);
							mWatchDog.resetPollCount();
						}
						else {
							L.e("processPacket", packet.getPacketType(), "MISMATCH", ML.connectionId,
									appUuidPacket.getConnectionId());
							doStateChange(State.FAILED, Error.CONNECTION_ID_MISMATCH);
						}
					}
					else {
						L.e("processPacket", packet.getPacketType(), "FAILED", appUuidPacket.getRspCode());
						doStateChange(State.FAILED, Error.DEVICE_ERROR);
					}
				}
				else {
					L.e("processPacket", packet.getPacketType(), "UNEXPECTED");
				}

				break;
			}

			case Packet.PacketType.WCCPR_ConnectionDeviceNamePacket: {
				if (ML.running()) {
					WCCPR_Packet deviceNamePacket = (WCCPR_ConnectionDeviceNamePacket) packet;

					if (deviceNamePacket.getConnectionId() == ML.connectionId) {
						sendSetConnectionAppName(ML.connectionId, ML.appName);
						mWatchDog.resetPollCount();
					}
					else {
						L.e("processPacket", packet.getPacketType(), "MISMATCH", ML.connectionId,
								deviceNamePacket.getConnectionId());
						doStateChange(State.FAILED, Error.CONNECTION_ID_MISMATCH);
					}
				}
				else {
					L.e("processPacket", packet.getPacketType(), "UNEXPECTED");
				}

				break;
			}

			case Packet.PacketType.WCCPR_ConnectionAppNamePacket: {
				if (ML.running()) {
					WCCPR_ConnectionAppNamePacket appNamePacket = (WCCPR_ConnectionAppNamePacket) packet;

					if (appNamePacket.getConnectionId() == ML.connectionId) {
						sendConnectionConfirm(ML.connectionId);
						mWatchDog.resetPollCount();
					}
					else {
						L.e("processPacket", packet.getPacketType(), "MISMATCH", ML.connectionId,
								appNamePacket.getConnectionId());
						doStateChange(State.FAILED, Error.CONNECTION_ID_MISMATCH);
					}
				}
				else {
					L.e("processPacket", packet.getPacketType(), "UNEXPECTED");
				}

				break;
			}

			case Packet.PacketType.WCCPR_ConnectionConfirmPacket: {
				if (ML.running()) {
					WCCPR_ConnectionConfirmPacket confirmGetPacket = (WCCPR_ConnectionConfirmPacket) packet;

					if (confirmGetPacket.getRspCode().success()) {
						if (confirmGetPacket.getConnectionId() == ML.connectionId) {
							L.i("processPacket", packet.getPacketType(), "waiting for user confirmation");
							// The watchdog stops here, so no timeout applies while the user
							// decides. The state stays WAITING_USER_CONFIRMATION until the device
							// sends its result.
							mWatchDog.stop();
							doStateChange(State.WAITING_USER_CONFIRMATION, null);
						}
						else {
							L.e("processPacket", packet.getPacketType(), "MISMATCH", ML.connectionId,
									confirmGetPacket.getConnectionId());
							doStateChange(State.FAILED, Error.CONNECTION_ID_MISMATCH);
						}
					}
					else {
						doStateChange(State.FAILED, Error.DEVICE_ERROR);
					}
				}
				else {
					L.e("processPacket", packet.getPacketType(), "UNEXPECTED");
				}

				break;
			}

			case Packet.PacketType.WCCP_ConnectionConfirmPacket: {
				// This packet is handled without a running() check and is matched only against the
				// stored connectionId, which starts at -1.
				WCCP_ConnectionConfirmPacket confirmPacket = (WCCP_ConnectionConfirmPacket) packet;

				if (confirmPacket.getConnectionId() == ML.connectionId) {
					WCCP_ConnectionConfirmPacket.Result result = confirmPacket.getResult();
					L.i("processPacket", packet.getPacketType(), result);
					// SUCCESS accepts, APP_CONNECTED leaves the state unchanged, and any other
					// result rejects.
					if (result == WCCP_ConnectionConfirmPacket.Result.SUCCESS) {
						doStateChange(State.ACCEPTED, null);
					}
					else if (result == WCCP_ConnectionConfirmPacket.Result.APP_CONNECTED) {
						// Still waiting for user confirmation
					}
					else {
						doStateChange(State.REJECTED, null);
					}
				}
				else {
					L.e("processPacket", packet.getPacketType(), "MISMATCH", ML.connectionId,
							confirmPacket.getConnectionId());
					doStateChange(State.FAILED, Error.CONNECTION_ID_MISMATCH);
				}

				break;
			}

			default:
				break;
			}
		}
	}

	/**
	 * Stores the state and error (a null error clears any previous one); for ACCEPTED, FAILED and
	 * REJECTED it stops the watchdog and releases exclusive mode. Listener callbacks are posted to
	 * mCallbackHandler rather than run inline, so they do not execute inside the caller's
	 * synchronized block.
	 */
	private void doStateChange(final State state, Error error) {
		L.i("doStateChange", state, error);

		// A final copy of error so the posted Runnable can capture it.
		final Error maybeError = error;

		synchronized (ML) {

			ML.error = maybeError;
			ML.state = state; // Set state while locked

			switch (state) {
			case ACCEPTED:
			case FAILED:
			case REJECTED:
				mWatchDog.stop();
				L.i("doStateChange releasing exclusive mode...");
				releaseExclusiveMode(EXCLUSIVE_MODE_ID);
				break;

			case READY:
				break;
			case WAITING_SETUP:
				break;
			case WAITING_USER_CONFIRMATION:
				break;
			default:
				Log.assert_("Unexpected enum constant " + state);
				break;
			}
		}

		// If no listeners are registered at this moment, nothing is posted. The Runnable iterates
		// the set when it runs, so it also calls listeners added before that point.
		if (!mListeners.isEmpty()) {
			mCallbackHandler.post(new Runnable() {
				@Override
				public void run() {
					for (Listener listener : mListeners) {
						listener.onConfirmationProcedureStateChange(state, maybeError);
						// On ACCEPTED each listener gets the state change first, then
						// onUserAccept.
						if (state == State.ACCEPTED) {
							listener.onUserAccept();
						}
					}
				}
			});
		}
	}

	/**
	 * Returns true whatever the write outcome; the reply arrives later through processPacket.
	 */
	private boolean sendConnectionConfirm(int connectionId) {
		L.d("sendConnectionConfirm");

		executeWriteCommand(WCCPR_ConnectionConfirmPacket.encodeRequest(connectionId), Packet.PacketType.WCCPR_ConnectionConfirmPacket);
		return true;
	}

	private boolean sendSetConnectionDeviceName(int connectionId, String deviceName) {
		L.d("sendSetConnectionDeviceName", deviceName);

		executeWriteCommand(WCCPR_ConnectionDeviceNamePacket.encodeRequest(connectionId, deviceName),
				Packet.PacketType.WCCPR_ConnectionDeviceNamePacket);
		return true;
	}

	private boolean sendSetConnectionAppUuid(int connectionId, UUID appUuid) {
		L.d("sendSetConnectionAppUuid", appUuid);

		executeWriteCommand(WCCPR_ConnectionAppUuidPacket.encodeRequest(connectionId, appUuid),
				Packet.PacketType.WCCPR_ConnectionAppUuidPacket);
		return true;
	}

	private boolean sendSetConnectionAppName(int connectionId, String appName) {
		L.d("sendSetConnectionAppName", appName);

		executeWriteCommand(WCCPR_ConnectionAppNamePacket.encodeRequest(connectionId, appName),
				Packet.PacketType.WCCPR_ConnectionAppNamePacket);
		return true;
	}

}
