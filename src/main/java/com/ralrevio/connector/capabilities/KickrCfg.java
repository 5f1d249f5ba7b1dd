package com.ralrevio.connector.capabilities;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface KickrCfg {

	/**
	 * Codes start at 1 and follow declaration order, so fromCode(0) or any code above 6 returns
	 * null.
	 */
	public enum KickrFeature {

		CONSUME_ANT_CADENCE				(1),
		REGULATE_POWER_FROM_ANT			(2),
		ERG_MODE_SPEED_SIMULATION		(3),
		SIMULATE_SPEED_FROM_DOWNHILL	(4),
		POWER_FROM_STRAIN_GAUGE			(5),
		ERG_MODE_POWER_SMOOTHING		(6);

		public static final KickrFeature[]			 VALUES		  = KickrFeature.values();

		public static SparseArray<KickrFeature>	 CODE_LOOKUP	 = new SparseArray<KickrFeature>();

		static {
			for (KickrFeature type : VALUES) {
				// A duplicate code throws AssertionError during class initialization, so the enum
				// cannot be loaded.
				if (CODE_LOOKUP.indexOfKey(type.code) >= 0)
					throw new AssertionError("Non unique code " + type.code);
				CODE_LOOKUP.put(type.code, type);
			}
		}

		@Nullable
		public static KickrFeature fromCode(int code) {
			return CODE_LOOKUP.get(code);
		}

		public final int				code;

		private KickrFeature(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}

	public interface Listener {

		/**
		 * Get and set replies share one shape. feature is non-null even when success is false.
		 */
		public void onGetKickrFeatureRsp(boolean success, @NonNull KickrFeature feature, boolean enabled);
		public void onSetKickrFeatureRsp(boolean success, @NonNull KickrFeature feature, boolean enabled);
		
		/**
		 * deviceInfo may be null, and getDeviceInfo may also return null.
		 */
		public void onGetDeviceInfoResponse(boolean success, @Nullable KickrDeviceInfo deviceInfo);
		public void onAssignDeviceInfoResponse(boolean success);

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

	/**
	 * Send a GET device info message to KICKR. Any listeners registered via
	 * {@link #addListener(Listener)} will have
	 * {@link Listener#onGetDeviceInfoResponse(boolean, KickrDeviceInfo)} called
	 * in response to this message.
	 */
	public void sendGetDeviceInfo();

	// /////////////////////////////////
	// Device Info
	// /////////////////////////////////

	@Nullable
	public KickrDeviceInfo getDeviceInfo();

	/**
	 * Send an ASSIGN device info to KICKR. Any listeners registered via
	 * {@link #addListener(Listener)} will have
	 * {@link Listener#onAssignDeviceInfoResponse(boolean)} called in response
	 * to this message.
	 * 
	 * @param serialNumber
	 *            the serial number to assign
	 * @param deviceNumber
	 *            the ANT device number to assign
	 * @return true if the message was sent; false if the message could not be
	 *         sent (e.g. due to KICKR not being properly connected.)
	 */
	public boolean sendAssignDeviceInfo(long serialNumber, long deviceNumber);

	/**
	 * Send a reboot request to KICKR. This will cause KICKR to reboot.
	 * 
	 * @return true if the message was sent; false if the message could not be
	 *         sent (e.g. due to KICKR not being properly connected.)
	 */
	public boolean sendRebootRequest();

	// /////////////////////////////////
	// Feature Flags
	// /////////////////////////////////

	public boolean sendGetKickrFeatureEnabled(@NonNull KickrFeature feature);

	public boolean sendSetKickrFeatureEnabled(@NonNull KickrFeature feature, boolean enabled);

	/**
	 * Returns a boxed Boolean that can be null as well as true or false, so unboxing it without a
	 * null check can throw.
	 */
	@Nullable
	Boolean isKickrFeatureEnabled(KickrFeature getReq);
	
	//
	// Brake Strength Factor
	//
	
	public boolean sendGetBrakeStrengthFactor();
	
	public boolean sendSetBrakeStrengthFactor(double brakeStrengthPercent);
	
	/**
	 * Returns a primitive double, so unlike the boxed getters it cannot signal "no value" with
	 * null.
	 */
	public double getBrakeStrengthFactor();

}
