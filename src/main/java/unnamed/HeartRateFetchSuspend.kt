/*
 * Fetches heart-rate data, posts it to settings and logs the settings value.
 */
package unnamed

import android.util.Log

suspend fun getHeartRateAPI(viewModel: HeartRateViewModel): Int {
    viewModel.settings.postValue(ApiHolder.apiV3Client.getHeartRate().data)
    return Log.d("DEBUGSAM",viewModel.settings.value.toString())
}
