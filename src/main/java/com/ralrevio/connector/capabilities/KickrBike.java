/*
 * Declares the KICKR BIKE capability: shifting type, brake location, front and rear gear
 * configuration, and health data. Each value has a getter plus get and set senders that return
 * nothing, so callers get no signal about whether a send succeeded. Event kinds are int constants
 * with a readable name mapping.
 */
package com.ralrevio.connector.capabilities;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.crux.data_types.CruxBikeGearCfg;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface KickrBike {

	interface HealthData {

		int getShifterVariant(int index);
	}

	/**
	 * An abstract class rather than an interface, with empty default bodies, so a subclass
	 * overrides only the callbacks it needs.
	 */
	abstract class Listener {

		public void onBikeConfigResponse(int shifterType, int shifterVariant, int brakeLocation, @Nullable CruxBikeGearCfg frontGearConfig, @Nullable CruxBikeGearCfg rearGearConfig) {
			// Default implementation does nothing
		}

		public void onGetHealthData(int index, @NonNull HealthData data) {
			// Default implementation does nothing
		}
	}

	public static class KickrBikeEventType {

		public static final int	EVENT		   = 0;
		public static final int	SET_SUCCESS	 = 1;
		public static final int	SET_FAILED	  = 2;
		public static final int	GET_SUCCESS	 = 3;
		public static final int	GET_FAILED	  = 4;

		@IntDef({EVENT, SET_SUCCESS, SET_FAILED, GET_SUCCESS, GET_FAILED})
		@Retention(RetentionPolicy.SOURCE)
		public @interface KickrBikeEventTypeEnum {
		}

		/**
		 * Unlisted values keep their number in the name; for example, 9 gives "UNKNOWN_9".
		 */
		public static String toString(@KickrBikeEventTypeEnum int eventType) {
			switch (eventType) {
			case EVENT:
				return "EVENT";

			case SET_SUCCESS:
				return "SET_SUCCESS";

			case SET_FAILED:
				return "SET_FAILED";

			case GET_SUCCESS:
				return "GET_SUCCESS";

			case GET_FAILED:
				return "GET_FAILED";

			default:
				return "UNKNOWN_" + eventType;
			}
		}
	}

	int		 getShiftingCfgType();
	void	sendGetShiftingCfgType();
	void	sendSetShiftingCfgType(int shifter, int type);

	int		 getBrakeLocation();
	void	sendGetBrakeLocation();
	void	sendSetBrakeLocation(int brakeLocation);

	@Nullable
	CruxBikeGearCfg getGearCfgFront();
	void			sendGetGearCfgFront();
	void			sendSetGearCfgFront(CruxBikeGearCfg front, int enabled);
	/**
	 * Takes a chainring count and a tooth count alongside the front config, unlike
	 * sendSetGearCfgFront, which takes an enabled flag.
	 */
	void			sendSetFrontProfileData(CruxBikeGearCfg front, int chainrings, int teeth);

	@Nullable
	CruxBikeGearCfg getGearCfgRear();
	void			sendGetGearCfgRear();
	void			sendSetGearCfgRear(CruxBikeGearCfg rear, int enabled);

	/**
	 * Nullable, so callers must handle the case where no health data is held.
	 */
	@Nullable
	HealthData	   getHealthData();
	void			sendGetHealthData();

	void	addListener(@NonNull Listener listener);
	void	removeListener(@NonNull Listener listener);
}
