/*
 * Callback contract for a socket provider. Each open, close, message, frame, error and ping
 * callback receives the provider involved.
 */
package unnamed;

public interface EventListener extends BaseEventListener {
    void onClosed(ServiceSocketProvider socketProvider);

    void onOpened(ServiceSocketProvider socketProvider);

    void onMessage(ServiceSocketProvider socketProvider);
    void onFrame(ServiceSocketProvider socketProvider);
    void onError(ServiceSocketProvider socketProvider);
    void onPing(ServiceSocketProvider socketProvider);
}
