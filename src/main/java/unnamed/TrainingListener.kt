package unnamed

/** An observer of PlayManager: start, end, status and each second's readings. */
interface TrainingListener {
    fun onTrainingStart() {}
    fun onTrainingEnd() {}
    fun onStateChanged() {}
    fun onStatusChanged(trainingStatus: PlayManager.TrainingStatus) {}
    fun onStatsUpdate() {}
    fun refresh() {}
}
