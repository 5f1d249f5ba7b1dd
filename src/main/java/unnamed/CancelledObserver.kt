package unnamed

import androidx.lifecycle.Observer
import com.jalrilia.trainingapps.helper.fragment.ProfileFragment

/**
 * A cancelled subscription shows the toolbar's subscription item again where it applies.
 */
class CancelledObserver(private val fragment: ProfileFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        fragment.showSubscriptionItem()
    }
}
