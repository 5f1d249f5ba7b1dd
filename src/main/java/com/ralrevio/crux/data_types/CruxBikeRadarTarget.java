/*
 * Wraps a native radar target record, given as a pointer, in a new native object whose threat
 * level, side, range and relative speed are read back through native getters on mCppObj at each
 * call. The constant classes give the integer codes those getters return. The static
 * resolveThreatLevel folds a list of targets into one overall level. onDestroyCppObj is the hook
 * that frees the native object made in the constructor.
 */
package com.ralrevio.crux.data_types;

import com.ralrevio.common.log.LogCounter;
import com.ralrevio.common.util.Array;
import com.ralrevio.crux.CruxObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("javadoc")
public class CruxBikeRadarTarget extends CruxObject {

	public static final float MAX_RANGE_M = 196.875f;

	public static final String TAG = "CruxBikeRadarTarget";

	public static LogCounter sLogCounter = new LogCounter(TAG, 50);

	public static class CruxBikeRadarTargetThreatLevel {
		public static final int NO_THREAT = 0;
		public static final int VEHICLE_APPROACH = 1;
		public static final int VEHICLE_FAST_APPROACH = 2;
		public static final int UNKNOWN = 255;

		@Retention(RetentionPolicy.SOURCE)
		public @interface CruxBikeRadarTargetThreatLevelEnum {}
	}

	public static class CruxBikeRadarTargetThreatSide {
		public static final int BEHIND = 0;
		public static final int RIGHT = 1;
		public static final int LEFT = 2;
		public static final int UNKNOWN = 255;

		@Retention(RetentionPolicy.SOURCE)
		public @interface CruxRadarTargetThreatSideEnum {}
	}

	public CruxBikeRadarTarget(long cppPtr) {
		// Each construction bumps the shared counter before the native object is created.
		sLogCounter.increment();
		long ptr = create_cpp_obj(cppPtr);
		initCppObj(ptr);
	}

	/**
	 * Read from the native object each time, so the value follows native state rather than a Java
	 * copy.
	 */
	public @CruxBikeRadarTargetThreatLevel.CruxBikeRadarTargetThreatLevelEnum
	int getThreatLevel() {
		return get_threat_level(mCppObj);
	}

	public @CruxBikeRadarTargetThreatSide.CruxRadarTargetThreatSideEnum
	int getSide() {
		return get_side(mCppObj);
	}

	public float getRangeM() {
		return get_range_m(mCppObj);
	}

	public float getRelSpeedMps() {
		return get_rel_speed_mps(mCppObj);
	}

	@Override
	public void onDestroyCppObj(long ptr) {
		destroy_cpp_obj(ptr);
	}

	@Override
	public String toString() {
		// Calls all four native getters, so it needs a live native object like any other getter.
		return new StringBuilder(TAG)
		.append(" [")
		.append("threatLevel=").append(getThreatLevel())
		.append(" side=").append(getSide())
		.append(" rangeM=").append(getRangeM())
		.append(" relSpeedMps=").append(getRelSpeedMps())
		.append(']')
		.toString();
	}

	/**
	 * Returns NO_THREAT for an empty list, and otherwise the highest known level, where UNKNOWN
	 * (255) only stands while nothing better has been seen; for levels [UNKNOWN, 1, 2] the first
	 * sets 255, the second replaces it because the running value is UNKNOWN, and the third gives
	 * 2. If every target is UNKNOWN the result stays UNKNOWN.
	 */
	public static
	int resolveThreatLevel(Array<CruxBikeRadarTarget> targets) {
		if (targets.isEmpty()) {
            return CruxBikeRadarTargetThreatLevel.NO_THREAT;
        }

		int weightedThreat = CruxBikeRadarTargetThreatLevel.UNKNOWN;

		for (CruxBikeRadarTarget target : targets) {
			int threatLevel = target.getThreatLevel();

			// Checked first so that the 255 start value, which would otherwise beat every real
			// level in the greater-than test, is replaced by whatever level comes next.
			if (weightedThreat == CruxBikeRadarTargetThreatLevel.UNKNOWN) {
				weightedThreat = threatLevel;
			} else if (threatLevel == CruxBikeRadarTargetThreatLevel.UNKNOWN) {
				// ignore
			} else if (threatLevel > weightedThreat){
				weightedThreat = threatLevel;
			}
		}

		return weightedThreat;
	}

	private native long create_cpp_obj(long cppPtr);

	private native void destroy_cpp_obj(long ptr);

	private native int get_threat_level(long ptr);

	private native int get_side(long ptr);

	private native float get_range_m(long ptr);

	private native float get_rel_speed_mps(long ptr);

	@Override
	public String TAG() {
		return TAG;
	}
}
