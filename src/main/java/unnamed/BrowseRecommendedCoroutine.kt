package unnamed

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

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

/**
 * The pages' start of getVideosSectionRecommended in a scope of the view model (launch or async);
 * the third argument is the continuation a suspend lambda takes, unused.
 */
class BrowseRecommendedCoroutine(private val viewModel: BrowseSoloViewModel, private val page: Int,
                                 @Suppress("UNUSED_PARAMETER") completion: Continuation<kotlin.Unit>?) : suspend (CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.getVideosSectionRecommended(page)
    }
}
