package unnamed

/**
 * Posts the recommended videos for videoId to videosFavoriteResponse through postValue.
 */
suspend fun getVideosSectionRecommendedAPI(viewModel: BrowseSoloViewModel, videoId: Int) {
    viewModel.videosFavoriteResponse.postValue(ApiHolder.apiV3Client.getRecommendedVideos(videoId))
}
