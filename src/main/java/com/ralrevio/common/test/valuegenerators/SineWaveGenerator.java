/*
 * Returns a sine wave oscillating between minY and maxY with period periodX: the midpoint plus
 * half the range times sin(2πx/periodX). x = 0 gives the midpoint, and x = periodX/4 gives maxY.
 */
package com.ralrevio.common.test.valuegenerators;

public class SineWaveGenerator implements IValueGenerator
{
    public final double minY;
    public final double deltaY;
    
    public final double periodX;
    
    public SineWaveGenerator(double minY, double maxY, double periodX)
    {
        this.minY = minY;
        this.deltaY = maxY - minY;
        
        this.periodX = periodX;
    }
    
    @Override
    public double get(double x)
    {
        double tick = x / periodX * (2 * Math.PI);
        double midY = minY + deltaY/2;
        
        return midY + Math.sin(tick) * deltaY/2;
    }   
}
