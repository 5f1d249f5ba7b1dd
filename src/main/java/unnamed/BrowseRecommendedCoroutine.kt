package unnamed

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import java.io.IOException

suspend fun BrowseSoloViewModel.getVideosSectionRecommended(sectionIndex: Int) {
        try {
            // Waits for the fetch on Dispatchers.IO, which fills videosFavoriteResponse before the two
            // reads below.
            withContext(Dispatchers.IO) { getVideosSectionRecommendedAPI(this@getVideosSectionRecommended, sectionIndex) }
            videosFavoriteItems.setValue(videosFavoriteResponse.value!!.data as ArrayList<VideoListModel>)
            videosFavoriteStatus.setValue(videosFavoriteResponse.value!!.meta)
             } catch (e: IOException) {
                StringHelpers.logException("error browser ", e, "BROWSER")
            }
        }
