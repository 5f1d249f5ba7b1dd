/*
 * Holds per-session sensor state: a timestamp adjuster, a byte buffer, the last wheel, power and
 * event times, and status flags. The three times start at Long.MIN_VALUE plus one. process empties
 * the buffer, sets wheelRevsSeen, rewinds the input's peek position and returns 0.
 */
package unnamed;

public final class SensorSession {
    
    public final TimestampAdjuster timeline = new TimestampAdjuster(0L);
    public final ParsableByteArray buffer = new ParsableByteArray();
    
    public long lastWheelTime = -9223372036854775807L;
    public long lastPowerTime = -9223372036854775807L;
    public long lastEventTime = -9223372036854775807L;
    public boolean powerSeen;
    public boolean stale;
    public boolean wheelRevsSeen;

    /** Clears the buffer, marks the read as finished and rewinds the input. */
    public final int process(ExtractorInput input) {
        buffer.reset(AndroidUtil.EMPTY_BYTES);
        wheelRevsSeen = true;
        input.peekPosition = 0;
        return 0;
    }
    
}
