/*
 * Reports a stream's current position and whether it has finished.
 */
package unnamed;

public interface StreamPositionSource {

    long getPosition();

    boolean isFinished();

}
