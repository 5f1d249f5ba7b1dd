package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BrowseCoachingViewModel.fetchVideosFavorites(categoryId: Int) {
    withContext(Dispatchers.IO) {
        loadVideosFavorites(categoryId)
    }
    val items = mutableListOf<VideoListModel>()
    if (playlistItems.value != null) {
        items.addAll(playlistItems.value as ArrayList<VideoListModel>)
    }
    items.addAll(playlistsState.value!!.videos as ArrayList<VideoListModel>)
    playlistItems.setValue(items)
    coachingState.setValue(playlistsState.value!!.pagination)
}
