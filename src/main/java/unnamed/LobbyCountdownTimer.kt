package unnamed

import android.os.CountDownTimer

/**
 * Counts down to the start of a multiplayer event in the lobby: each tick shows the time left, and
 * at the start the training is ready and waits for the user's effort.
 */
class LobbyCountdownTimer(
    val event: MultiplayerEvent,
    millisInFuture: Long,
    countDownInterval: Long,
    private val playManager: PlayManager
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        playManager.timerValue = millisUntilFinished.toInt()
        playManager.displayMessage(PlayMessageHelper.PlayMessageState.IN_LOBBY)
    }

    override fun onFinish() {
        playManager.updateStatus(PlayManager.TrainingStatus.READY_TO_START)
        playManager.displayMessage(PlayMessageHelper.PlayMessageState.EFFORT_TO_START)
    }
}
