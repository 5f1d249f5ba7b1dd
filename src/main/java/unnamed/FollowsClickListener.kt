package unnamed

import android.view.View
import com.jalrilia.trainingapps.helper.fragment.ProfileFragment

/**
 * Opens the profile's followers (tab 0) or followings (tab 1).
 */
class FollowsClickListener(private val tab: Int, private val fragment: ProfileFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.openFollows(tab)
    }
}
