/*
 * Runnable that reports a lost service connection by calling fail on its ServiceClient with code
 * 2.
 */
package unnamed;

public final class ServiceDisconnectTask implements Runnable {
    public final ServiceClient service;

    public ServiceDisconnectTask(ServiceClient service) {
        this.service = service;
    }

    @Override
    public final void run() {
        this.service.fail(2, "Service disconnected");
    }
}
