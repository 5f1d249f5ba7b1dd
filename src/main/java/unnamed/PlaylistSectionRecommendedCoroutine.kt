package unnamed

/**
 * Fetches a page of the playlists recommended for a sport into the view model's
 * playlistRecommendedResponse.
 */
class PlaylistSectionRecommendedCoroutine(private val viewModel: BrowseSoloViewModel, private val sport: String, private val page: Int) {
    suspend fun invokeSuspend() {
        viewModel.playlistRecommendedResponse.postValue(ApiHolder.apiV3Client.getPlaylistSectionRecommended(sport, page))
    }
}
