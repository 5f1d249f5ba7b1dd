package com.ralrevio.common.datatypes;

import com.ralrevio.common.log.LogCounter;

import unnamed.StringHelpers;

/**
 * Area - an immutable value object class that represents a area.
 */
public class Area {

    public static final String TAG = Area.class.getSimpleName();
    
    public final static LogCounter sAllocCounter = new LogCounter(Area.TAG, 100);
    
    /**
     * Built with the constructor, so ZERO counts toward sAllocCounter.
     */
    public final static Area ZERO = new Area(0f);
    
    public final double meters2;

    /**
     * Constructs a Area from a square meters.
     * 
     * @param meters2
     */
    public Area(double meters2) {
        sAllocCounter.increment();
        this.meters2 = meters2;
    }

    /**
     * Construct a Area object from a square meters value.
     * 
     * @param squareMeters
     * @return
     */
    public static Area fromSquareMeters(double squareMeters) {
        return new Area(squareMeters);
    }

    /**
     * Returns the area in square meters.
     * 
     * @return
     */
    public double asSquareMeters() {
        return meters2;
    }
    
    @Override
    public String toString() {
        // meters2 is appended without a DecimalFormat, so it is not rounded the way the sibling
        // classes' toString output is.
        return StringHelpers.newBuilderOf("Area [").append(meters2).append("m2]").toString();
    }
}
