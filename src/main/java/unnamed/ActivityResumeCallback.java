/*
 * Task that, when executed, reports an activity resume to the host's HealthLogger, wrapping the
 * activity in a ValueHolder and passing the timestamp inherited from HealthRequestTask.
 */
package unnamed;

import android.app.Activity;

public final class ActivityResumeCallback extends HealthRequest.HealthRequestTask {

    public final HealthRequest.LifecycleOwner owner;
    public final Activity activity;

    public ActivityResumeCallback(HealthRequest.LifecycleOwner owner, Activity activity) {
        // Qualified super call binds this task as an inner instance of owner.host, the same host
        // whose logger execute later uses.
        owner.host.super(true);
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void execute() {
        HealthLogger logger = this.owner.host.logger;
        ValueHolder<Activity> activityValueHolder = new ValueHolder<>(this.activity);
        logger.onActivityResumed(activityValueHolder, this.timestamp);
    }
}
