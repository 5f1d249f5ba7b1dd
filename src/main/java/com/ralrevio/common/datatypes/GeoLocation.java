package com.ralrevio.common.datatypes;

import android.location.Location;
import android.util.Pair;

import com.ralrevio.common.log.LogCounter;

/**
 * For convenience, use {@link #fromAndroidLocation} to retrieve an instance of
 * this class.
 */
public class GeoLocation {

	public static final String TAG = GeoLocation.class.getSimpleName();
	public static final LogCounter sAllocCounter = new LogCounter(TAG, 100);
	/**
	 * Follows sAllocCounter because the three-argument constructor increments it during static
	 * initialisation.
	 */
	public static final GeoLocation ZERO = new GeoLocation(0, 0, 0);

	public final double mLatDeg;
	public final double mLonDeg;
	public final double mElevM;
	/**
	 * 0 unless set by the timestamped constructor. fromAndroidLocation and every computed location
	 * leave it at 0.
	 */
	public final long mTimeMs;

	/**
	 * One degree of latitude = 110.567 km 1 minute of latitude = 1 nm = 1.852 km 1 seconds
	 * of latitude = 30.8 m One degree of longitude at equator = 111.319 km 1 degree of
	 * longitude at 18 deg N/S = 105.815 km 1 minute of longitude at 18 deg N/S = 1.756 km 1
	 * seconds of longitude at 18 deg N/S = 29.6 m One degree of longitude at 30 deg N/S =
	 * 96.41 km One degree of longitude at 45 deg N/S = 78.7 km One degree of longitude at 60
	 * deg N/S = 55.80 km
	 * 
	 * @param latDeg
	 *            [-90 to 90] Positive values indicate North, Negative values indicate South.
	 * @param lonDeg
	 *            [-180 to 180] Positive values indicate East, Negative values indicate West.
	 * @param elevM
	 *            elevation in meters
	 */
	public GeoLocation(double latDeg, double lonDeg, double elevM) {
		sAllocCounter.increment();
		this.mLatDeg = latDeg;
		this.mLonDeg = lonDeg;
		this.mElevM = elevM;
		this.mTimeMs = 0;
	}

	/**
	 * One degree of latitude = 110.567 km 1 minute of latitude = 1 nm = 1.852 km 1 seconds
	 * of latitude = 30.8 m One degree of longitude at equator = 111.319 km 1 degree of
	 * longitude at 18 deg N/S = 105.815 km 1 minute of longitude at 18 deg N/S = 1.756 km 1
	 * seconds of longitude at 18 deg N/S = 29.6 m One degree of longitude at 30 deg N/S =
	 * 96.41 km One degree of longitude at 45 deg N/S = 78.7 km One degree of longitude at 60
	 * deg N/S = 55.80 km
	 * @param latDeg
	 *            [-90 to 90] Positive values indicate North, Negative values indicate South.
	 * @param lonDeg
	 *            [-180 to 180] Positive values indicate East, Negative values indicate West.
	 */
	public GeoLocation(double latDeg, double lonDeg) {
		this.mLatDeg = latDeg;
		this.mLonDeg = lonDeg;
		this.mElevM = 0;
		this.mTimeMs = 0;
	}

	/**
	 * Creates GeoLocation with defined timestamp.
	 * @param timeMs
	 *            timestamp in milliseconds
	 * @param latDeg
	 *            [-90 to 90] Positive values indicate North, Negative values indicate South.
	 * @param lonDeg
	 *            [-180 to 180] Positive values indicate East, Negative values indicate West.
	 */
	public GeoLocation(long timeMs, double latDeg, double lonDeg, double elevM) {
		this.mLatDeg = latDeg;
		this.mLonDeg = lonDeg;
		this.mElevM = elevM;
		this.mTimeMs = timeMs;
	}

