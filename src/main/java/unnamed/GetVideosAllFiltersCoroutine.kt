/*
 * Fetches one page of filtered videos and appends it to the browse view model's accumulated list.
 * The network call runs on Dispatchers.IO; merging and updating videosMoreItems and
 * videosMoreStatus happen afterwards, on the caller's dispatcher. GetVideosAllFiltersCoroutine
 * wraps the call as a suspend block taking a CoroutineScope, the shape launch-style builders
 * accept.
 */
package unnamed

import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getVideosAllFilters(vm: BrowseSoloViewModel, category:String, sortBy:String, timeRangeMin: Int?,  timeRangeMax: Int?,
                                diffRangeMin: Int?, diffRangeMax: Int?, speedRangeMin: Int?, speedRangeMax: Int?, slopeRangeMin: Int?,
                                slopeRangeMax: Int?, distRangeMin: Int?, distRangeMax: Int?, languageCodeParam: String?, pageNumber: Int)
{
    try {
        withContext(Dispatchers.IO) {
            getVideosFiltersCall(vm, category, sortBy, timeRangeMin, timeRangeMax, diffRangeMin, diffRangeMax, speedRangeMin, speedRangeMax,
                slopeRangeMin, slopeRangeMax, distRangeMin, distRangeMax, languageCodeParam, pageNumber)

        }

        // Pages accumulate: earlier items are copied into a fresh list and the new page appended,
        // so 20 held plus 20 fetched gives 40.
        var detailsList = ArrayList<VideoListModel>()
        if (vm.videosMoreItems.value != null) {
            detailsList.addAll(vm.videosMoreItems.value as ArrayList<VideoListModel>)
        }
        // The page is read from videosMoreResponse rather than returned by the call, so
        // getVideosFiltersCall has to store it there first.
        val fetchedData = vm.videosMoreResponse.value!!
        detailsList.addAll(fetchedData.data as ArrayList<VideoListModel>)

        vm.videosMoreItems.setValue(detailsList)
        vm.videosMoreStatus.setValue(fetchedData.meta)


    } catch (e: IOException) {
        // Only IOException is caught; it is logged and both lists stay as they were.
        StringHelpers.logErrorConcatException("error browser ", e, "BROWSER")
    }
}

/**
 * The browse-all page's loader of its filtered videos (a page of them, by the filter screen's
 * values), started in a view-model scope: runs getVideosAllFilters.
 */
class GetVideosAllFiltersCoroutine(private val vm: BrowseSoloViewModel, private val sport: String, private val quality: String,
                                   private val minSpeed: Int?, private val maxSpeed: Int?, private val minDuration: Int?, private val maxDuration: Int?,
                                   private val minDistance: Int?, private val maxDistance: Int?, private val minSlope: Int?, private val maxSlope: Int?,
                                   private val minPower: Int?, private val maxPower: Int?, private val orderBy: String, private val page: Int) : suspend (CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Arguments go by position: sport becomes category, quality sortBy, the ten min/max values
        // fill the range parameters in order, and orderBy arrives as languageCodeParam.
        getVideosAllFilters(vm, sport, quality, minSpeed, maxSpeed, minDuration, maxDuration, minDistance, maxDistance, minSlope, maxSlope,
            minPower, maxPower, orderBy, page)
    }
}
