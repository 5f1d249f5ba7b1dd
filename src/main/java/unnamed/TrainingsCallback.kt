package unnamed

/**
 * Gets the activities a TrainingsRequest loaded, or its failure.
 */
interface TrainingsCallback {
    fun onError()

    fun onActivitiesLoaded(activityCompleted: MutableList<ActivityCompleted>)
}
