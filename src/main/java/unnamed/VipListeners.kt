package unnamed

import android.content.Context
import android.view.View
import com.jalrilia.trainingapps.helper.BottomNavigationActivity
import com.jalrilia.trainingapps.helper.fragment.BrowseSoloFragment

/**
 * The VIP alert's "cancel" button: closes the alert, and free ride stays closed.
 */
class VipCancelListener(private val context: Context, private val fragment: BrowseSoloFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.dialog?.dismiss()
    }
}

/**
 * The VIP alert's "try" button: closes the alert and opens the subscription purchase.
 */
class VipTryListener(private val context: Context, private val fragment: BrowseSoloFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.dialog?.dismiss()
        (fragment.activity as? BottomNavigationActivity)?.launchSubscriptionPurchase()
    }
}
