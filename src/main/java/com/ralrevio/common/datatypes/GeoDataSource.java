/*
 * Computes great-circle distance between two latitude/longitude pairs in degrees using the
 * spherical law of cosines, first in statute miles and then scaled by a unit letter. The meter
 * helpers route through the kilometer case and multiply by 1000.
 */
package com.ralrevio.common.datatypes;

public class GeoDataSource {

    public static double distance(double lat1, double lon1, double lat2, double lon2, char unit) {
        double distance;
        double thelta = lon1 - lon2;
        
        if ((thelta == 0) && ((lat1 - lat2) == 0)) {
        	return 0d;
        }
        
        distance = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2))
                * Math.cos(deg2rad(thelta));

        // Clamp to [-1, 1] so rounding errors cannot make acos return NaN
        distance = Math.max(-1.0d, Math.min(1.0d, distance));
        
        distance = Math.acos(distance);

        distance = rad2deg(distance);

        // The central angle in degrees becomes miles at 60 nautical miles per degree times 1.1515
        // miles each, so one degree gives about 69.09 miles.
        distance = distance * 60 * 1.1515;

        // 'K' gives kilometers, 'N' nautical miles, and any other letter leaves the result in
        // miles.
        switch (unit) {
            case 'K':
                distance = distance * 1.609344;
                break;
            case 'N':
                distance = distance * 0.8684;
                break;
        }

        return distance;
    }
    
    public static double distanceBetweenM(GeoLocation loc1, GeoLocation loc2) {
    	double lat1 = loc1.getLatDeg();
    	double lon1 = loc1.getLonDeg();
    	
    	double lat2 = loc2.getLatDeg();
    	double lon2 = loc2.getLonDeg();
    	return distanceBetweenM(lat1, lon1, lat2, lon2);
    }

    /**
     * Calculates the distance in meters between two locations.
     */
    public static double distanceBetweenM(double lat1, double lon1, double lat2, double lon2) {
    	// One degree of latitude: 69.09 miles × 1.609344 ≈ 111.19 km, returned as about 111190 m.
    	return distance(lat1, lon1, lat2, lon2, 'K') * 1000;
    }

    /**
     * This function converts decimal degrees to radians
     */
    public static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    /**
     * This function converts radians to decimal degrees
     */
    public static double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

}
