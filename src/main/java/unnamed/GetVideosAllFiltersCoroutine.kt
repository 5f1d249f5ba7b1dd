package unnamed

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getVideosAllFilters(vm: BrowseSoloViewModel, category:String, sortBy:String, timeRangeMin: Int?,  timeRangeMax: Int?,
                                diffRangeMin: Int?, diffRangeMax: Int?, speedRangeMin: Int?, speedRangeMax: Int?, slopeRangeMin: Int?,
                                slopeRangeMax: Int?, distRangeMin: Int?, distRangeMax: Int?, languageCodeParam: String?, pageNumber: Int)
{
    try {
        withContext(Dispatchers.IO) {
            unnamed.GetVideosFiltersCall( category = category, sortBy = sortBy, timeRangeMin = timeRangeMin, timeRangeMax = timeRangeMax,
                diffRangeMin = diffRangeMin, diffRangeMax = diffRangeMax, speedRangeMin = speedRangeMin,  speedRangeMax = speedRangeMax,
                slopeRangeMin = slopeRangeMin, slopeRangeMax = slopeRangeMax, distRangeMin = distRangeMin, distRangeMax = distRangeMax,
                languageCode = languageCodeParam, page = pageNumber       )

        }

        // Earlier pages come first, and the newly fetched page is appended after them.
        var detailsList = mutableListOf<VideoListModel>()
        if (vm.videosMoreItems.value != null) {
            detailsList.addAll(vm.videosMoreItems.value as ArrayList<VideoListModel>)
        }
        // Assumes videosMoreResponse is already set, since a null value throws here.
        val fetchedData = vm.videosMoreResponse.value!!
        detailsList.addAll(fetchedData.videos as ArrayList<VideoListModel>)

        // Items are set before status, so anything reacting to status already sees the merged
        // list.
        vm.videosMoreItems.setValue(detailsList)
        vm.videosMoreStatus.setValue(fetchedData.status)


    } catch (e: IOException) {
        logErrorConcatException(exception = e, strToLog = "error browser ", tag = "BROWSER")
    }
}
