package unnamed

/**
 * The answer of a list of training sessions (TrainingsRequest): the sessions, or a failure.
 */
interface TrainingsCallback {
    fun onSuccess(activities: MutableList<ActivityCompleted>)

    fun onFailure()
}
