package unnamed;

/**
 * Told by SubscriptionCheckThread, on its own thread, whether the stored subscription changed.
 */
public interface SubscriptionListener {
    // the drawer main screen hears the check's result as an update of the subscription
    default void onResult(boolean changed) {
        onSubscriptionUpdated(changed);
    }

    default void onSubscriptionUpdated(boolean showToast) {
    }

    default void onUnlockChecked(boolean unlocked) {
    }
}
