package com.ralrevio.common.avg;

import com.ralrevio.common.util.NumberUtils;

import unnamed.StringHelpers;

/**
 * <p>Linear interpolation of an x,y graph to be called with discrete integer x values at a fixed interval.</p>
 * <p>Synchronized.</p> 
 */
public abstract class Interpolator {
	
	public static final long UNSETL = Long.MIN_VALUE;
	public static final double UNSETD = -Double.MAX_VALUE;
	
	/**
	 * Called while the ML lock is held, once per period boundary crossed.
	 */
	public abstract void onInterpolatedValue(long timeMs, double value, double deltaY);
	
	/**
	 * These fields are read and written only inside synchronized (ML).
	 */
	public static class MustLock {
		public long lastRawTime = UNSETL; 
		public double lastRawValue = UNSETD;
		
		public long lastIntTime = UNSETL;  // The time of the previous interpolated value.
		public double lastIntValue = UNSETD;

		private MustLock() {}
	}
	public final MustLock ML = new MustLock(); 
	
	public final int period; 
	public final long maxInterpolationPeriodMs;
	
	/**
	 * @param period The period of the interpolator.
	 * @param maxInterpolationPeriodMs The maximum time interval that will be interpolated, otherwise the interpolator resets.
	 */
	public Interpolator(int period, long maxInterpolationPeriodMs) {
		this.period = period;
		this.maxInterpolationPeriodMs = maxInterpolationPeriodMs;
	}
	
	/**
	 * @param period The period of the interpolator.
	 * @param maxInterpolationPeriodMs The maximum time interval that will be interpolated, otherwise the interpolator resets.
	 */
	public Interpolator(int period, long rawTime, double rawValue, long maxInterpolationPeriodMs) {
		this.period = period;
		this.maxInterpolationPeriodMs = maxInterpolationPeriodMs;
		// add() runs here, so the subclass's onInterpolatedValue fires before the subclass
		// constructor body has run.
		add(rawTime, rawValue);
	}
	
	public int add(long rawTime, double rawValue) {
		
		synchronized (ML) {
			// The first sample, or a gap of at least maxInterpolationPeriodMs, restarts the
			// sequence instead of interpolating across it.
			if (ML.lastRawTime == UNSETL ||
				rawTime - ML.lastRawTime >= maxInterpolationPeriodMs) {
				
				// Start afresh on a period boundary with a zero delta Y.
				
				ML.lastIntTime = NumberUtils.roundDownTo(rawTime, period);
				ML.lastIntValue = rawValue;
				// The raw time is stored as the rounded boundary, so the next interpolation runs
				// from that boundary.
				ML.lastRawTime = ML.lastIntTime;
				ML.lastRawValue = rawValue;
				onInterpolatedValue(ML.lastIntTime, rawValue, 0);
				return 1;
			}
			
			long intTime   = ML.lastIntTime;
			long rawTime0  = ML.lastRawTime;
			double rawVal0 = ML.lastRawValue;
			
			int result = 0;
			
			// Emits one value for each period boundary up to and including rawTime, and none if
			// rawTime is still before the next one. Example: period 1000, last boundary 2000, new
			// raw time 4500 gives outputs at 3000 (fraction 0.4) and 4000 (fraction 0.8).
			while (intTime + period <= rawTime) {
				intTime += period;
				double raw = (double) (intTime - rawTime0) / (rawTime - rawTime0);
				double newValue = StringHelpers.scaleAndOffsetDouble(rawValue, rawVal0, raw, rawVal0);
				onInterpolatedValue(intTime, newValue, newValue - ML.lastIntValue);
				ML.lastIntTime = intTime;
				ML.lastIntValue = newValue;
				result++;
			}
			
			ML.lastRawTime = rawTime;
			ML.lastRawValue = rawValue;
			return result;
		}
	}
	
	public boolean isInitialised() {
		synchronized (ML) {
			return ML.lastRawTime != UNSETL;
		}
	}
	
	public void add_Dt_Dy(long deltaTime, double deltaY) {
		synchronized (ML) {
			// Before any sample, the deltas are taken as absolute values. The nested add() locks
			// ML again, which Java monitors allow.
			long rawTime = (ML.lastRawTime != UNSETL) ? deltaTime + ML.lastRawTime : deltaTime;
			double rawValue = (ML.lastRawValue != UNSETD) ? deltaY + ML.lastRawValue : deltaY;
			add(rawTime, rawValue);
		}
	}
	
	public void add_Dy(long rawTime, double deltaY) {
		synchronized (ML) {
			double rawValue = (ML.lastRawValue != UNSETD) ? deltaY + ML.lastRawValue : deltaY;
			add(rawTime, rawValue);
		}
	}
	
	public void reset() {
		synchronized (ML) {
			ML.lastRawTime = UNSETL; 
			ML.lastRawValue = UNSETD;
			ML.lastIntTime = UNSETL;
			ML.lastIntValue = UNSETD;
		}
	}
}
