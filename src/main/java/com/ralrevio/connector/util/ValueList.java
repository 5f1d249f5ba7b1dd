package com.ralrevio.connector.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Doubles kept in insertion order, oldest first, capped at mMaxSize.
 */
public class ValueList {
    public final List<Double> mValues = new ArrayList<Double>();
    public final int mMaxSize;

    public ValueList() {
        mMaxSize = Integer.MAX_VALUE;
    }

    public ValueList(int maxsize) {
        mMaxSize = maxsize;
    }

    /**
     * Add a value to the history
     */
    public void add(double value) {

        // remove oldest entries beyond maxsize;
        while (mValues.size() + 1 > mMaxSize) {
            // Evicts from the front so the newest values stay. For example, max 3 holding [1,2,3]
            // followed by add(4) leaves [2,3,4].
            mValues.remove(0);
        }
        mValues.add(value);
    }

    public int size() {
        return mValues.size();
    }

    public void clear() {
        mValues.clear();
    }

    public Double getMean() {
        Double mean = null;
        int numOfSamples = mValues.size();

        // An empty list gives null, not 0.
        if (numOfSamples > 0) {
            double powerSum = 0.0;
            for (Double power : mValues)
                powerSum += power;
            mean = powerSum / (numOfSamples);
        }

        return mean;
    }

    /**
     * Returns null when end is past the size. The result's cap equals its length, so nothing is
     * evicted while copying.
     */
    public ValueList getSubList(int start, int end) {
        if (end > mValues.size())
            return null;
        ValueList result = new ValueList(end - start);
        for (int i = start; i < end; i++) {
            result.add(mValues.get(i));
        }
        return result;
    }

    /**
     * Mean of the last n values after trimming. For [5,1,9,3,7], getMeanTail(4,1,1) takes
     * [1,9,3,7], sorts it to [1,3,7,9], drops 1 and 9, and gives 5.
     */
    public Double getMeanTail(int n, int trimLowest, int trimLargest) {
        if (n > mValues.size())
            return null;

        int start = mValues.size() - n;
        ValueList tail = getSubList(start, mValues.size());
        if (tail == null)
            return null;
        return tail.getMean(n, trimLowest, trimLargest);
    }

    public List<Double> sortSmallestToLargest() {
        List<Double> sortedValues = new ArrayList<>(mValues);
        Collections.sort(sortedValues);
        return sortedValues;
    }


    public List<Double> sortSmallestToLargest(int minSize, int trimLowest, int trimLargest) {
        // Because size >= minSize > trimLowest + trimLargest, at least one value survives
        // trimming, so callers never average or index an empty list.
        if ((trimLowest + trimLargest) >= minSize) {
            throw new IllegalArgumentException("sortSmallestToLargest nonsense arguments (trimLowest + trimLargest) is bigger than minSize");
        }

        List<Double> values = null;
        if (mValues.size() >= minSize) {
            // Sorts a copy, so mValues keeps its insertion order.
            values = sortSmallestToLargest();
            for (int i = 0; i < trimLowest; i++) {
                values.remove(0);
            }
            for (int i = 0; i < trimLargest; i++) {
                values.remove(values.size() - 1);
            }
        }
        return values;
    }

    /**
     * Compute the mean of the sorted values after trimming the lowest and largest entries.
     *
     * @return null if fewer than 'numSamples' values are recorded. Otherwise, mean.
     */
    public Double getMean(int numSamples, int numLowest, int numLargest) {
        Double mean = null;
        List<Double> values = sortSmallestToLargest(numSamples, numLowest, numLargest);
        if (values != null) {
            double powerSum = 0.0;
            for (Double power : values) {
                powerSum += power;
            }
            mean = powerSum / values.size();
        }
        return mean;
    }

    /**
     * Find median of values.
     *
     * @return null if no values have been recorded, otherwise median.
     */
    public Double getMedian() {
        return getMedian(1, 0, 0);
    }

    /**
     * Find median of values after trimming the lowest and largest entries.
     *
     * @return null if fewer than 'numSamples' values are recorded, otherwise median.
     */
    public Double getMedian(int numSamples, int numLowest, int numLargest) {
        Double median = null;
        List<Double> values = sortSmallestToLargest(numSamples, numLowest, numLargest);
        if (values != null) {
            // For an even count this takes the upper middle value: [1,2,3,4] gives 3, not 2.5.
            median = values.get((int) Math.floor(values.size() / 2.0d));
        }

        return median;
    }
}
