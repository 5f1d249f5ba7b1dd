package unnamed

class FavoritesPlaylistCoroutine(
    private val viewModel: BrowseCoachingViewModel,
    private val playlistId: Int
) {

    /**
     * Requests playlist playlistId with type "coaching" and passes the result to postValue
     * on playlistResponse.
     */
    suspend fun invokeSuspend() {
        val playlistResponseLiveData = viewModel.playlistResponse
        playlistResponseLiveData.postValue(
            ApiHolder.apiV3Client.fetchPlaylists(
                playlistId, "coaching"
            )
        )
    }
}
