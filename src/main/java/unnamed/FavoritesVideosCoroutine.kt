/*
 * Posts the favorite videos of a category to playlistsState, logs a debug line, and returns the
 * byte count that Log.d reports.
 */
package unnamed

import android.util.Log

suspend fun BrowseCoachingViewModel.getVideosFavoritesAPI(categoryId: Int): Int {
    playlistsState.postValue(ApiHolder.apiV3Client.getVideosFavorites(categoryId))
    return Log.d("JORDANDEBUG", "get videos favorites")
}
