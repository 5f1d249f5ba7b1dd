/*
 * Reloads the subscription view model of BottomNavigationActivity when the check reports a change.
 */
package unnamed;

import com.jalrilia.trainingapps.helper.BottomNavigationActivity;

/**
 * Reloads BottomNavigationActivity's subscription state once the server check reports a change.
 */
public final class SubscriptionCheckListener implements SubscriptionListener {
    public final BottomNavigationActivity activity;

    public SubscriptionCheckListener(BottomNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean changed) {
        // Nothing is reloaded when nothing changed or when the activity is already finishing.
        if (changed && !activity.isFinishing()) {
            activity.viewModelSubscription.loadSubscription();
        }
    }
}
