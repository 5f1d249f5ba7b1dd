/*
 * Contract for reading timestamps from input, exposing a seek map, and repositioning.
 */
package unnamed;

import java.io.IOException;

public interface SeekingReader {
    long readTimestamp(BufferedInputReader input) throws IOException;

    SeekTable getSeekMap();

    void seekToPosition(long position);
}
