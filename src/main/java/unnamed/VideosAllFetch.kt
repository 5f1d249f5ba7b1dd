/*
 * Fetches all videos for the given parameter and posts the response to the view model's LiveData.
 */
package unnamed

class VideosAllFetch internal constructor(private val latestAdapter: BrowseSoloViewModel,private val param : String) {

    suspend fun fetch() {

        latestAdapter.videosAllResponse.postValue(ApiHolder.apiV3Client
            .getVideosAll(param))


    }
}
