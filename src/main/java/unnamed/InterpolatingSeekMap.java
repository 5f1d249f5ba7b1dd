/*
 * Converts between two scales by linear interpolation over the parallel arrays timesUs and values.
 * The arrays need equal length and ascending order. getPosition looks its argument up in timesUs
 * and returns the matching values entry converted from milliseconds to microseconds. getSeekPoints
 * clamps its argument to [0, durationUs], converts it to milliseconds, looks it up in values and
 * reads across to timesUs. durationUs is the last values entry in microseconds.
 */
package unnamed;

import android.util.Pair;

public final class InterpolatingSeekMap implements SeekableTimeline {

    public final long durationUs;
    public final long[] timesUs;
    public final long[] values;

    public InterpolatingSeekMap(long[] timesUs, long[] values) {
        this.timesUs = timesUs;
        this.values = values;
        this.durationUs = TimeConversions.msToUs(values[values.length - 1]);
    }

    public static Pair<Long, Long> interpolate(long input, long[] xArray, long[] yArray) {
        long x2;
        double ratio;
        // The index found is the left end of the interpolation segment, and the next entry is its
        // right end.
        int index = BinarySearchUtil.binarySearchFloor(xArray, input, true, true);
        long x1 = xArray[index];
        long y1 = yArray[index];
        int nextIndex = index + 1;
        // At the last entry there is nothing to interpolate toward, so the stored pair is returned
        // instead of the input.
        if (nextIndex == xArray.length) {
            return Pair.create(x1, y1);
        }
        x2 = xArray[nextIndex];

        // Equal neighbouring x values would divide by zero, so ratio 0 yields y1.
        if (x2 == x1) {
            ratio = 0.0d;
        } else {
            ratio = (((double) input) - x1) / (x2 - x1);
        }
        // For example, x = [0, 100], y = [0, 1000] and input 25 give ratio 0.25 and y = 250. The
        // first element is the input itself, and the long cast truncates the product toward zero.
        return Pair.create(input, ((long) (ratio * ((double) (yArray[nextIndex] - y1)))) + y1);
    }

    @Override
    public long getPosition(long j) {
        return TimeConversions.msToUs(interpolate(j, timesUs, values).second);
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public SeekMap.SeekPoints getSeekPoints(long input) {
        Pair<Long, Long> interpolate = interpolate(TimeConversions.usToMs(BinarySearchUtil.constrainValue(input, 0, durationUs)), this.values, this.timesUs);
        // The first element is the clamped input, now in whole milliseconds, converted back to
        // microseconds. The second is the interpolated timesUs entry, passed without conversion.
        return new SeekMap.SeekPoints(new TimeUsPosition(TimeConversions.msToUs((Long) interpolate.first), (Long) interpolate.second));
    }

    @Override
    public long getDuration() {
        // Returns -1 regardless of the data; getDurationUs is the method that reports durationUs.
        return -1;
    }
}
