package unnamed;

public final class TimeUsPosition {

    /**
     * The zero time and zero position.
     */
    public static final TimeUsPosition ORIGIN = new TimeUsPosition(0, 0);

    /**
     * The time in microseconds.
     */
    public final long timeUs;

    /**
     * The position.
     */
    public final long position;

    /**
     * @param timeUs The time in microseconds.
     * @param position The position.
     */
    public TimeUsPosition(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        TimeUsPosition other = (TimeUsPosition) obj;
        return timeUs == other.timeUs && position == other.position;
    }

    @Override
    public int hashCode() {
        int result = (int) timeUs;
        result = 31 * result + ((int) position);
        return result;
    }

    @Override
    public String toString() {
        return "[timeUs=" + timeUs + ", position=" + position + "]";
    }
}
