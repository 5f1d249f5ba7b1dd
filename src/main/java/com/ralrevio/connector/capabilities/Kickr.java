package com.ralrevio.connector.capabilities;

import android.util.SparseArray;

/**
 * Capability for the trainer's mode and targets. Each send method only reports whether the message
 * went out; the device's answer arrives later through Listener, and the getters return the most
 * recently known values.
 */
public interface Kickr {

	/**
	 * Sentinel for an unknown int. It sorts below every other int, so compare with == rather than
	 * relying on range checks.
	 */
	public static final int	   KICKR_UNKNOWN_INT	  = Integer.MIN_VALUE;
	/**
	 * Float.MIN_VALUE is the smallest positive float (about 1.4e-45), not the most negative one,
	 * so this sentinel is greater than zero and a test such as value < 0 will not catch it;
	 * compare with == instead.
	 */
	public static final float  KICKR_UNKNOWN_FLOAT	 = Float.MIN_VALUE;

	/**
	 * Same value as KICKR_UNKNOWN_INT, so either name matches the same sentinel.
	 */
	public static final int	   BIKE_TRAINER_UNKNOWN_INT	 = Integer.MIN_VALUE;
	public static final float  BIKE_TRAINER_UNKNOWN_FLOAT = Float.MIN_VALUE;

	/**
	 * Same value as BIKE_TRAINER_UNKNOWN_FLOAT and KICKR_UNKNOWN_FLOAT, so all three names match
	 * the same sentinel.
	 */
	public static final float  BIKE_TRAINER_UKNOWN_FLOAT  = Float.MIN_VALUE;

	public interface Listener {

		public void onSetWheelCircumferenceResponse(boolean success);

		/**
		 * Both mode responses update what getBikeTrainerMode returns.
		 */
		public void onGetBikeTrainerModeResponse(boolean success, BikeTrainerMode currentMode);

		public void onSetBikeTrainerModeResponse(boolean success, BikeTrainerMode currentMode);

		public void onSetSimModeGradeResponse(boolean success);

		public void onSetSimModeRollingResistanceResponse(boolean success);

		public void onSetSimModeWindSpeedResponse(boolean success);

		public void onSetSimModeWindResistanceResponse(boolean success);
	}

	/**
	 * A mode is identified by its code, not by ordinal(). Codes are not in declaration order: ERG
	 * is declared first but has code 2. Reordering the constants changes VALUES and ordinal() but
	 * not the codes.
	 */
	public enum BikeTrainerMode {

		/**
		 * User just sets a target ERG wattage. User may also ask for FTP to be set.
		 */
		ERG            (2),

		FTP            (5),

		NONE           (0),

		/**
		 * User sets a target percentage of TOTAL RESISTANCE.
		 */
		RESISTANCE     (4),

		/**
		 * Sends ANT_CONTROL messages. User sets grade, rolling resistance,
		 * wind resistance, etc...
		 */
		SIM            (3),

		/**
		 * STANDARD mode - user sets a level from 1 (no resistance) to 1000  (maximum resistance).
		 * System also supports spindown.
		 */
		STANDARD       (1),

		;

		public final int				  code;

		/**
		 * Cached copy of values(), which builds a new array on every call. The array is shared, so
		 * callers must not write into it.
		 */
		public static final BikeTrainerMode[]				 VALUES	   = BikeTrainerMode.values();

		/**
		 * Maps each code to its mode and is filled once by the static block below.
		 */
		public static SparseArray<BikeTrainerMode>	 CODE_LOOKUP = new SparseArray<Kickr.BikeTrainerMode>();

		static {
			// This block runs after the constants, VALUES and CODE_LOOKUP exist, because static
			// initializers run in textual order.
			for (BikeTrainerMode type : VALUES) {
				// A duplicate code throws AssertionError during class initialization, so the enum
				// cannot be loaded at all.
				if (CODE_LOOKUP.indexOfKey(type.code) >= 0)
					throw new AssertionError("Non unique code " + type.code);
				CODE_LOOKUP.put(type.code, type);
			}
		}

