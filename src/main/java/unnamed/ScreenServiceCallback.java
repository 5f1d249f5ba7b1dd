/*
 * Task that, on dispatchCreate, reports the activity's creation to the host's lifecycle service.
 * It passes the wrapped activity, a new bundle carrying only the screen_service entry of the saved
 * state, and the task's timestamp.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class ScreenServiceCallback extends AdHost.AdTaskBase {

    public final AdHost.LifecycleOwner owner;
    public final Bundle savedState;
    public final Activity activity;

    public ScreenServiceCallback(AdHost.LifecycleOwner owner, Bundle savedState, Activity activity) {
        // Calls the superclass constructor on the enclosing host instance, passing true.
        owner.host.super(true);
        this.owner = owner;
        this.savedState = savedState;
        this.activity = activity;
    }

    @Override
    public final void dispatchCreate() {
        // No saved state gives a null bundle; saved state without a Bundle under that key gives an
        // empty bundle.
        Bundle bundle = null;
        if (savedState != null) {
            bundle = new Bundle();
            if (savedState.containsKey("com.google.app_measurement.screen_service")) {
                Object immutableBundle = savedState.get("com.google.app_measurement.screen_service");
                if (immutableBundle instanceof Bundle) {
                    bundle.putBundle("com.google.app_measurement.screen_service", (Bundle) immutableBundle);
                }
            }
        }
        owner.host.lifecycleService.onActivityCreated(
                new ActivityWrapper<>(activity),
                bundle,
                this.timestamp);
    }
}
