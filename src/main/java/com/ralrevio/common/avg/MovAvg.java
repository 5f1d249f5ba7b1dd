/*
 * Keeps the entries that fall within periodMs of the newest one, with a running sum, min and max,
 * and derives the average, the extremes and a per-second slope from them. add(Entry) does all the
 * upkeep: it appends, updates the aggregates, trims old entries from the front, and rescans min
 * and max only when a trimmed entry held one of them. Trimming relies on entries arriving in time
 * order, since it stops at the first entry still inside the window. Every public method is
 * synchronized on the instance.
 */
package com.ralrevio.common.avg;

import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.util.Array;
import com.ralrevio.crux.track.CruxAvgType;

import java.util.Iterator;

import unnamed.StringHelpers;

/**
 * Bounded average, min and max.
 */
public class MovAvg {

	public static class Entry {
		public final long timeMs;
		public final double value;

		public Entry(long timeMs, double value) {
			this.timeMs = timeMs;
			this.value = value;
		}

		@Override
		public String toString() {
			return StringHelpers.appendDoubleChar(StringHelpers.newBuilderOf("MovAvg.Entry [").append(timeMs).append(" "), value, ']');
		}
	}

	public static final double UNSET = -Double.MAX_VALUE;

	// 1000 * 30 * 60

	public static final int MS_20S = 20000;
	public static final int MS_60S = 60000;
	public static final int MS_30M = 1800000;

	public final long periodMs;

	public final Array<Entry> entries = new Array<Entry>();

	public boolean isFull = false;

	public double min = UNSET;
	public double max = UNSET;
	public double sum = 0;

	public MovAvg(TimePeriod period) {
		this.periodMs = period.asMs();
	}

	public MovAvg(long periodMs) {
		this.periodMs = periodMs;
	}

	/**
	 * Returns the accumulated average, will return 0 when slope is 0
	 */
	public synchronized double accumAvg(double defaultValue) {
		// Slope between the oldest and newest kept entries in value per second; e.g. 3 at 0 ms and
		// 9 at 2000 ms give 3. It needs two entries and a positive span, otherwise it returns the
		// default.
		double result = defaultValue;
		if (entries.size() > 1) {
			Entry first = entries.getFirst();
			Entry last = entries.getLast();

			long timeSpanMs = last.timeMs - first.timeMs;
			if (timeSpanMs > 0) {
				result = (last.value - first.value) / (timeSpanMs / 1000.0);
			}
		}
		return result;
	}

	public synchronized MovAvg add(long timeMs, double value) {
		return add(new Entry(timeMs, value));
	}

	public synchronized void add_Dt(long timeMsDelta, double value) {
		// With no last entry, the add_D* methods use the given deltas as absolute values.
		Entry lastEntry = entries.getLast();
		if (lastEntry == null) {
			add(timeMsDelta, value);
		} else {
			add(lastEntry.timeMs + timeMsDelta, value);
		}
	}

	public synchronized void add_Dt_Dy(long timeMsDelta, double valueDelta) {
		Entry lastEntry = entries.getLast();
		if (lastEntry == null) {
			add(timeMsDelta, valueDelta);
		} else {
			add(lastEntry.timeMs + timeMsDelta, lastEntry.value + valueDelta);
		}
	}

	public synchronized void add_Dy(long timeMs, double valueDelta) {
		Entry lastEntry = entries.getLast();
		if (lastEntry == null) {
			add(timeMs, valueDelta);
		} else {
			add(timeMs, lastEntry.value + valueDelta);
		}
	}

	public synchronized double avg(double defaultValue) {
		return (entries.size() > 0) ? (sum / entries.size()) : defaultValue;
	}

	public synchronized int count() {
		return entries.size();
	}

	public synchronized double get(CruxAvgType avgType, double defaultValue) {
		// Only AVG, MAX, MIN and ACCUM_OVER_TIME are served; any other type, or an empty window,
		// gives the default.
		if (count() > 0) {
			switch (avgType) {
			case AVG:
				return avg(defaultValue);
			case MAX:
				return max(defaultValue);
			case MIN:
				return min(defaultValue);
			case ACCUM_OVER_TIME:
				return accumAvg(defaultValue);
			default:
				return defaultValue;
			}
		} else {
			return defaultValue;
		}
	}

	public synchronized double getIfFull(CruxAvgType avgType, double defaultValue) {
		if (isFull()) {
			return get(avgType, defaultValue);
		} else {
			return defaultValue;
		}
	}

	public synchronized boolean isFull() {
		return isFull;
	}

	public synchronized double max(double defaultValue) {
		return (max != UNSET) ? max : defaultValue;
	}

	public synchronized double min(double defaultValue) {
		return (min != UNSET) ? min : defaultValue;
	}

	public synchronized MovAvg reset() {
		sum = 0;
		min = UNSET;
		max = UNSET;
		entries.clear();
		isFull = false;
		return this;
	}

	public synchronized double sum() {
		return sum;
	}

	public synchronized long timeMs() {
		Entry entry = entries.getLast();
		return (entry != null) ? entry.timeMs : 0L;
	}

	public synchronized long timeRangeMs() {
		if (entries.size() > 1) {
			Entry lastEntry = entries.getLast();
			Entry firstEntry = entries.getFirst();
			return lastEntry.timeMs - firstEntry.timeMs;
		} else {
			return 0L;
		}
	}

	public synchronized MovAvg add(Entry entry) {
		entries.add(entry);

		sum += entry.value;

		boolean maybeNewMax = false;
		if (max == UNSET || entry.value > max) {
			max = entry.value;
			maybeNewMax = true; // We know this is definitely the new max
		}

		boolean maybeNewMin = false;
		if (min == UNSET || entry.value < min) {
			min = entry.value;
			maybeNewMin = true; // We know this is definitely the new min
		}

		boolean invalidatedMax = false;
		boolean invalidatedMin = false;

		for (Iterator<MovAvg.Entry> iter = entries.iterator(); iter.hasNext();) {
			Entry e = iter.next();
			// With periodMs 1000 and entries at 0 and 500, adding 1600 removes 0 because the size
			// was 3. The entry at 500 is also out of range but stays, because only two entries
			// remain. isFull still becomes true, and the new entry then ends the loop.
			if (entry.timeMs - e.timeMs > periodMs) {
				if (entries.size() > 2) { // Keep yourself and uncut neighbour
					iter.remove();

					// When the new entry has just set the max, it still holds that value, so
					// removing an equal older entry needs no rescan; the same holds for min.
					if (!maybeNewMax && e.value == max) {
						invalidatedMax = true;
					}

					if (!maybeNewMin && e.value == min) {
						invalidatedMin = true;
					}

					sum -= e.value;
				}
				isFull = true;
			} else {
				break;
			}
		}

		// Rescans both extremes over the remaining entries, which always include the new one.
		if (invalidatedMax || invalidatedMin) {
			max = UNSET;
			min = UNSET;
			for (Entry e : entries) {
				if (max == UNSET || e.value > max) {
					max = e.value;
				}
				if (min == UNSET || e.value < min) {
					min = e.value;
				}
			}
		}

		return this;
	}

}