	/**
	 * Returns the location interpolated between S and F, where percent is the fraction of the
	 * way from S to F.
	 */
	public static GeoLocation geoLocationBetweenLocations(GeoLocation S, GeoLocation F,
			double percent) {
		// Linear blend in degrees, not along a great circle. Percent 0 gives S and 1 gives F, and
		// 0.25 between latitudes 10 and 20 gives 12.5. Values outside 0..1 extrapolate, and the
		// result has no timestamp.
		double lat = (percent * F.mLatDeg) + ((1 - percent) * S.mLatDeg);
		double lon = (percent * F.mLonDeg) + ((1 - percent) * S.mLonDeg);
		double elev = (percent * F.getElevM()) + ((1 - percent) * S.getElevM());
		return new GeoLocation(lat, lon, elev);
	}

	/**
	 * @return the point on the segment (startPoint-endPoint) closest to origin, and its
	 *         distance in meters from origin
	 */
	public static Pair<GeoLocation, Double> shortestDistance(GeoLocation origin,
			GeoLocation startPoint, GeoLocation endPoint) {

		// Longitude is x and latitude is y. The projection is done in plain degree space, while
		// the returned distance is in great-circle metres.
		double p1x = origin.getLonDeg();
		double p1y = origin.getLatDeg();
		double p2x = startPoint.getLonDeg();
		double p2y = startPoint.getLatDeg();
		double p3x = endPoint.getLonDeg();
		double p3y = endPoint.getLatDeg();

		// Point on segment closest to origin
		GeoLocation intersection;

		double vertexDistX = p1x - p2x;
		double vertexDistY = p1y - p2y;
		double segmentDistX = p3x - p2x;
		double segmentDistY = p3y - p2y;

		double dotprod = vertexDistX * segmentDistX + vertexDistY * segmentDistY;
		// The projection falls at or before the start. A zero-length segment also lands here
		// because dotprod is then 0, so squaredLength is never 0 in the division below.
		if (dotprod <= 0)
			intersection = startPoint;
		else {
			double squaredLength = (segmentDistX * segmentDistX) + (segmentDistY * segmentDistY);
			// Same as coeff > 1, past the end point.
			if (squaredLength < dotprod)
				intersection = endPoint;
			else {
				// Here coeff is in (0, 1]: the fraction of the way from startPoint to the foot of
				// the perpendicular.
				double coeff = dotprod / squaredLength;
				double x = p2x + coeff * segmentDistX;
				double y = p2y + coeff * segmentDistY;
				intersection = new GeoLocation(y, x, startPoint.getElevM()
						+ coeff * (endPoint.getElevM() - startPoint.getElevM()));
			}
		}

		double distance = GeoLocation.distanceBetweenM(origin, intersection);
		return new Pair<GeoLocation, Double>(intersection, distance);
	}

	/**
	 * Copies latitude, longitude and altitude only. The Location's time is not carried over, so
	 * mTimeMs is 0.
	 */
	public static GeoLocation fromAndroidLocation(Location location) {

		double lat = location.getLatitude();
		double lon = location.getLongitude();
		double alt = location.getAltitude();

		return new GeoLocation(lat, lon, alt);
	}

	public Angle bearingTo(GeoLocation destination) {
		return GeoLocation.bearingBetween(this, destination);
	}

