/*
 * Requests one page of a playlist section and posts the response into the view model's
 * playlistSearchResponse.
 */
package unnamed

class PlaylistSectionApiCoroutine(private val viewModel: BrowseSoloViewModel, private val streamType: String, private val filterValue: String, private val page: Int) {

    suspend fun invokeSuspend() {
        // postValue allows this call to run off the main thread.
        viewModel.playlistSearchResponse.postValue(ApiHolder.apiV3Client.getPlaylistSection(streamType, filterValue, page))
    }
}
