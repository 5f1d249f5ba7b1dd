package com.ralrevio.connector.capabilities;

import java.util.UUID;

/**
 * Capability for the device-side confirmation that pairs an app with the sensor. Progress is
 * reported through Listener.
 */
public interface ConfirmConnection extends Capability {

	public static enum State {
		/** Informs the user has accepted the request.**/
		ACCEPTED,
		FAILED,
		READY,
		REJECTED,
		WAITING_SETUP,
		WAITING_USER_CONFIRMATION,
		;
		
		/**
		 * Only the two waiting states count as busy. READY, ACCEPTED, REJECTED and FAILED do not.
		 */
		public boolean isBusy() {
			return ((this == State.WAITING_SETUP) || (this == State.WAITING_USER_CONFIRMATION));
		}
	}

	/**
	 * Failure reasons passed along with a state change.
	 */
	public static enum Error {
		CONNECTION_ID_MISMATCH,
		DEVICE_ERROR,
		TIMEOUT,
	}

	/**Confirmed role types for connection verification*/
	public static enum Role {
		ADMIN(0x01),
		MASTER(0x00);
		
		/**
		 * Codes are held as single bytes: ADMIN is 0x01 and MASTER is 0x00.
		 */
		public final byte code;
		private Role(int code) {
			this.code = (byte)code;
		}
		
		public byte getCode() {
			return code;
		}
	}

	/** invoked when result is received. */
	public static interface Listener {
		/**Keeps informed about current internal state of connection verification procedure.*/
		public void onConfirmationProcedureStateChange(State newState, Error error);
		/**Invoked when the user accepts the request. */
		public void onUserAccept();
	}
	
	/**Starts connection verification procedure within remote device.*/
	public boolean requestConfirmation(Role role, String appName, UUID appUUID, String deviceFriendlyname);

    /**Requests reconfirmation with the newly set role.*/
    public boolean requestReconfirmation();

    public void addListener(Listener listener);

    public void removeListener(Listener listener);

    /**@return {@link Role} which this device has assumed*/
    public Role getRole();

    /**@return Name of application passed in during setup*/
    public String getAppName();

    /**@return Name of addressable sensor*/
    public String getDeviceName();

    /**@return UUID assigned to application during setup.*/
    public UUID getAppUuid();

    /**@return {@link State} of confirmation procedure at given time.*/
    public State getState();

    /**@return {@link Error} of the last confirmation procedure.*/
    public Error getLastError();
}
