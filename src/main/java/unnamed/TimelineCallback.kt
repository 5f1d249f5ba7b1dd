package unnamed

/**
 * Gets a page of the feed that TimelineRequest loaded, or its failure.
 */
interface TimelineCallback {
    fun onError()

    fun onSuccess(timelineObjectList: List<TimelineObject>)
}
