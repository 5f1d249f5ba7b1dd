/*
 * Accumulates an event count from a rate that an IValueGenerator gives as a function of time. Each
 * next(timeMs) call reads the new rate and, from the second call on, adds the events over the
 * period between the two rates to the total.
 */
package com.ralrevio.common.test.valuegenerators;

import com.ralrevio.common.datatypes.Rate;

public class RateAccumGenerator
{
    /**
     * Sentinel meaning no rate has been read yet; getRateEps reports 0 while it is set.
     */
    public final static double UNSETF = -Float.MAX_VALUE;
    
    public final IValueGenerator rateGenerator;
    
    public double deltaEvents = 0;
    
    public double totalEvents = 0;
    
    public double rateEps = UNSETF;
    
    public double lastTimeMs; // rate_eps unset if -FLT_MAX
    
    public double getDeltaEvents()
    {
        return deltaEvents;
    }
    
    public double getRateEps()
    {
        if (rateEps != UNSETF)
        {
            return rateEps;
        }
        else
        {
            return 0;
        }
    }
    
    public double getTotalEvents()
    {
        return totalEvents;
    }
    
    public void next(double timeMs)
    {
        double nextRateEps = rateGenerator.get(timeMs);
        
        // The first call only records the rate and time, so deltaEvents stays 0 until a second
        // sample gives a period.
        if (rateEps != UNSETF)
        {
            double timePeriodMs = timeMs - lastTimeMs;
            
            deltaEvents = Rate.getEventsOverPeriod(nextRateEps, rateEps, timePeriodMs);
        }
        
        totalEvents += deltaEvents;
        
        rateEps = nextRateEps;
        lastTimeMs = timeMs;
    }
    
    public RateAccumGenerator(IValueGenerator rateGenerator)
    {
        this.rateGenerator = rateGenerator;
    }
}
