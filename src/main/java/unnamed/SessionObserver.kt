package unnamed

import androidx.lifecycle.Observer
import com.jalrilia.trainingapps.helper.fragment.MultiplayerJoinFragment

/**
 * While the notifications socket fails (MultiplayerJoinViewModel.refreshing), the join screen
 * reloads its lists every 30 seconds itself; once the socket reports again, it stops.
 */
class SessionObserver(val fragment: MultiplayerJoinFragment) : Observer<Boolean> {
    override fun onChanged(refreshing: Boolean?) {
        fragment.handler.removeCallbacks(fragment.refreshRunnable)
        if (refreshing == true) {
            fragment.handler.postDelayed(fragment.refreshRunnable, 30_000)
        }
    }
}
