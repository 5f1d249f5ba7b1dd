/*
 * Loads one page of a playlist section for a stream type and filter. It then appends the merged
 * results to the view model's playlistSearchItems and copies the response meta into
 * playlistSearchStatus. The API call runs through PlaylistSectionApiCoroutine on the IO
 * dispatcher.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.ArrayList

class PlaylistSectionAllFiltersCoroutine(private val viewModel: BrowseSoloViewModel, private val streamType: String, private val filterValue: String, private val page: Int) : suspend (CoroutineScope) -> kotlin.Unit {

    // started in a view-model scope by the browse-all page
    override suspend fun invoke(scope: CoroutineScope) { invokeSuspend() }

    suspend fun invokeSuspend() {
        try {
            withContext(Dispatchers.IO) {
                PlaylistSectionApiCoroutine(viewModel, streamType, filterValue, page).invokeSuspend()
            }
            // A new list is built so that setValue hands observers a fresh instance. Existing
            // items come first and the new page follows.
            val newPlaylists = ArrayList<PlaylistModel>()
            // The current value must be an ArrayList, or the cast throws.
            viewModel.playlistSearchItems.getValue()?.let { newPlaylists.addAll(it as ArrayList<PlaylistModel>) }
            newPlaylists.addAll(BrowseSoloViewModel.mergePlaylistItems(viewModel, viewModel.playlistSearchResponse))
            viewModel.playlistSearchItems.setValue(newPlaylists)
            val response = viewModel.playlistSearchResponse.getValue()!!
            viewModel.playlistSearchStatus.setValue(response.meta)
        } catch (e: IOException) {
            StringHelpers.logErrorConcatException("error browser ", e, "BROWSER")
        }
    }
}
