/*
 * Task run by an AdHost that asks the host's service for conditional user properties matching an
 * origin and name, and hands them to a receiver.
 */
package unnamed;

public final class GetConditionalPropertiesTask extends AdHost.AdTaskBase {
    public final ConditionalPropertiesReceiver callback;
    public final AdHost transitionHolder;
    public final String origin;
    public final String name;

    public GetConditionalPropertiesTask(AdHost host, String origin, String name, ConditionalPropertiesReceiver receiver) {
        host.super(true);
        this.transitionHolder = host;
        this.origin = origin;
        this.name = name;
        this.callback = receiver;
    }

    @Override
    public final void execute() {
        this.transitionHolder.service.getConditionalUserProperties(this.origin, this.name, this.callback);
    }

    @Override
    public final void onFailure() {
        // On failure the receiver gets null, so it must accept a null result.
        this.callback.onResult(null);
    }
}
