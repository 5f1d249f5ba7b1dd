/*
 * Listener for elapsed-time progress updates and for changes of active state.
 */
package unnamed;

public interface StateListener {
    void onProgressChanged(long elapsedMillis, int progress);

    void onStateChanged(boolean isActive);
}
