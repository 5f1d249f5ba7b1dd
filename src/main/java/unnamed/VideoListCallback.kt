package unnamed

/**
 * Gets the videos VideoRequest loaded: a list, or one video for the single-video requests.
 */
interface VideoListCallback {
    fun onError()

    fun onVideosLoaded(videoObject: List<Video2>)

    fun onVideoLoaded(videoObject: Video2)
}
