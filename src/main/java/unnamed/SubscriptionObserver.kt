package unnamed

import androidx.lifecycle.Observer
import com.jalrilia.trainingapps.helper.BottomNavigationActivity

/**
 * Follows whether the user's subscription is active (SubscriptionViewModel.loadSubscription):
 * while it is, the main screen offers no subscription purchase in its toolbar.
 */
class SubscriptionObserver(val activity: BottomNavigationActivity) : Observer<Boolean> {
    override fun onChanged(active: Boolean?) {
        if (active == true) {
            activity.menu?.findItem(R.id.toolbarSubscription)?.isVisible = false
        }
    }
}
