/*
 * Sends the heart-zone JSON through the v3 API client, then posts true to isLoading.
 */
package unnamed

internal suspend fun HeartRateViewModel.saveHeartZonesAPI(heartZonesStringJSON: String) {
        ApiHolder.apiV3Client.saveHeartZones(heartZonesStringJSON)
        isLoading.postValue(true)
    }
