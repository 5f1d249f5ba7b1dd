/*
 * Declares the advanced KICKR capability: wheel base, hub height, tilt limits, zero tilt offset,
 * tilt mode, target tilt and current tilt. Most values pair a send method, which returns a
 * boolean, with a nullable getter, so callers must handle a missing value. Listener callbacks
 * carry a request id alongside the value. Event types are plain int constants, and tilt modes map
 * to and from numeric codes.
 */
package com.ralrevio.connector.capabilities;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface KickrAdvanced {

	public interface Listener {

		public void onWheelBase(int requestId, Integer wheelBaseMM);

		public void onHubHeight(int requestId, Integer hubHeightMM);

		public void onTiltLimits(int requestId, Double minimumDegress, Double maximumDegrees);

		public void onZeroTiltOffset(int requestId, Float zeroTiltingOffsetDegrees);

		public void onTiltMode(int requestId, TiltMode tiltMode);

		public void onTargetTilt(int requestId, Double targetTiltDegrees);

		public void onTilt(int requestId, Double tiltDegrees);

		public void onDeviceAvailability(boolean available);

	}

	/**
	 * The event kinds are plain ints checked only by the IntDef, which has source retention, so
	 * any int can still reach toString at runtime.
	 */
	public static class KickrAdvancedEventType {

		public static final int				     EVENT			   = 0;
		public static final int				     SET_SUCCESS	  = 1;
		public static final int				     SET_FAILED		  = 2;
		public static final int				     GET_SUCCESS		 = 3;
		public static final int				     GET_FAILED		  = 4;

		@IntDef({
			EVENT,
			SET_SUCCESS,
			SET_FAILED,
			GET_SUCCESS,
			GET_FAILED
		})
		@Retention(RetentionPolicy.SOURCE)
		public @interface KickrAdvancedEventTypeEnum {
		}

		/**
		 * Values outside 0 to 4 fall to the default and return "INVALID" rather than throwing; for
		 * example, 7 gives "INVALID".
		 */
		public static String toString(@KickrAdvancedEventTypeEnum int eventType) {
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
				return "INVALID";
			}
		}
	}

	public enum TiltMode {

		UNLOCKED  (0),
		LOCKED    (1),
		/**
		 * UNKNOWN has code 0xFF, which is 255, so fromCode(255) returns UNKNOWN rather than null.
		 */
		UNKNOWN   (0xFF),

		;

		public static final TiltMode[]	VALUES = TiltMode.values();

		@Nullable
		public static TiltMode fromCode(int code) {
			// Linear scan over the three values, returning the first whose code matches. The codes
			// are distinct, so at most one can match, and a code such as 2 yields null.
			for (TiltMode mode : VALUES) {
				if (mode.code == code)
					return mode;
			}
			return null;
		}

		@NonNull
		public static TiltMode fromCode(int code, @NonNull TiltMode defVal) {
			// Swaps a null lookup for the caller's default: fromCode(2, UNKNOWN) gives UNKNOWN,
			// while fromCode(1, UNKNOWN) gives LOCKED.
			TiltMode mode = fromCode(code);
			return (mode != null) ? mode : defVal;
		}

		public final int				  code;

		private TiltMode(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}

	/**
	 * Add a listener.
	 */
	void addListener(@NonNull Listener listener);

	/**
	 * Remove a listener.
	 */
	void removeListener(@NonNull Listener listener);

	@Nullable
	Integer getWheelBase();

	boolean sendGetWheelBase();

	boolean sendSetWheelBase(int wheelBaseMM);

	@Nullable
	Integer getHubHeight();

	boolean sendGetHubHeight();

	boolean sendSetHubHeight(int hubHeightMM);

	@Nullable
	Double getTiltLimitMinimum();

	@Nullable
	Double getTiltLimitMaximum();

	/**
	 * One request covers both limits, and onTiltLimits reports both together; no setter exists for
	 * the limits.
	 */
	boolean sendGetTiltLimits();

	@Nullable
	Float getZeroTiltOffset();

	boolean sendGetZeroTiltOffset();

	boolean sendSetZeroTiltOffset(float zeroTiltingOffsetDegrees);

	@Nullable
	Boolean getDeviceAvailability();

	@Nullable
	TiltMode getTiltMode();

	boolean sendGetTiltMode();

	boolean sendGetTargetTilt();

	boolean sendSetTargetTilt(double targetTiltDegrees);

	@Nullable
	Double getTargetTilt();

	boolean sendGetTilt();

	@Nullable
	Double getTilt();

}
