package com.ralrevio.connector.capabilities;

import android.util.SparseArray;

import com.ralrevio.common.log.Log;
import com.ralrevio.common.util.ReadOnlyArray;
import com.ralrevio.common.util.ReadOnlyMap;

/**
 * Capability reporting battery levels for each sensor component and overall.
 */
public interface Battery extends Capability {
	
	public static interface Data extends Capability.Data {
		
		/** @return the overall battery level */
		public BatteryLevel getBatteryLevel();
		
		/** @return the level of the specified sensor. */
		public BatteryLevel getBatteryLevel(SensorComponent sc);

        /** @return the voltage of the least charged battery */
        public Float getLowestBatteryVoltage();
		
		/** @return the number of batteries referenced by this object. */
		public int getBatteryCount();
		
		/** @return the list of SensorComponents included in this object. */
		public ReadOnlyArray<SensorComponent> getSensorComponents();
		
		/** @return the map of sensor components to battery level */
		public ReadOnlyMap<SensorComponent, BatteryLevel> getBatteryLevels();

        /** @return the lowest battery level of all available device batteries */
        public BatteryLevel getLowestBatteryLevel();
	}

	/**
	 * Coarse battery level. UNKNOWN uses code 255, outside the 0..2 range of the known levels.
	 */
	public static enum BatteryLevel {
		CRITICAL(0),
		LOW(1),
		GOOD(2),
		UNKNOWN(255);
		
		public static final BatteryLevel[] VALUES = BatteryLevel.values();
		
		public static SparseArray<BatteryLevel> CODE_LOOKUP = new SparseArray<BatteryLevel>();
		
		static {
			for (BatteryLevel level : BatteryLevel.VALUES) {
				// A duplicate code is only logged. The later constant then overwrites the earlier
				// entry in the lookup.
				if (CODE_LOOKUP.indexOfKey(level.code) >= 0) {
					Log.assert_("Non unique code " + level.code);
				}
				CODE_LOOKUP.put(level.code, level);
			}
		}
		
		/**
		 * Returns null for a code with no entry, e.g. 3.
		 */
		public static BatteryLevel fromCode(int code) {
			return CODE_LOOKUP.get(code);
		}
		
		public final int code;
		
		private BatteryLevel(int code) {
			this.code = code;
		}
		
		public int getCode() {
			return code;
		}
		
		/** @return true if battery level is CRITICAL or LOW */
		public boolean isLow() {
			return this == LOW || this == CRITICAL;
		}

        /**
         * True when that is a lower level than this, ordered CRITICAL < LOW < GOOD.
         * GOOD.isLowerLevel(LOW) is true and LOW.isLowerLevel(GOOD) is false. An UNKNOWN receiver
         * returns true for any argument.
         */
        public boolean isLowerLevel(BatteryLevel that) {
            switch (this) {
                case CRITICAL:
                    return false;
                case LOW:
                    return that == CRITICAL;
                case GOOD:
                    switch (that) {
                        case CRITICAL:
                        case LOW:
                            return true;
                        default:
                            return false;
                    }
                case UNKNOWN:
                    return true;
                default:
                    return false;
            }
        }
	}
	
	/** invoked when response is received. */
	public static interface Listener {
		public void onBatteryData(Battery.Data batteryData);
	}

	public void addListener(Listener listener);
	
	public void removeListener(Listener listener);
	
	public boolean sendReadBatteryData();
	
	public Battery.Data getBatteryData();
}
