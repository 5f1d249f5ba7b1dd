package unnamed

/**
 * Fetches a page of the user's favourite section videos into the view model's
 * videosSectionFavoriteResponse.
 */
class VideosSectionFavoritesFetch(private val viewModel: BrowseSoloViewModel, private val page: Int) {
    suspend fun fetch() {
        viewModel.videosSectionFavoriteResponse.postValue(ApiHolder.apiV3Client.getVideosSectionFavorites(page))
    }
}
