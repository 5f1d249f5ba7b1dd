package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import com.jalrilia.trainingapps.helper.activity.play.ResistanceFragment
import com.jalrilia.trainingapps.helper.fragment.freeride.ui.main.FreeRideFragment

/**
 * The resistance buttons. The resistance panel's: 0 raises the resistance one step, 1 lowers it.
 * The free ride's: 0 and 1 raise and lower the ride's slope on an interactive trainer (a new slope
 * period starts 3 s later), 2 and 3 the equipment's resistance level (the level it then reports
 * shows through onResistanceChanged).
 */
class ResistanceClickListener(private val which: Int, private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment = fragment
        if (fragment is ResistanceFragment) {
            fragment.adjustResistance(if (which == 0) 0.5f else -0.5f)
        } else if (fragment is FreeRideFragment) {
            val up = which == 0 || which == 2
            if (which < 2) {
                fragment.slopeValue = (fragment.slopeValue + if (up) 1f else -1f).coerceIn(-10f, 20f)
                fragment.pendingSlope = fragment.slopeValue
                ProfileManager.getInstance().applySlope(fragment.slopeValue)
                FreeRideFragment.updateSlopeView(fragment)
                // The new slope opens a new period (time, distance, zone colour) a moment later.
                java.util.Timer("periodIsChangeable", false).schedule(SlopeUpdateTask(fragment), 3000)
            } else if (up) {
                ProfileManager.getInstance().increaseResistance()
            } else {
                ProfileManager.getInstance().decreaseResistance()
            }
        }
    }
}
