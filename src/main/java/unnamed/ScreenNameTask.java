/*
 * Task tied to a HealthRequest. It asks the host's service for the current screen name with the
 * given callback, and completeWithNull reports null to that same callback.
 */
package unnamed;

public final class ScreenNameTask extends HealthRequest.HealthRequestTask {
    public final ResultCallback callback;
    public final HealthRequest host;

    public ScreenNameTask(HealthRequest host, ResultCallback callback) {
        host.super(true);
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final void requestScreenName() {
        this.host.service.getCurrentScreenName(this.callback);
    }

    @Override
    public final void completeWithNull() {
        this.callback.onResult(null);
    }
}
