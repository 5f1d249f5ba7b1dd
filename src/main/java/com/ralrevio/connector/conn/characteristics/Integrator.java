/*
 * Integrates a sampled rate into an event count using the trapezoid rule. The constructor records
 * the first sample, and each registerRate call converts the new rate to events per millisecond. It
 * then adds the trapezoid area since the previous sample to accumulatedEvents and advances
 * lastTimeMs. getAvgRate converts the total back into rateType units over the span since
 * firstTimeMs. reset starts a new span at the last sample while keeping the last rate.
 */
package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.log.Logger;

/**
 * Integrates a rate over time, interpolating linearly between successive samples.
 */
public class Integrator {

	public static enum RateType {
		PER_MINUTE, PER_SECOND;
	}

	/**
	 * Converts a rate in rateType units to events per millisecond, e.g. 120 per minute gives
	 * 120/60000 = 0.002.
	 */
	public static double getEventsPerMs(RateType rateType, double lastRate) {
		switch (rateType) {
		case PER_SECOND:
			return lastRate / 1000.0;
		case PER_MINUTE:
			return lastRate / 60000.0;
		}

		// Reached only if rateType matches no case, and then the result falls back to 0.
		Logger.assert_("Unexpected enum constant " + rateType);
		return 0;
	}

	public final RateType rateType;

	public double lastEventsPerMs;

	public double accumulatedEvents;

	public long samples;

	public long lastTimeMs;
	public long firstTimeMs;
	public double lastRate;

	public long deltaMs;
	public double deltaEvents;

	public Integrator(RateType rateType, double lastRate, long lastTimeMs) {
		this.rateType = rateType;
		// The initial rate is read in rateType's units.
		this.lastRate = lastRate;
		this.lastEventsPerMs = getEventsPerMs(rateType, lastRate);
		this.lastTimeMs = lastTimeMs;
		this.firstTimeMs = lastTimeMs;
		// samples starts at 0, so the first sample counts as 1.
		this.samples++;
	}

	public double getAccumulatedEvents() {
		return accumulatedEvents;
	}

	public long getAccumulationTimeMs() {
		return this.lastTimeMs - this.firstTimeMs;
	}

	public double getAvgRate() {
		// Returns the last rate unchanged when nothing has accumulated, which also avoids 0/0
		// right after construction or reset, when the span is zero.
		if (this.accumulatedEvents == 0) {
			return this.lastRate;
		} else {
			final double avgEventsPerMillisecond = this.accumulatedEvents / (this.lastTimeMs - this.firstTimeMs);

			switch (rateType) {
			case PER_SECOND:
				return avgEventsPerMillisecond * 1000.0;
			case PER_MINUTE:
				return avgEventsPerMillisecond * 1000.0 * 60.0;
			}

			Logger.assert_("Unexpected enum constant " + rateType);
			return 0;
		}
	}

	public double getDeltaEvents() {
		return this.deltaEvents;
	}

	public long getDeltaMs() {
		return this.deltaMs;
	}

	public double getLastRate() {
		return lastRate;
	}

	public long getLastTimeMs() {
		return lastTimeMs;
	}

	public RateType getRateType() {
		return rateType;
	}

	public void registerRate(double newRate, long timeMs) {
		this.deltaMs = timeMs - this.lastTimeMs;

		final double newEventsPerMs = getEventsPerMs(this.rateType, newRate);

		// Trapezoid area: the old rate times the width plus half the rate change times the width,
		// e.g. 0.001 and 0.003 events/ms over 1000 ms give 1 + 1 = 2 events. A timeMs earlier than
		// lastTimeMs gives a negative deltaMs and negative events.
		double interpolatedEvents = this.lastEventsPerMs * this.deltaMs + (newEventsPerMs - this.lastEventsPerMs)
				* this.deltaMs * 0.5;

		this.deltaEvents = interpolatedEvents;
		this.accumulatedEvents += this.deltaEvents;
		// Must follow the interpolation, which still needs the previous rate.
		this.lastEventsPerMs = newEventsPerMs;
		this.samples++;
		this.lastRate = newRate;
		this.lastTimeMs = timeMs;
	}

	public void reset() {
		this.samples = 1;
		// The new span begins at the last sample, so getAccumulationTimeMs returns 0 until the
		// next registerRate.
		this.firstTimeMs = this.lastTimeMs;
		this.lastEventsPerMs = getEventsPerMs(this.rateType, this.lastRate);
		this.accumulatedEvents = 0.0;
		this.deltaMs = 0;
		this.deltaEvents = 0.0;
	}

	@Override
	public String toString() {
		return "Integrator [" //
				+ this.rateType //
				+ " lastEventsPerMs=" + this.lastEventsPerMs //
				+ " accumEvents=" + this.accumulatedEvents //
				+ " samples=" + this.samples //
				+ " lastTimeMs=" + this.lastTimeMs //
				+ " firstTimeMs=" + this.firstTimeMs //
				+ " lastRate=" + this.lastRate //
				+ " avgRate=" + this.getAvgRate() //
				+ "]";
	}

}
