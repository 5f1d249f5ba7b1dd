package com.ralrevio.common.datatypes;

import com.ralrevio.common.log.LogCounter;

import java.text.DecimalFormat;

/**
 * Immutable rate stored in events per second. Other units are converted on the way in and out.
 */
public class Rate {
	
	public static final String TAG = Rate.class.getSimpleName();
	public static final DecimalFormat DF2 = new DecimalFormat("#.00");
	public static final LogCounter sAllocCounter = new LogCounter(TAG, 100);
	public static final Rate ZERO = new Rate(0);

	public final double eventsPerSecond;

	public Rate(double eventsPerSecond) {
		sAllocCounter.increment();
		this.eventsPerSecond = eventsPerSecond;
	}
	
	public static Rate fromEventsPerSecond(double eventsPerSecond) {
		return new Rate(eventsPerSecond);
	}

	public static Rate fromEventsPerMillisecond(double eventsPerMillisecond) {
		return new Rate(eventsPerMillisecond * 1000);
	}
	
	public static Rate fromEventsPerMinute(double eventsPerMinute) {
		// 90 per minute becomes 1.5 per second.
		return new Rate(eventsPerMinute / 60);
	}
	
	public static Rate fromEventsPerHour(double eventsPerHour) {
		return new Rate(eventsPerHour / 3600);
	}
	
	public double asEventsPerMillisecond() {
		return eventsPerSecond / 1000;
	}
	
	public double asEventsPerSecond() {
		return eventsPerSecond;
	}
	
	public double asEventsPerMinute() {
		return eventsPerSecond * 60;
	}

	public double asEventsPerHour() {
		return eventsPerSecond * 3600;
	}
	
	/**
	 * @param ms elapsed time in milliseconds
	 * @return the number of events occurring uniformly over the specified period  
	 */
	public double getEventsOverPeriod(long ms) {
		double seconds = ms / 1000.0;
		return asEventsPerSecond() * seconds;
	}
	
	/**
	 * @param ms elapsed time
	 * @return the number of events occurring uniformly from this rate to final rate in the specified period  
	 */
	public double getEventsOverPeriod(Rate finalRate, double ms) {
		// ms is milliseconds and may be fractional. The rate is taken to change linearly from this
		// rate to finalRate.
		return Rate.getEventsOverPeriod(this.asEventsPerSecond(), finalRate.asEventsPerSecond(), ms);
	}
	
	/**
	 * @param ms elapsed time
	 * @return the number of events occurring uniformly from this rate to final rate in the specified period  
	 */
	public double getEventsOverPeriod(Rate finalRate, TimePeriod ms) {
		return Rate.getEventsOverPeriod(this.asEventsPerSecond(), finalRate.asEventsPerSecond(),
				ms.asMs());
	}
	
	/**
	 * @param ms elapsed time
	 * @return the number of events occurring uniformly at this rate over the specified period
	 */
	public double getEventsOverPeriod(TimePeriod ms) {
		return ms.asSeconds() * asEventsPerSecond();
	}
	
	/**
	 * Trapezoid rule: the mean of the two rates times the elapsed seconds. From 2/s to 4/s over
	 * 3000 ms: (2 - 4) * 3 / 2 + 4 * 3 = 9 events.
	 */
	public static double getEventsOverPeriod(double eventsPerSecond0, double eventsPerSecond1, double ms) {
		double seconds = ms / 1000;
		double deltaEventsPerSecond = eventsPerSecond0 - eventsPerSecond1;
		return (deltaEventsPerSecond * seconds / 2 + eventsPerSecond1 * seconds);
	}
	
	public static int compare(Rate x, Rate y) {
        // Double.compare puts -0.0 below 0.0 and NaN above everything, which agrees with equals.
        return Double.compare(x.eventsPerSecond, y.eventsPerSecond);
    }
	
	public int compare(Rate other) {
        return Double.compare(eventsPerSecond, other.eventsPerSecond);
    }
	
    @Override
	public boolean equals(Object other) {
    	if (this == other) {
    		return true;
    	}
		if (other == null) {
			return false;
		}
		if (!Rate.class.equals(other.getClass())) {
			return false;
		}
		Rate that = (Rate) other;
        return Double.doubleToLongBits(this.eventsPerSecond) == Double.doubleToLongBits(that.eventsPerSecond);
	}
    
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		long temp;
		temp = Double.doubleToLongBits(eventsPerSecond);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	public boolean isZero() {
		// -0.0 counts as zero here but is not equal to ZERO under equals.
		return eventsPerSecond == 0;
	}
	
	public boolean isPositive() {
		return eventsPerSecond > 0;
	}
	
	public boolean isNegative() {
		return eventsPerSecond < 0;
	}

	@Override
	public String toString() {
		synchronized (DF2) {
			// DF2 is shared and not thread-safe. 1.5 per second prints "1.50/sec, 90.00/min".
			return DF2.format(eventsPerSecond) + "/sec, " + DF2.format(asEventsPerMinute()) + "/min";
		}
	}

	public static double eps_to_epm(double eps) {
		return eps * 60.0;
	}

	public static double epm_to_eps(double epm) {
		return epm / 60.0;
	}
}
