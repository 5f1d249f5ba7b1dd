/*
 * Callbacks for discovery starting and for an error with its message.
 */
package unnamed;

public interface DiscoveryCallback {
    void onStarted();

    void onError(String errorMessage);
}
