/*
 * Loads favorite videos for a category on the IO dispatcher, then appends the new page to the
 * existing items and publishes the merged list and its metadata.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BrowseCoachingViewModel.fetchVideosFavorites(categoryId: Int) {
    withContext(Dispatchers.IO) {
        getVideosFavoritesAPI(categoryId)
    }
    val items = ArrayList<VideoListModel>()
    if (playlistItems.value != null) {
        items.addAll(playlistItems.value as ArrayList<VideoListModel>)
    }
    // The new page goes after any items already present. playlistsState must have been filled by
    // the call above.
    items.addAll(playlistsState.value!!.data as ArrayList<VideoListModel>)
    playlistItems.setValue(items)
    coachingState.setValue(playlistsState.value!!.meta)
}
