package unnamed

import java.io.IOException

suspend fun BrowseSoloViewModel.getVideosSectionRecommended(sectionIndex: Int) {
        try {
            // Waits for the fetch on v05.b, which fills videosFavoriteResponse before the two
            // reads below.
            CollectionUtils.e1(v05.b, BrowseRecommendedSuspend(this, sectionIndex, null))
            videosFavoriteItems.i(videosFavoriteResponse.d()!!.videos as ArrayList<VideoListModel>)
            videosFavoriteStatus.i(videosFavoriteResponse.d()!!.status)
             } catch (e: IOException) {
                StringHelpers.logException("error browser ", e, "BROWSER")
            }
        }
