/*
 * Holds an activity together with a screen name and screen class. When trackScreen runs, it wraps
 * the activity in a ValueHolder and passes it, the two names and the inherited timestamp to the
 * host's logger as the current screen.
 */
package unnamed;

import android.app.Activity;

public final class ActivityBackCallback extends AdHost.AdTaskBase {
    public final AdHost host;
    public final Activity activity;
    public final String screenName;
    public final String screenClass;

    @Override
    public final void trackScreen() {
        host.logger.setCurrentScreen(new ValueHolder<Activity>(this.activity), this.screenName, this.screenClass, this.timestamp);
    }

    public ActivityBackCallback(AdHost host, Activity activity, String screenName, String screenClass) {
        // AdTaskBase is an inner class of AdHost, so its constructor needs the host as the
        // enclosing instance; true goes to that base constructor.
        host.super(true);
        this.host = host;
        this.activity = activity;
        this.screenName = screenName;
        this.screenClass = screenClass;
    }
}
