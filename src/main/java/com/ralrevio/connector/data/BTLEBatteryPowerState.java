/*
 * Models the four two-bit fields packed into one battery power state byte, each decoded into its
 * own enum whose codes run from 0 to 3. The byte constructor splits the byte into those fields,
 * the four-argument constructor takes the enums directly, and the default constructor marks every
 * field unknown. Instances are immutable, and all four fields are final and non-null.
 */
package com.ralrevio.connector.data;

import androidx.annotation.NonNull;

/**
 * BTLE Battery Power State.
 *	 
 */
public class BTLEBatteryPowerState {
	
	/**
	 * Present
	 */
	public enum Present {
		
		UNKNOWN(0x0), 
		NOT_SUPPORTED(0x01), 
		NOT_PRESENT(0x02), 
		PRESENT(0x3)
		
		;
		
		/**
		 * Cached copy of values(), so fromCode does not allocate a new array on each lookup.
		 */
		public static final Present[] VALUES = Present.values();
		
		public final int mCode;
		
		private Present(int code) {
			mCode = code;
		}
		
		public int getCode() {
			return mCode;
		}
		
		/**
		 * Linear search over the four constants; any code outside 0..3 falls back to UNKNOWN
		 * rather than throwing.
		 */
		public static Present fromCode(int code) {
			for (Present present : VALUES) {
				if (present.getCode() == code) {
					return present;
				}
			}
			return UNKNOWN;
		}
		
	}

	/**
	 * Charging.
	 */
	public enum Charging {
		
		UNKNOWN(0x0), 
		NOT_CHARGEABLE(0x01), 
		NOT_CHARGING(0x02), 
		CHARGING(0x3)
		
		;
		
		public static final Charging[] VALUES = Charging.values();
		
		public final int mCode;
		
		private Charging(int code) {
			mCode = code;
		}
		
		public int getCode() {
			return mCode;
		}
		
		public static Charging fromCode(int code) {
			for (Charging charging : VALUES) {
				if (charging.getCode() == code) {
					return charging;
				}
			}
			return UNKNOWN;
		}
		
	}
	
	/**
	 * Discharging.
	 */
	public enum Discharging {
		
		UNKNOWN(0x0), 
		NOT_SUPPORTED(0x01), 
		NOT_DISCHARGING(0x02), 
		DISCHARGING(0x3)
		
		;
		
		public static final Discharging[] VALUES = Discharging.values();
		
		public final int mCode;
		
		private Discharging(int code) {
			mCode = code;
		}
		
		public int getCode() {
			return mCode;
		}
		
		public static Discharging fromCode(int code) {
			for (Discharging discharging : VALUES) {
				if (discharging.getCode() == code) {
					return discharging;
				}
			}
			return UNKNOWN;
		}
		
	}
	
	/**
	 * Critical
	 */
	public enum Critical {
		
		UNKNOWN(0x0), 
		NOT_SUPPORTED(0x01), 
		GOOD_LEVEL(0x02), 
		CRITICALLY_LOW_LEVEL(0x3)
		
		;
		
		public static final Critical[] VALUES = Critical.values();
		
		public final int mCode;
		
		private Critical(int code) {
			mCode = code;
		}
		
		public int getCode() {
			return mCode;
		}
		
		public static Critical fromCode(int code) {
			for (Critical critical : VALUES) {
				if (critical.getCode() == code) {
					return critical;
				}
			}
			return UNKNOWN;
		}
		
	}
	
	@NonNull
	public final Present mPresent;
	@NonNull
	public final Charging mCharging;
	@NonNull
	public final Discharging mDischarging;
	@NonNull
	public final Critical mCritical;
	

	public BTLEBatteryPowerState() {
		this(Present.UNKNOWN, Discharging.UNKNOWN, Charging.UNKNOWN, Critical.UNKNOWN);
	}

	/**
	 * Bits 0-1 hold present, 2-3 discharging, 4-5 charging and 6-7 critical, and masking after
	 * each shift drops the sign bits copied in when a negative byte widens to int. Example: 0xB6
	 * is 10 11 01 10, which gives critical GOOD_LEVEL, charging CHARGING, discharging
	 * NOT_SUPPORTED and present NOT_PRESENT.
	 */
	public BTLEBatteryPowerState(byte data) {
		mPresent = Present.fromCode((0x03 & data) >> 0);
		mDischarging = Discharging.fromCode((data >> 2) & 0x03);
		mCharging = Charging.fromCode((data >> 4) & 0x03);
		mCritical = Critical.fromCode((data >> 6) & 0x03);
	}

	/**
	 * The parameter order is present, discharging, charging, critical, which differs from the
	 * field declaration order, so callers must pass the arguments in this order.
	 */
	public BTLEBatteryPowerState(@NonNull Present present, @NonNull Discharging discharging, @NonNull Charging charging,
			@NonNull Critical critical) {
		mPresent = present;
		mDischarging = discharging;
		mCharging = charging;
		mCritical = critical;
	}

	@NonNull
	public Charging getCharging() {
		return mCharging;
	}

	@NonNull
	public Critical getCritical() {
		return mCritical;
	}

	@NonNull
	public Discharging getDischarging() {
		return mDischarging;
	}

	@NonNull
	public Present getPresent() {
		return mPresent;
	}

	@Override
	public String toString() {
		return new StringBuilder("BTLEBatteryPowerState [present=").append(mPresent).append(", charging=")
				.append(mCharging).append(", discharging=").append(mDischarging).append(", critical=").append(mCritical)
				.append("]").toString();
	}

}
