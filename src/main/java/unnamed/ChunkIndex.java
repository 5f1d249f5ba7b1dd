package unnamed;

import java.util.Arrays;

public final class ChunkIndex implements SeekIndex {
    public final int chunkCount;
    public final int[] sizes;
    public final long[] offsets;
    public final long[] times;
    public final long[] durations;
    public final long totalDuration;

    public ChunkIndex(final int[] sizes, final long[] offsets, final long[] durations, final long[] times) {
        super();
        this.sizes = sizes;
        this.offsets = offsets;
        this.durations = durations;
        this.times = times;
        this.chunkCount = this.sizes.length;
        if (this.chunkCount > 0) {
            // Total duration is the last chunk's start plus its duration, e.g. last start 9000 and
            // last duration 1000 give 10000; the binary search reads times as ascending.
            this.totalDuration = this.durations[this.chunkCount - 1] + this.times[this.chunkCount - 1];
        } else {
            this.totalDuration = 0L;
        }
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getDurationUs() {
        return this.totalDuration;
    }

    @Override
    public SeekIndex.Points getSeekPoints(final long timeUs) {
        final int index = BinarySearchUtil.binarySearchFloor(this.times, timeUs, true, true);
        final TimeUsPosition timeUsPosition = new TimeUsPosition(this.times[index], this.offsets[index]);
        // A single point is returned when the floor chunk starts at or after the requested time,
        // or is the last chunk and has no successor to pair with.
        if (timeUsPosition.timeUs >= timeUs || index == this.chunkCount - 1) {
            return new SeekIndex.Points(timeUsPosition);
        }
        final int nextIndex = index + 1;
        return new SeekIndex.Points(timeUsPosition, new TimeUsPosition(this.times[nextIndex], this.offsets[nextIndex]));
    }

    @Override
    public String toString() {
        return "ChunkIndex(length=" + this.chunkCount + ", sizes=" + Arrays.toString(this.sizes) + ", offsets=" + Arrays.toString(this.offsets) + ", timeUs=" + Arrays.toString(this.times) + ", durationsUs=" + Arrays.toString(this.durations) + ")";
    }
}
