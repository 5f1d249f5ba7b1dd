package unnamed;

import android.app.Activity;

/**
 * Forwards an activity pause to the owning request's logger, together with this task's listener.
 */
public final class ActivityPausedCallback extends HealthRequest.HealthRequestTask {
    public final Activity activity;
    public final HealthRequest.LifecycleCallbacks owner;

    public ActivityPausedCallback(HealthRequest.LifecycleCallbacks callbacks, Activity activity) {
        // the task is an inner class of the request that owns the callbacks
        callbacks.host.super(true);
        owner = callbacks;
        this.activity = activity;
    }

    @Override
    public final void onPause() {
        // The activity is wrapped in a new ValueHolder on each pause.
        owner.host.logger.onActivityPaused(new ValueHolder<>(this.activity), this.listener);
    }
}
