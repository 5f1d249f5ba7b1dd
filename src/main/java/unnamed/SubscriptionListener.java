package unnamed;

/**
 * Told by SubscriptionCheckThread, on its own thread, whether the stored subscription changed.
 */
public interface SubscriptionListener {
    void onResult(boolean changed);
}
