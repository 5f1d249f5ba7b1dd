package unnamed

import android.view.View
import com.jalrilia.trainingapps.helper.activity.play.ResistanceFragment

/** The resistance panel's buttons: 0 raises the resistance one step, 1 lowers it. */
class ResistanceClickListener(private val which: Int, private val fragment: ResistanceFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.adjustResistance(if (which == 0) 0.5f else -0.5f)
    }
}
