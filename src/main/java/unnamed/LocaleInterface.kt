package unnamed

/**
 * Told by LocaleVideoAdapter when a row of the downloaded videos was acted on.
 */
interface LocaleInterface {
    fun onVideoAction(position: Int)
}
