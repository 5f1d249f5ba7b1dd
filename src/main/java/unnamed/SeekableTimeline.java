package unnamed;

/**
 * A timeline that can map offsets to positions.
 */
public interface SeekableTimeline extends Timeline {

    /**
     * Timeline without seek support: duration -1 and position 0 for every offset.
     */
    class UnseekableTimeline extends Base implements SeekableTimeline{

        public UnseekableTimeline(){
            // The base gets Long.MIN_VALUE + 1 and 0.
            super(-9223372036854775807L, 0L);
        }

        public long getDuration() {
            // -1 is the unknown-duration value from getDuration's contract.
            return -1;
        }

        @Override
        public long getPosition(long offset) {
            // Every offset maps to position 0.
            return 0;
        }

    }

    /**
     * Returns the duration, or -1 if unknown.
     */
    long getDuration();

    /**
     * Returns the position for the given offset.
     */
    long getPosition(long offset);

}