	/**
	 * @return the bearing between the first and second location
	 */
	public static Angle bearingBetween(GeoLocation loc1, GeoLocation loc2) {
		// Initial great-circle bearing from loc1 to loc2, measured clockwise from north.
		double lat1 = loc1.getLatRad();
		double lat2 = loc2.getLatRad();
		double lon1 = loc1.getLonRad();
		double dLon = loc2.getLonRad() - lon1;

		double y = Math.sin(dLon) * Math.cos(lat2);
		double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2)
				* Math.cos(dLon);
		double bearingRad = Math.atan2(y, x);
		// atan2 returns (-π, π]. Negatives are shifted up so the result lies in [0, 2π).
		bearingRad = bearingRad % (2 * Math.PI);
		if (bearingRad < 0) {
			bearingRad = bearingRad + (2 * Math.PI);
		}
		// A tiny negative bearing plus 2π can round to exactly 2π, and this modulo maps it back to
		// 0.
		return Angle.fromRadians(bearingRad % (2 * Math.PI));
	}

	/**
	 * Uses only this location's lat and lon. The destination has elevation and time 0.
	 */
	public GeoLocation destinationFromLocation(Angle angle, Distance distance) {
		return GeoLocation
				.destinationFromLocation(mLatDeg, mLonDeg, angle.asDegrees(), distance.asM());
	}

	/**
	 * Returns the result of moving distanceM meters in bearingDeg degrees from this location
	 */
	public GeoLocation destinationFromLocation(double bearingDeg, double distanceM) {
		return GeoLocation.destinationFromLocation(mLatDeg, mLonDeg, bearingDeg, distanceM);
	}

	/**
	 * @return the distance in m between the two locations
	 */
	public static double distanceBetweenM(GeoLocation loc1, GeoLocation loc2) {
		return GeoDataSource.distanceBetweenM(loc1, loc2);
	}

	/**
	 * @return the distance in m between lat1,lon1 and lat2,lon2
	 */
	public static double distanceBetweenM(double lat1, double lon1, double lat2, double lon2) {
		return GeoDataSource.distanceBetweenM(lat1, lon1, lat2, lon2);
	}

	/**
	 * Result in metres.
	 */
	public double distanceTo(double lat2, double lon2) {
		return distanceBetweenM(getLatDeg(), getLonDeg(), lat2, lon2);
	}

	public double distanceToM(GeoLocation other) {
		return GeoLocation.distanceBetweenM(this, other);
	}

	public double distanceToM(Location other) {
		return distanceBetweenM(getLatDeg(), getLonDeg(), other.getLatitude(), other.getLongitude());
	}

	public double getElevM() {
		return mElevM;
	}

	public double getLatDeg() {
		return mLatDeg;
	}

	public double getLatRad() {
		return Angle.convertDegreesToRadians(mLatDeg);
	}

	public double getLonDeg() {
		return mLonDeg;
	}

	public double getLonRad() {
		return Angle.convertDegreesToRadians(mLonDeg);
	}

	public long getTimeMs() {
		return mTimeMs;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("GeoLocation [lat=").append(mLatDeg).append(", lon=").append(mLonDeg)
				.append(", elevM=").append(mElevM).append("]");
		return sb.toString();
	}

	/**
	 * @return the destination by moving bearingDeg degrees and distanceM meters from start
	 *         position startLatDeg startLonDeg
	 */
	public static GeoLocation destinationFromLocation(double startLatDeg, double startLonDeg,
			double bearingDeg, double distanceM) {
		// Spherical model. The distance becomes an angle in radians, so 6371 m is 0.001 rad.
		double radius = 6371000; // Mean radius of earth in meters.
		double distance = distanceM / radius;
		double bearing = Angle.deg_to_rad(bearingDeg);
		double startLat = Angle.deg_to_rad(startLatDeg);
		double startLong = Angle.deg_to_rad(startLonDeg);
		double sinStartLat = Math.sin(startLat);
		double cosStartLat = Math.cos(startLat);
		double cosDistance = Math.cos(distance);
		double sinDistance = Math.sin(distance);
		double cosBearing = Math.cos(bearing);
		double sinBearing = Math.sin(bearing);
		double sinEndLat = sinStartLat * cosDistance + cosStartLat * sinDistance * cosBearing;

		double endLatRad = Math.asin(sinEndLat);
		double y = sinBearing * sinDistance * cosStartLat;
		double x = cosDistance - sinStartLat * Math.sin(endLatRad);
		double endLongRad = startLong + Math.atan2(y, x);
		// Java % keeps the sign of the dividend. startLong plus atan2 is at least -2π, so adding
		// 3π makes it positive first. The result lies in [-π, π): 179° moved east by 2° becomes
		// -179°.
		endLongRad += 3 * Math.PI;
		endLongRad = endLongRad % (2 * Math.PI);
		endLongRad -= Math.PI;

		double endLatDeg = Angle.rad_to_deg(endLatRad);
		double endLonDeg = Angle.rad_to_deg(endLongRad);
		// Two-argument constructor, so elevation and time are 0.
		return new GeoLocation(endLatDeg, endLonDeg);
	}
}
