package unnamed

import com.jalrilia.trainingapps.helper.fragment.freeride.ui.main.FreeRideFragment
import java.util.TimerTask

/**
 * Shortly after a free ride starts (FreeRideFragment.startTimers), shows the ride's resistance on
 * its gauge and label, on the UI thread.
 */
class SignageResistanceTask(val fragment: FreeRideFragment) : TimerTask() {
    override fun run() {
        fragment.activity?.runOnUiThread(FreeRideResistanceUpdater(fragment, fragment.resistance))
    }
}
