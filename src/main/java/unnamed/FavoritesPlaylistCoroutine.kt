package unnamed

class FavoritesPlaylistCoroutine(
    private val viewModel: BrowseCoachingViewModel,
    private val playlistId: Int
) {

    /**
     * Requests playlist playlistId with type "coaching" and passes the result to setPendingValue
     * on playlistResponse.
     */
    suspend fun invokeSuspend() {
        val playlistResponseLiveData = viewModel.playlistResponse
        playlistResponseLiveData.setPendingValue(
            ApiHolder.apiV3Client.fetchPlaylists(
                playlistId, "coaching"
            )
        )
    }
}
