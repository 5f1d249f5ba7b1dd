/*
 * Coroutine body that fetches the next page of recommended-filter playlists through the view model
 * and appends it to the items already held. The fetch runs on the IO dispatcher, and the value
 * writes after it run on the caller's dispatcher.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RecFiltersCoroutine(
    private val viewModel: BrowseSoloViewModel,

    private val filterKey: String,

    private val categoryId: Int) : suspend (CoroutineScope) -> kotlin.Unit {

    // started in a view-model scope by the browse-all page
    override suspend fun invoke(scope: CoroutineScope) { invokeSuspend() }

    suspend fun invokeSuspend(){
        try {
            withContext(Dispatchers.IO){viewModel.fetchPlaylistRecFilters(

                filterKey,

                categoryId)}
            // Stored items come first and the new page follows, so 20 held plus 10 fetched gives
            // 30. With nothing stored yet, the list is just the page.
            val adapterItems = ArrayList<PlaylistModel>()
            if (viewModel.playlistFavoritesNextItems.value != null) {
                adapterItems.addAll(viewModel.playlistFavoritesNextItems.value as ArrayList<PlaylistModel>)
            }
            // Needs the fetch to have set playlistFavoritesNextResponse. If it is null, !! throws
            // a NullPointerException that the IOException catch does not handle.
            adapterItems.addAll(viewModel.playlistFavoritesNextResponse.value!!.data as ArrayList<PlaylistModel>)
            viewModel.playlistFavoritesNextItems.value = adapterItems
            viewModel.playlistFavoritesNextStatus.value = viewModel.playlistFavoritesNextResponse.value!!.meta

        } catch (e: IOException) {
            StringHelpers.logErrorConcatException("error browser ", e, "BROWSER")
        }
    }
}
