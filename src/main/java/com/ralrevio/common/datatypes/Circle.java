package com.ralrevio.common.datatypes;

import com.ralrevio.common.log.LogCounter;

import java.text.DecimalFormat;

/**
 * Circle - an immutable value object class that represents a circle.
 */
public class Circle {

    public static final String TAG = Circle.class.getSimpleName();
    
    /**
     * Counts every Circle built, including ZERO.
     */
    public static final LogCounter sAllocCounter = new LogCounter(Circle.TAG, 100);
    
    public final static Circle ZERO = new Circle(0);
    
    /**
     * DecimalFormat is not thread-safe. toString locks on this shared instance.
     */
    public final static DecimalFormat DF2 = new DecimalFormat("#.00");

    public final double radiusMeters;

    /**
     * Constructs a Circle from a meters.
     * 
     * @param radiusMeters
     */
    public Circle(double radiusMeters) {
        sAllocCounter.increment();
        this.radiusMeters = radiusMeters;
    }

    /**
     * Construct a Circle object from a circumference.
     * 
     * @param circumference
     * @return
     */
    public static Circle fromCircumference(Distance circumference) {
        // circumference must not be null.
        return fromCircumferenceM(circumference.asM());
    }
    
    /**
     * Construct a Circle object from a circumference in meters.
     * 
     * @param circumferenceM
     * @return
     */
    public static Circle fromCircumferenceM(double circumferenceM) {
        // r = C / 2π. For example, a 2.1 m circumference gives a radius of about 0.3342 m.
        return new Circle(circumferenceM / (2 * Math.PI));
    }

    /**
     * Construct a Circle object from a diameter.
     * 
     * @param diameter
     * @return
     */
    public static Circle fromDiameter(Distance diameter) {
        // diameter must not be null.
        return new Circle(diameter.asM() / 2);
    }

    /**
     * Construct a Circle object from a diameter in meters.
     * 
     * @param diameterM
     * @return
     */
    public static Circle fromDiameterM(double diameterM) {
        return new Circle(diameterM / 2);
    }

    public static Circle fromRadius(double radiusMeters) {
        return new Circle(radiusMeters);
    }

    /**
     * Construct a Circle object from a radius.
     * 
     * @param radius
     * @return
     */
    public static Circle fromRadius(Distance radius) {
        // radius must not be null.
        return new Circle(radius.asM());
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!Circle.class.equals(obj.getClass()))
            return false;

        Circle other = (Circle) obj;
        // Compares bit patterns, so NaN equals NaN and 0.0 differs from -0.0. This matches
        // hashCode.
        return Double.doubleToLongBits(radiusMeters) == Double.doubleToLongBits(other.radiusMeters);
    }

    /**
     * Returns the area of this circle.
     * 
     * @return
     */
    public Area getArea() {
        return Area.fromSquareMeters(Math.PI * radiusMeters * radiusMeters);
    }

    /**
     * Returns the area of this circle in square meters.
     * 
     * @return
     */
    public double getAreaM2() {
        return Math.PI * radiusMeters * radiusMeters;
    }

    /**
     * Returns the circumference of this circle.
     * 
     * @return
     */
    public Distance getCircumference() {
        // Rounded to 4 decimals (0.1 mm), so a circle built from 2.1 m returns exactly 2.1 here.
        // getCircumferenceM keeps the unrounded value, which may differ in the last bits.
        return Distance.fromMeters(Math.round(2 * Math.PI * radiusMeters * 10000) / 10000.0);
    }

    /**
     * Returns the circumference of this circle in meters.
     * 
     * @return
     */
    public double getCircumferenceM() {
        return 2 * Math.PI * radiusMeters;
    }

    /**
     * Returns the diameter of this circle.
     * 
     * @return
     */
    public Distance getDiameter() {
        return Distance.fromMeters(2 * radiusMeters);
    }

    /**
     * Returns the diameter of this circle in meters.
     * 
     * @return
     */
    public double getDiameterM() {
        return 2 * radiusMeters;
    }

    /**
     * Returns the radius of this circle.
     * 
     * @return
     */
    public Distance getRadius() {
        return Distance.fromMeters(radiusMeters);
    }

    /**
     * Returns the radius of this circle in meters.
     * 
     * @return
     */
    public double getRadiusM() {
        return radiusMeters;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        long temp;
        temp = Double.doubleToLongBits(radiusMeters);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        synchronized (DF2) {
            return DF2.format(radiusMeters) + " meters (radius)";
        }
    }
}
