/*
 * Acts as a one-argument dialog callback that clears the play manager's running flag and, only
 * when the dialog's context is a TrainingActivity, stops that activity's training fragment; any
 * other context just gets the flag cleared.
 */
package unnamed

import com.afollestad.materialdialogs.MaterialDialog as DialogBuilder
import kotlin.Unit
import kotlin.jvm.internal.Lambda
import com.jalrilia.trainingapps.helper.activity.play.TrainingActivity

internal class StopTrainingLambda(val fragment: DialogBuilder, val presenter: MultiplayerRoomController) : Lambda<Unit>(1), Function1<DialogBuilder, Unit> {
  override fun invoke(it: DialogBuilder): Unit {
    (presenter.playManager).setRunning(false)
    if (fragment.context is TrainingActivity) {
      (fragment.context as TrainingActivity).trainingFragment.stopTraining()
    }
    return Unit
  }
}
