/*
 * Declares reading into a MediaBuffer, skipping to a position, readiness check and reset.
 */
package unnamed;

public interface SampleReader {
    int readData(MediaBuffer mediaBuffer, Element formatHolder, boolean formatRequired);
    int skipData(long positionUs);
    boolean isReady();
    void reset();
}
