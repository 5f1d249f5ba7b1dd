/*
 * Stores the fetched family offer in the shared Subscription billing and, when it has a family,
 * shows the switch-account menu item; the fragment's activity must be a BottomNavigationActivity,
 * or the cast throws.
 */
package unnamed

import com.jalrilia.trainingapps.helper.BottomNavigationActivity
import com.jalrilia.trainingapps.helper.fragment.ProfileFragment

internal suspend fun ProfileFragment.checkFamilyOffer() {
    Subscription.getInstance().billing = ApiHolder.apiV3Client.familyOffer().data
    if (Subscription.getInstance().billing.hasFamily) {
        (activity as BottomNavigationActivity).menu?.findItem(R.id.toolbarSwitchAccount)?.isVisible =
            true
    }
}
