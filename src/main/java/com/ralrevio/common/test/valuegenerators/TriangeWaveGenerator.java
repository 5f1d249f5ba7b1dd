/*
 * Returns a triangle wave that rises linearly from minY at the start of each period to maxY at
 * half the period, then falls back.
 */
package com.ralrevio.common.test.valuegenerators;

public class TriangeWaveGenerator implements IValueGenerator
{
    public final double minY;
    public final double maxY;
    public final double deltaY;

    public final double midX;
    public final double periodX;
    
    public TriangeWaveGenerator(double minY, double maxY, double periodX)
    {
        this.minY = minY;
        this.maxY = maxY;
        this.deltaY = maxY - minY;

        this.periodX = periodX;
        this.midX = periodX/2;
    }
    
    @Override
    public double get(double x)
    {
        // Wraps x into one period; e.g. minY 0, maxY 10, periodX 4 gives 5 at x=1, 10 at x=2, 5 at
        // x=3 and 5 again at x=5.
        x = x % periodX;
        
        if (x <= midX)
        {
            return minY + deltaY * (x/midX);
        }
        else
        {
            return maxY - deltaY * ((x-midX)/midX);
        }
    }   
}
