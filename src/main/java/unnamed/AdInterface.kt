package unnamed

/**
 * Gets the feed's ads entry that AdsLoader built, or its failure.
 */
interface AdInterface {
    fun onAdLoaded(timelineObject: TimelineObject)

    fun onAdError()
}
