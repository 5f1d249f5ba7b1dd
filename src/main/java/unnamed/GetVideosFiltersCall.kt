/*
 * Fetches filtered videos from the v3 API with every bound passed through unchanged, posts the
 * result to the view model's videosMoreResponse, and logs the speed bounds.
 */
package unnamed

import android.util.Log

suspend fun getVideosFiltersCall(
    viewModel: BrowseSoloViewModel,
    sport: String,
    region: String,
    minimumSpeed: Int?,
    maximumSpeed: Int?,
    minimumDistance: Int?,
    maximumDistance: Int?,
    minimumDuration: Int?,
    maximumDuration: Int?,
    minimumAge: Int?,
    maximumAge: Int?,
    minimumWeight: Int?,
    maximumWeight: Int?,
    sessionType: String?,
    limit: Int
    ): Int {
    viewModel.videosMoreResponse.postValue(ApiHolder.apiV3Client.getVideosFilters(
        sport, region, minimumSpeed, maximumSpeed, minimumDistance, maximumDistance, minimumDuration, maximumDuration, minimumAge, maximumAge, minimumWeight, maximumWeight, sessionType, limit))
    // The returned Int is whatever Log.d returns, not a count of videos.
    return Log.d("JORDANFILTERS", "min speed " + minimumSpeed + " max speed " + maximumSpeed)
}
