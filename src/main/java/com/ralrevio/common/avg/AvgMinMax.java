/*
 * Accumulates (x, y) points one at a time, keeping the points at smallest and largest x, at
 * smallest and largest y, the first and last added, and the sum and count of y. The coordinate
 * fields start at NOTSET, so the plain accessors give NOTSET until add() has run, while has() and
 * the overloads taking a default check count instead. The add_D* methods build on the last added
 * point, and mergeAccum joins two accumulators without replaying their points.
 */
package com.ralrevio.common.avg;

import com.ralrevio.common.log.Log;
import com.ralrevio.crux.track.CruxAvgType;

/**
 * An accumulator that keeps track of average, min, max, left, right, accumulation etc.
 */
public class AvgMinMax {

	public static final double NOTSET = Double.MAX_VALUE; // Marks a coordinate that has not been set yet

	public double leftx = NOTSET; // Left coord
	public double lefty = NOTSET; // Left coord
	public double rightx = NOTSET; // Right coord
	public double righty = NOTSET; // Right coord

	public double bottomx = NOTSET; // Coord of min
	public double bottomy = NOTSET;
	public double topx = NOTSET; // Coord of max
	public double topy = NOTSET;

	public double lastx = NOTSET; // Last coord
	public double lasty = NOTSET;

	public double firstx = NOTSET; // First coord
	public double firsty = NOTSET;

	public double sumy = 0.0;
	public long count = 0L;

	/**
	 * Left and bottom both take amm1's left point, while right and top are amm1's left shifted by
	 * the x and y spans of both inputs; e.g. left (0,5) with spans 10 and 3, plus spans 20 and 4,
	 * gives (30,12). First comes from amm1, last from amm2, and sum and count are added.
	 */
	public static AvgMinMax mergeAccum(AvgMinMax amm1, AvgMinMax amm2) {
		AvgMinMax result = new AvgMinMax();
		result.bottomx = result.leftx = amm1.leftx;
		result.bottomy = result.lefty = amm1.lefty;
		result.rightx = result.topx = amm1.leftx + amm1.deltaX() + amm2.deltaX();
		result.righty = result.topy = amm1.lefty + amm1.deltaY() + amm2.deltaY();

		result.firstx = amm1.firstx;
		result.firsty = amm1.firsty;
		result.lastx = amm2.lastx;
		result.lasty = amm2.lasty;

		result.sumy = amm1.sumy + amm2.sumy;
		result.count = amm1.count + amm2.count;

		return result;
	}

	public AvgMinMax() {
	}

	public AvgMinMax(double x, double y) {
		add(x, y);
	}

	public double accum() {
		return righty - lefty;
	}

	/**
	 * Change in y from the leftmost to the rightmost point, per x range divided by 1000: lefty 2,
	 * righty 12 and x range 5000 give 10 / 5 = 2. A zero range, as with a single point or none,
	 * gives 0.
	 */
	public double accumAvg() {
		double deltax = deltaX();
		double avgTime = deltax / 1000.0;

		if (avgTime > 0) {
			return (righty - lefty) / avgTime;
		} else {
			return 0;
		}
	}

	/**
	 * Returns the accumulation plus the x range in seconds.
	 */
	public double accumPlusTime() {
		double deltax = deltaX();
		double avgTime = deltax / 1000.0;

		return accum() + avgTime;
	}

	// /////////////////////////////////////////////////////////////////////////////////////
	public AvgMinMax add(double xv, double yv) {

		// Strict < keeps the earliest of equal x values as left, while the >= below lets the
		// latest of them become right.
		if ((leftx == NOTSET) || (xv < leftx)) {
			leftx = xv;
			lefty = yv;
		}

		if ((rightx == NOTSET) || (xv >= rightx)) { // If x value the same then use later one
			rightx = xv;
			righty = yv;
		}

		if ((bottomy == NOTSET) || (yv < bottomy)) {
			bottomx = xv;
			bottomy = yv;
		}

		if ((topy == NOTSET) || (yv > topy)) {
			topx = xv;
			topy = yv;
		}

		if (firsty == NOTSET) {
			firstx = xv;
			firsty = yv;
		}
		lastx = xv;
		lasty = yv;
		sumy += yv;
		count++;
		return this;
	}

