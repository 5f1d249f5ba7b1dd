package unnamed

import android.view.View
import com.jalrilia.trainingapps.helper.fragment.PlayFragment

/** The play screen's buttons: 0 opens the settings (pausing), 1 pauses or resumes. */
class PlayClickListener(private val which: Int, private val fragment: PlayFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        when (which) {
            0 -> fragment.pauseByUser()
            1 -> if (fragment.trainingState.paused) fragment.resumeTraining(true)
                 else fragment.pauseTraining(true, false)
        }
    }
}
