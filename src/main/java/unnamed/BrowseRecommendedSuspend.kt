package unnamed

/**
 * Posts the recommended videos for videoId to videosFavoriteResponse through setPendingValue.
 */
suspend fun getVideosSectionRecommendedAPI(viewModel: BrowseSoloViewModel, videoId: Int) {
    viewModel.videosFavoriteResponse.setPendingValue(apiV3Client.getRecommendedVideos(videoId))
}