	/**
	 * Adds a point offset from the last one, e.g. last (100,4) with deltas (50,1) adds (150,5).
	 * With no prior add it calls Log.assert_ and, if that returns, seeds (0,0) before applying the
	 * deltas.
	 */
	public final AvgMinMax add_Dx_Dy(double deltax, double deltay) {
		if (lastx == NOTSET || lasty == NOTSET) {
			Log.assert_("add_Dx_Dy() requires an initialisation call to add()");
			add(0.0, 0.0);
		}
		return add(lastx + deltax, lasty + deltay);
	}

	/**
	 * The seed uses the given y at x 0, so an uninitialised first call adds two points.
	 */
	public final AvgMinMax add_Dx_Y(double deltax, double y) {
		if (lastx == NOTSET) {
			Log.assert_("add_Dx_Y() requires an initialisation call to add()");
			add(0.0, y);
		}
		return add(lastx + deltax, y);
	}

	public final AvgMinMax add_X_Dy(double x, double deltay) {
		if (lasty == NOTSET) {
			Log.assert_("add_X_Dy() requires an initialisation call to add()");
			add(x, 0.0);
		}
		return add(x, lasty + deltay);
	}

	public double avg(double defaultValue) {
		return (count > 0) ? (sumy / count) : defaultValue;
	}

	public double avg() {
		return (count > 0) ? (sumy / count) : NOTSET;
	}

	public double bottomx() {
		return bottomx;
	}

	public double bottomy() {
		return bottomy;
	}

	public double bottomy(double defaultValue) {
		return (count > 0) ? bottomy : defaultValue;
	}

	public long count() {
		return count;
	}

	public double deltaX() {
		return rightx - leftx;
	}

	public double deltaY() {
		return topy - bottomy;
	}

	public double firstx() {
		return firstx;
	}

	public double firsty() {
		return firsty;
	}

	public double get(CruxAvgType avgType, double defaultValue) {
		return has(avgType) ? get(avgType) : defaultValue;
	}

	/**
	 * LAST and FIRST read the rightmost and leftmost points by x, which differ from lasty and
	 * firsty when x values arrive out of order. An unhandled type calls Log.assert_ and gives 0.
	 */
	public double get(CruxAvgType avgType) {
		switch (avgType) {
		case AVG:
			return avg();
		case MAX:
			return topy();
		case MIN:
			return bottomy();
		case RANGE:
			return deltaY();
		case ACCUM:
			return accum();
		case ACCUM_OVER_TIME:
			return accumAvg();
		case LAST:
			return righty();
		case FIRST:
			return lefty();
		case ACCUM_PLUS_TIME:
			return accumPlusTime();
		default:
			Log.assert_(avgType);
			return 0;
		}
	}

	public boolean hasDeltaX() {
		return count > 0;
	}

	public boolean has(CruxAvgType avgType) {
		switch (avgType) {
		case AVG:
			return (count > 0);
		case MAX:
			return (count > 0);
		case MIN:
			return (count > 0);
		case RANGE:
			return (count > 0);
		case ACCUM:
			return (count > 0);
		case ACCUM_OVER_TIME:
			// Matches the guard in accumAvg, so this rate counts as present only with a positive x
			// range.
			return (deltaX() > 0);
		case LAST:
			return (count > 0);
		case FIRST:
			return (count > 0);
		case ACCUM_PLUS_TIME:
			return (count > 0);
		default:
			Log.assert_(avgType);
			return false;
		}
	}

	public double lastx() {
		return lastx;
	}

	public double lasty() {
		return lasty;
	}

	public double leftx() {
		return leftx;
	}

	public double lefty() {
		return lefty;
	}

	public double lefty(double defaultValue) {
		return (count > 0) ? lefty() : defaultValue;
	}

	public double max() {
		return topy;
	}

	public double max(double defaultValue) {
		return (count > 0) ? topy : defaultValue;
	}

	public double min() {
		return bottomy;
	}

	public double min(double defaultValue) {
		return (count > 0) ? bottomy : defaultValue;
	}

	public double rightx() {
		return rightx;
	}

	public double righty() {
		return righty;
	}

	public double righty(double defaultValue) {
		return (count > 0) ? righty() : defaultValue;
	}

	public double sum() {
		return sumy;
	}

	public double topx() {
		return topx;
	}

	public double topy() {
		return topy;
	}

	public double topy(double defaultValue) {
		return (count > 0) ? topy : defaultValue;
	}
}
