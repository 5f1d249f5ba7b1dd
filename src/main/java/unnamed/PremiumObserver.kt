package unnamed

import androidx.lifecycle.Observer
import com.jalrilia.trainingapps.helper.fragment.ProfileFragment

/**
 * A change of the premium state shows the toolbar's subscription item again where it applies.
 */
class PremiumObserver(private val fragment: ProfileFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        fragment.showSubscriptionItem()
    }
}
