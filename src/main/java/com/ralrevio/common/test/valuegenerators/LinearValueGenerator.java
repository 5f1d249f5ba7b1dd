/*
 * Maps x to y along the straight line from (x0, y0) to (x1, y1), clamped to y0 below x0 and to y1
 * above x1. For example, (0, 10) to (10, 20) gives get(5) = 15, get(-1) = 10 and get(12) = 20.
 */
package com.ralrevio.common.test.valuegenerators;

public class LinearValueGenerator implements IValueGenerator
{
    public final double x0;
    public final double y0;
    
    public final double x1; // x > x1 => y = y1
    public final double y1;

    /**
     * Slope, computed once here; if x0 equals x1 the interpolation branch is never reached.
     */
    public final double dydx;
    
    public LinearValueGenerator(double x0, double y0, double x1, double y1)
    {
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
        
        this.dydx = (y1 - y0) / (x1 - x0);       
    }
    
    @Override
    public double get(double x)
    {
        if (x <= x0)
        {
            return y0;
        }
        if (x >= x1)
        {
            return y1;
        }
        else
        {
            return y0 + dydx*(x-x0);
        }
    }   
}
