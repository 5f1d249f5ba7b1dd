/*
 * Declares the run calibration capability: fetching or resetting stored calibration, running an
 * auto calibration and reading the last speeds it saw. Calls that start work return a Result at
 * once, and later outcomes arrive through the Listener. The overload of startAutoCalibration takes
 * a SpeedProvider.
 */
package com.ralrevio.connector.capabilities;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.common.datatypes.Speed;

public interface RunCalibration extends Capability {

	public interface Listener {

		public void onGetCalibration(boolean success, @Nullable ActivityControl.CalibrationData data);

		public void onResetCalibration(boolean submitted);

		public void onCalibrationSent(@Nullable ActivityControl.CalibrationData data);

		public void onCalibrationStarted();

		/**
		 * Each of the three speeds may be null, so a listener must not assume every progress
		 * update carries all of them.
		 */
		public void onCalibrationProgress(int progress, @Nullable Speed currentSpeed, @Nullable Speed referenceSpeed, @Nullable Speed calibrationSpeed);

		public void onCalibrationStopped(@NonNull Result result);

	}
	
	/**
	 * Used both as the immediate return of the send and start calls and as the final outcome in
	 * onCalibrationStopped; only SUCCESS counts as success().
	 */
	public enum Result {

		BUSY,
		CONNECTION_ERROR,
		DEVICE_ERROR,
		SUCCESS,
		TIMEOUT,
		USER_CANCELLED;

		/**
		 * @return true if this is a SUCCESS
		 */
		public boolean success() {
			return this == SUCCESS;
		}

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

	// /////////////////////////////////////////////
	// User cfg
	// /////////////////////////////////////////////

	@NonNull
	Result sendGetCalibration();

	/**
	 * Nullable, so callers must handle having no stored result.
	 */
	@Nullable
	Result getLastCalibrationResult();

	@NonNull
	Result sendResetCalibration();

	// /////////////////////////////////////////////
	// Calibrating
	// /////////////////////////////////////////////

	public boolean isCalibrating();

	public int getProgress();

	@NonNull
	public Result startAutoCalibration();

	@NonNull
	public Result startAutoCalibration(@NonNull SpeedProvider speedProvider);
	
	/**
	 * Returns nothing, so the caller learns the final outcome only through onCalibrationStopped.
	 */
	public void stopAutoCalibration();

	@Nullable
	public Speed getLastCurrentSpeed();

	@Nullable
	public Speed getLastReferenceSpeed();

	@Nullable
	public Speed getLastCalibratedSpeed();

}