		/**
		 * Returns null for any code without a mode, e.g. 6 or -1.
		 */
		public static BikeTrainerMode fromCode(int code) {
			return CODE_LOOKUP.get(code);
		}

		public int getCode() {
			return code;
		}

		private BikeTrainerMode(int code) {
			this.code = code;
		}
		
		/**
		 * Identity comparison is enough because enum constants are singletons. There are no
		 * matching helpers for SIM, FTP or NONE.
		 */
		public boolean isErg() {
			return this == BikeTrainerMode.ERG;
		}
		
		public boolean isRes() {
			return this == BikeTrainerMode.RESISTANCE;
		}
		
		public boolean isStd() {
			return this == BikeTrainerMode.STANDARD;
		}

	}

	/**
	 * Add a listener.
	 */
	public void addListener(Listener listener);

	/**
	 * Remove a listener.
	 */
	public void removeListener(Listener listener);

	/**
	 * Send a SET wheel circumference to KICKR. Any listeners registered via
	 * {@link #addListener(Listener)} will have
	 * {@link Listener#onSetWheelCircumferenceResponse(boolean)} called in
	 * response to this message.
	 * 
	 * @param wheelCircumferenceMM
	 *            in MM.
	 * @return true if the message was sent; false if the message could not be
	 *         sent (e.g. due to KICKR not being properly connected.)
	 */
	public boolean sendSetWheelCircumference(float wheelCircumferenceMM);

	/**
	 * @return the MOST RECENTLY KNOWN BikeTrainerMode (according to the most
	 *         recent onGetBikeTrainerModeResponse() or
	 *         onSetBikeTrainerModeResponse()).
	 */
	public BikeTrainerMode getBikeTrainerMode();

	/**
	 * Send a GET BikeTrainer mode message to KICKR. Any listeners registered
	 * via {@link #addListener(Listener)} will have
	 * {@link Listener#onGetBikeTrainerModeResponse(boolean, BikeTrainerMode)}
	 * called in response to this message.
	 * 
	 * @return true if the message was sent; false if the message could not be
	 *         sent (e.g. due to KICKR not being properly connected.)
	 */
	public boolean sendGetBikeTrainerMode();

	/**
	 * Sets the target grade to use. Any listeners registered via
	 * {@link #addListener(Listener)} will have
	 * {@link Listener#onSetSimModeGradeResponse(boolean)} called in response to
	 * this message.
	 * 
	 * @param grade
	 *            in units WHOLE PERCENT
	 * 
	 * @return true if the message was sent; false if the message could not be
	 *         sent (e.g. due to KICKR not being properly connected.)
	 */
	public boolean sendSetSimModeGrade(float grade);

	/**
	 * Sets the target rolling resistance to use. Any listeners registered via
	 * {@link #addListener(Listener)} will have
	 * {@link Listener#onSetSimModeRollingResistanceResponse(boolean)} called in
	 * response to this message.
	 * 
	 * @param rollingResistance
	 *            in kg/metric ton
	 * 
	 * @return true if the message was sent; false if the message could not be
	 *         sent (e.g. due to KICKR not being properly connected.)
	 */
	public boolean sendSetSimModeRollingResistance(float rollingResistance);

	/**
	 * Sets the target wind resistance to use. Any listeners registered via
	 * {@link #addListener(Listener)} will have
	 * {@link Listener#onSetSimModeWindResistanceResponse(boolean)} called in
	 * response to this message.
	 * 
	 * @param windResistance
	 *            resistance slope in kg/m^2
	 * 
	 * @return true if the message was sent; false if the message could not be
	 *         sent (e.g. due to KICKR not being properly connected.)
	 */
	public boolean sendSetSimModeWindResistance(float windResistance);

