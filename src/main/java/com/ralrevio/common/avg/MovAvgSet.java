/*
 * Feeds each sample to one MovAvg per window length, keyed by period in milliseconds, and reads
 * results back by type and period. The same Entry object goes into every MovAvg, and lastEntry
 * keeps it so the add_D* methods can build on it. This class adds no locking beyond what each
 * MovAvg does.
 */
package com.ralrevio.common.avg;

import android.util.SparseArray;

import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.crux.track.CruxAvgType;

/**
 * A collection of moving average datatype trackers (average, min, max) at different time periods.
 *
 */
public class MovAvgSet {
	
	public final SparseArray<MovAvg> mas = new SparseArray<MovAvg>(); // key=periodMs
	
	/**
	 * Wall-clock time of the last add, independent of the sample timestamps; it is -1 before the
	 * first add and after reset().
	 */
	public long lastAddTimeMs = -1L;
	public MovAvg.Entry lastEntry;
	
	public static MovAvgSet fromMs(int...periodsMs) {
		int len = periodsMs.length;
		
		MovAvgSet result = new MovAvgSet();
		for (int i = 0; i < len; ++i) {
			int periodMs = periodsMs[i];
			result.mas.put(periodMs, new MovAvg(periodMs));
		}
		
		return result;
	}
	
	public static MovAvgSet fromSeconds(int...periodSeconds) {
		int len = periodSeconds.length;
		
		MovAvgSet result = new MovAvgSet();
		for (int i = 0; i < len; ++i) {
			// E.g. 30 seconds gives the key 30000.
			int periodMs = 1000 * periodSeconds[i];
			result.mas.put(periodMs, new MovAvg(periodMs));
		}
		
		return result;
	}
	
	public void add(long timeMs, double value) {
		MovAvg.Entry entry = new MovAvg.Entry(timeMs, value);
		
		int size = mas.size();
		for (int i = 0; i < size; ++i) {
			mas.valueAt(i).add(entry);
		}
		
		lastEntry = entry;
		lastAddTimeMs = TimeInstant.nowMs();
	}
	
	public void add_Dt(long timeMsDelta, double value) {
		if (lastEntry == null) throw new AssertionError("add_Dt() requires an initialisation call to add()");
		add(lastEntry.timeMs + timeMsDelta, value);
	}
	
	public void add_Dt_Dy(long timeMsDelta, double valueDelta) {
		// Unlike add_Dt and add_Dy, which throw without a prior add, this seeds a zero sample at
		// time 0, so the first call adds two samples.
		if (lastEntry == null) add(0, 0);
		add(lastEntry.timeMs + timeMsDelta, lastEntry.value + valueDelta);
	}
	
	public void add_Dy(long timeMs, double valueDelta) {
		if (lastEntry == null) throw new AssertionError("add_Dy() requires an initialisation call to add()");
		add(timeMs, lastEntry.value + valueDelta);
	}
	
	public double get(CruxAvgType avgType, int periodMs, double defaultValue) {
		// A period that was never registered gives the default.
		MovAvg ma = mas.get(periodMs);
		if (ma != null) {
			return ma.get(avgType, defaultValue);
		} else {
			return defaultValue;
		}
	}
	
	public double getIfFull(CruxAvgType avgType, int periodMs, double defaultValue) {
		MovAvg ma = mas.get(periodMs);
		if (ma != null) {
			return ma.getIfFull(avgType, defaultValue);
		} else {
			return defaultValue;
		}
	}
	
	public boolean isInitialised() {
		return lastEntry != null;
	}
	
	public long lastAddTimeMs() {
		return lastAddTimeMs;
	}
	
	public void reset() {
		int size = mas.size();
		for (int i = 0; i < size; ++i) {
			mas.valueAt(i).reset();
		}
		lastAddTimeMs = -1L;
		lastEntry = null;
	}
}
