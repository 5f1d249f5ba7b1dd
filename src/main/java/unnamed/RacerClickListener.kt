package unnamed

import android.view.View
import com.jalrilia.trainingapps.helper.activity.play.ResistanceFragment

/** Kettler equipment: the + and - buttons change its level, and the label follows. */
class RacerClickListener(private val fragment: ResistanceFragment, private val button: View) : View.OnClickListener {
    override fun onClick(view: View) {
        val manager = ProfileManager.getInstance()
        if (button.id == ViewIds.screenTrainingChartsRacerSIncreaseResistanceImageButton) manager.increaseResistance()
        else manager.decreaseResistance()
        fragment.updateLevelLabel()
    }
}
