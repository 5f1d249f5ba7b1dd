package com.ralrevio.connector.capabilities;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.common.datatypes.Speed;

public interface SpinDown {

	/**
	 * Delivered through onSpindownFailed, which never receives null.
	 */
	public enum ErrorCode {
		/**
		 * The user continued pedaling during the SPINDOWN sequence, the process
		 * has aborted and the user should start from the beginning.
		 */
		CONTINUED_SPEEDUP_DURING_SPINDOWN,

		/**
		 * A request to {@link SpinDown#sendStartSpinDown()} was made which timed out, missing the
		 * current request.
		 */
		BLUETOOTH_CONNECTIVITY_ERROR,

		/**
		 * A request to {@link SpinDown#sendStartSpinDown()} was made while system is not in RUN
		 * mode.
		 */
		CONNECTION_ERROR,

		/**
		 * A request to {@link SpinDown#sendStartSpinDown()} was made which timed out
		 */
		WAIT_TARGET_SPEED_TIMEOUT,

		/**
		 * The power meter did not spin up to the target speed in time.
		 */
		SPIN_UP_TIMEOUT,

		/**
		 * The power meter did not spin down to run mode in time.
		 */
		SPIN_DOWN_TIMEOUT,
	}

	public interface Listener {

		public void onSpindownStarted();

		/**
		 * Carries no data; read isSpindownInProgress, getSpindownSpeed and getSpindownTargetSpeed
		 * for the current state.
		 */
		public void onSpindownStateChanged();

		public void onSpindownComplete(@NonNull SpinDown.SpinDownResult result);

		public void onSpindownFailed(@NonNull ErrorCode errorCode);

	}

	/**
	 * The String getters carry no nullability annotation.
	 */
	public interface SpinDownResult {

		String getSerialNumber();

		String getFirmwareVersion();

		float getResultTemp();

		float getResultTime();

		int getResultOffset();

	}

	// /////////////////////////////////////////////
	// Add/Remove listeners
	// /////////////////////////////////////////////

	/**
	 * Add a listener.
	 */
	public void addListener(@NonNull Listener listener);

	/**
	 * Remove a listener.
	 */
	public void removeListener(@NonNull Listener listener);

	// /////////////////////////////////////////////
	// Spindown Sequence
	// /////////////////////////////////////////////

	/**
	 * Initiates the spin down process for the user.
	 * @return false on failure, otherwise {@link Listener#onSpindownComplete(SpinDownResult)}
	 *         or {@link Listener#onSpindownFailed(ErrorCode)} will be called
	 */
	public boolean sendStartSpinDown();

	/**
	 * Returns a boolean but has no documented callback.
	 */
	public boolean abortSpindown();

	public boolean isSpindownInProgress();

	/**
	 * @return null if none available
	 */
	@Nullable
	public Speed getSpindownTargetSpeed();

	/**
	 * @return null if none available
	 */
	@Nullable
	public Speed getSpindownSpeed();

	/**
	 * @return the last received result, may be null if no spindown or no cadence pedaling
	 */
	@Nullable
	public SpinDown.SpinDownResult getLastSpinDownResult();

}
