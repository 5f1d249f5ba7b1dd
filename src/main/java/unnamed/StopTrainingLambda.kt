package unnamed

import com.jalrilia.trainingapps.helper.activity.play.TrainingActivity

internal class StopTrainingLambda(val fragment: DialogBuilder, val presenter: MultiplayerRoomController) : ox4(1), tw4<DialogBuilder, uu4> {
  /**
   * The running flag is always cleared. Training is stopped only when the dialog's context is a
   * TrainingActivity.
   */
  override fun d(it: DialogBuilder): uu4 {
    (presenter.playManager).setRunning(false)
    if (fragment.context is TrainingActivity) {
      (fragment.context as TrainingActivity).trainingFragment.stopTraining()
    }
    return uu4.a
  }
}
