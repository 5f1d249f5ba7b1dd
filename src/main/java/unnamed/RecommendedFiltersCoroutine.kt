/*
 * Loads recommended videos for one filter id on the IO dispatcher, then appends the response data
 * after any items the view model already holds. It also publishes the response meta as the status.
 * The setValue calls run on the caller's dispatcher after withContext returns. An IOException is
 * logged, not rethrown.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RecommendedFiltersCoroutine(val viewModel: BrowseSoloViewModel, val filterId: Int) : suspend (CoroutineScope) -> kotlin.Unit {
    // started in a view-model scope by the browse-all page
    override suspend fun invoke(scope: CoroutineScope) { loadRecommendedFilters() }

    suspend fun loadRecommendedFilters() {
        try {
            withContext(Dispatchers.IO) { loadVideosRecommendedFilters(viewModel, filterId) }
            val videosItems = ArrayList<VideoListModel>()
            if (viewModel.videosRecommendedItems.getValue() != null) {
                videosItems.addAll(viewModel.videosRecommendedItems.getValue() as ArrayList<VideoListModel>)
            }
            // The loader is expected to have stored a response; if it is null, the !! throws an
            // exception that the IOException catch does not handle.
            val response = viewModel.videosRecommendedResponse.getValue()!!
            videosItems.addAll(response.data as ArrayList<VideoListModel>)
            viewModel.videosRecommendedItems.setValue(videosItems)
            viewModel.videosRecommendedStatus.setValue(viewModel.videosRecommendedResponse.getValue()!!.meta)
        } catch (e: IOException) {
            StringHelpers.logErrorConcatException("error browser ", e, "BROWSER")
        }
    }
}
