/*
 * Queued task that, when executed, logs one message under a tag at the fixed level 5 through the
 * enclosing request's service. The message and two null extras are each wrapped in a ValueHolder.
 */
package unnamed;

public final class HealthLogTask extends HealthRequest.HealthRequestTask {

    public final String tag;

    public final Object message;

    public final int level;

    public final HealthRequest request;

    public HealthLogTask(HealthRequest request, String tag, Object message) {
        request.super(false);
        this.request = request;
        this.level = 5;
        this.tag = tag;
        this.message = message;
    }

    @Override // unnamed.HealthRequest.HealthRequestTask
    public final void execute() {
        this.request.service.logHealthData(this.level, this.tag, new ValueHolder<>(this.message), new ValueHolder<>(null), new ValueHolder<>(null));
    }
}
