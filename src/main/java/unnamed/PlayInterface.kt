package unnamed

/** What PlayManager and the player tell the screen that plays the video. */
interface PlayInterface {
    fun onFinishRequested()
    fun onPlayRequested()
    fun onPlayMessage(status: PlayMessageHelper.PlayMessageState)
    fun onHidePlayMessage()
    fun onPlayerReady()
    fun onActivityActive(isActive: Boolean)
    fun onResistanceChanged(resistance: Int)
    fun onTrainingStatusChanged(status: PlayManager.TrainingStatus)
    fun onTrainingResume()
    fun onVideoReady()
    fun onLoop()
    fun onVideoPaused()
    fun onBuffering(percentageBuffered: Int)
    fun onVideoConfigured()

    /** The video played to its end: the training asks to finish. */
    fun onPlayerVideoCompleted() = onFinishRequested()
}
