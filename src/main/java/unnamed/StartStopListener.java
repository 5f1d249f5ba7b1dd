/*
 * Listener with two callbacks, one for start and one for stop.
 */
package unnamed;

public interface StartStopListener {
    public void onStart();
    public void onStop();
}
