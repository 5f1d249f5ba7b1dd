package com.ralrevio.connector.capabilities;

import androidx.annotation.NonNull;

public interface KickrSerialCheck {

	/**
	 * Delivered through Listener.onFailed, which never receives null.
	 */
	public enum KickrSerialCheckErrorCode {

		ABORTED,

		TIMEOUT,

		// We failed to connect and enter config mode
		BLUETOOTH_ERROR,

		// We were unable to parse the serial read from the device
		PARSE_ERROR,

		// User provisioned an invalid serial or brake strength
		INVALID_SERIAL_INPUT,

		ERROR_SETTING_SERIAL,

		// The spindown was unsuccessful
		SPINDOWN_UNSUCCESSFUL,

		ERROR_SETTING_BRAKE_STRENGTH,

		// We needed to perform an advanced spindown, but the 
		// user declined to advanced spindown.
		SPINDOWN_UNAVAILABLE,

		ERROR_REBOOTING_DEVICE,
	}

	/**
	 * Reported by getState, which is annotated never to return null.
	 */
	public enum KickrSerialCheckState {
		READY,
		PROCESSING,
		AWAITING_SERIAL_INPUT,
		AWAITING_BRAKE_STRENGTH_INPUT,
		ADV_SPINDOWN,
		REBOOTING,
	}

	/**
	 * The onRequire callbacks carry no data. The requested value goes back through setInputSerial
	 * or setInputBrakeStrength, and rejectAdvSpindown declines the advanced spindown.
	 */
	public interface Listener {

		public void onFailed(@NonNull KickrSerialCheckErrorCode error);

		public void onComplete();

		public void onRequireInputSerial();

		public void onRequireInputBrakeStrength();

		public void onRequireAdvSpindown();
	}

	// ///////////////////////////////////////////
	// Add/Remove listeners
	// ///////////////////////////////////////////

	/**
	 * Add a listener.
	 */
	public void addListener(@NonNull Listener listener);

	/**
	 * Remove a listener.
	 */
	public void removeListener(@NonNull Listener listener);

	@NonNull
	KickrSerialCheckState getState();

	void begin();
	void cancel();
	void setInputSerial(@NonNull String inputSerial);
	void setInputBrakeStrength(double inputBrakeStrength);
	void rejectAdvSpindown();

}
