package unnamed;

/**
 * Single-method callback, so a lambda can be passed for it.
 */
public interface EventCallback {
    void onEvent(EventData event);
}
