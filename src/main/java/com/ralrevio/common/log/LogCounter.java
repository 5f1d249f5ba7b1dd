/*
 * Tracks a current count of outstanding items, the running total of increments and the highest
 * count reached, all under the lock on ML. A verbose Log line is written when the count reaches a
 * multiple of mLimit, and also when an increment brings the count to one.
 */
package com.ralrevio.common.log;

public class LogCounter {
	
	public static class MustLock {
		public long current = 0;
		public long total   = 0;
		public long max     = 0;
		
		private MustLock() {
		}
	}
	
	public final MustLock ML = new MustLock();
	
	public final String mTag;
	public final int mLimit;
	
	public LogCounter(String tag, int limit) {
		mTag = "LogCounter-"+tag;
		mLimit = limit;
	}
	
	public void decrement() {
		synchronized(ML) {
			ML.current--;
			
			// mLimit must be nonzero, or % throws ArithmeticException. With a limit of 100,
			// increments log at 1, 100 and 200, and a drop from 1 to 0 logs because 0 % 100 is 0.
			if ((ML.current % mLimit) == 0) {
				Log.v(mTag, "decrement", ML.current, ML.max, ML.total);
			}
		}
	}
	
	public long getCurrent() {
		synchronized(ML) {
			return ML.current;
		}
	}
	
	public long getMax() {
		synchronized(ML) {
			return ML.max;
		}
	}

	public long getTotal() {
		synchronized(ML) {
			return ML.total;
		}
	}

	public void increment() {
		synchronized(ML) {
			ML.current++;
			ML.total++;
			
			if (ML.current > ML.max) {
				ML.max = ML.current;
			}
			
			if ((ML.current == 1) || ((ML.current % mLimit) == 0)) {
				Log.v(mTag, "increment", ML.current, ML.max, ML.total);
			}
		}
	}
}
