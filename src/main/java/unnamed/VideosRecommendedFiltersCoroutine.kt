/*
 * Fetches recommended-video filters for an id and posts the result to the view model.
 */
package unnamed

suspend fun loadVideosRecommendedFilters(
        viewModel: BrowseSoloViewModel,
        id: Int
) {
    viewModel.videosRecommendedResponse
            .postValue(ApiHolder.apiV3Client.getVideosRecommendedFilters(id))
}