	/**
	 * Sets the target wind speed to use. Any listeners registered via
	 * {@link #addListener(Listener)} will have
	 * {@link Listener#onSetSimModeWindSpeedResponse(boolean)} called in
	 * response to this message.
	 * 
	 * @param windSpeedMPS
	 *            speed in m/s; positive = wind is in the same (forward)
	 *            direction as travel of the bike
	 * 
	 * @return true if the message was sent; false if the message could not be
	 *         sent (e.g. due to KICKR not being properly connected.)
	 */
	public boolean sendSetSimModeWindSpeed(float windSpeedMPS);

	/**
	 * Sets the target weight to use.
	 * 
	 * @param weightKG
	 *            kilograms
	 * 
	 * @return true if the message was sent; false if the message could not be
	 *         sent (e.g. due to KICKR not being properly connected.)
	 */
	public boolean sendSetSimModeWeight(float weightKG);

	/**
	 * Sets the target for SIM mode. Target grade, rolling resistance, and wind
	 * resistance can be set simultaneously with a single message. Any listeners
	 * registered via {@link #addListener(Listener)} will have
	 * {@link Listener#onSetSimModeGradeResponse(boolean)},
	 * {@link Listener#onSetSimModeRollingResistanceResponse(boolean)}, and
	 * {@link Listener#onSetSimModeWindResistanceResponse(boolean)} called
	 * appropriately in response to this message.
	 * 
	 * @return true if the message was sent; false if the message could not be
	 *         sent (e.g. due to KICKR not being properly connected.)
	 */
	public boolean sendSetSimMode(float grade, float rollingResistance, float windResistance);

	/**
	 * Sets the target for ERG mode.
	 * 
	 * @param ergModePowerWatts
	 *            whole watts
	 * @return true if the message was sent; false if the message could not be
	 *         sent (e.g. due to KICKR not being properly connected.)
	 */
	public boolean sendSetErgMode(int ergModePowerWatts);

	/**
	 * Sets the target for STANDARD mode.
	 * 
	 * @param standardModeLevel, from 1-1000
	 * @return true if the message was sent; false if the message could not be
	 *         sent (e.g. due to KICKR not being properly connected.)
	 */
	public boolean sendSetStandardMode(int standardModeLevel);

	/**
	 * Sets the target for RESISTANCE mode.
	 * 
	 * @param resistanceModeResistancePercent, in WHOLE PERCENT
	 * @return true if the message was sent; false if the message could not be
	 *         sent (e.g. due to KICKR not being properly connected.)
	 */
	public boolean sendSetResistanceMode(float resistanceModeResistancePercent);

	/**
	 * @return the MOST RECENTLY KNOWN wheel circumference.
	 */
	public float getWheelCircumference();
	
	/**
	 * @return the MOST RECENTLY KNOWN ERG mode power.
	 */
	public int getErgModePower();
	
	/**
	 * @return the MOST RECENTLY KNOWN STANDARD mode level.
	 */
	public int getStandardModeLevel();
	
	/**
	 * @return the MOST RECENTLY KNOWN RESISTANCE mode resistance (whole percent).
	 */
	public float getResistanceModeResistance();
	
	/**
	 * @return the MOST RECENTLY KNOWN SIM mode grade (whole percent).
	 */
	public float getSimModeGrade();
	
	/**
	 * @return the MOST RECENTLY KNOWN SIM mode rolling resistance (kg/mt).
	 */
	public float getSimModeRollingResistanceCoefficient();
	
	/**
	 * @return the MOST RECENTLY KNOWN SIM mode wind resistance (kg/m^2).
	 */
	public float getSimModeWindResistanceCoefficient();
	
	/**
	 * @return the MOST RECENTLY KNOWN SIM mode wind speed (m/s).
	 */
	public float getSimModeWindSpeed();
	
	/**
	 * @return the MOST RECENTLY KNOWN SIM mode weight (kg).
	 */
	public float getSimModeWeight();

}
