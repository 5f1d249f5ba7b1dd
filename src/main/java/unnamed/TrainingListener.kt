package unnamed

/** An observer of PlayManager: start, end, status and each second's readings. */
interface TrainingListener {
    fun onTrainingStart() {}
    fun onTrainingEnd() {}
    fun onStateChanged() {}
    fun onStatusChanged(trainingStatus: PlayManager.TrainingStatus) {}
    fun onStatsUpdate() {}
    fun refresh() {}

    /** A screen that plays the video elsewhere (remote display): play, pause, messages, resistance. */
    fun onPlayerInfo() {}
    fun onVideoPlayOnly() {}
    fun onTimeUpdate(newTime: Int) {}
    fun onVideoPause() {}
    fun onEffortToStart() {}
    fun onMessage(type: PlayMessageHelper.PlayMessageState) {}
    fun onHideMessage() {}
    fun onRefreshRequest(fullRefresh: Boolean) {}
    fun onResistanceChanged(resistance: Int) {}
}
