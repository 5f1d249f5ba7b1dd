package com.ralrevio.connector.capabilities;

import android.util.SparseArray;

public interface CycleMotion extends Capability {
	
	/**
	 * Rider stance reported by the sensor, keyed by numeric code.
	 */
	public static enum RiderPosition {
		
		/** 1 or more values are not available. */
		NOT_AVAILABLE(0),
		
		/** Sensor can not determine stand / sit. */
		UNKNOWN(1),
		
		/** Rider is sitting. */
		SITTING(2),
		
		/** Rider is standing. */
		STANDING(3),
		
		/** Invalid value. */
		INVALID(255),
		
		;
		
		/**
		 * Filled once from values() in the static block. fromCode returns null for any code
		 * without an entry.
		 */
		public static final SparseArray<RiderPosition> CODE_LOOKUP = new SparseArray<RiderPosition>();
		
		static {
			for (RiderPosition position : RiderPosition.values()) {
				CODE_LOOKUP.put(position.getCode(), position);
			}
		}
		
		public static RiderPosition fromCode(int code) {
			return CODE_LOOKUP.get(code);
		}
		
		public final byte code;
		
		private RiderPosition(int code) {
			this.code = (byte)code;
		}
		
		private int getCode() {
			return code & 0xFF;
		}
	}
	
	public static enum CycleMotionType {
		INDOOR,
		OUTDOOR,
	}
	
}
