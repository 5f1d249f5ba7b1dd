/*
 * Loads training details on the IO dispatcher, then copies the polyline, training data, series and
 * heart-rate zones from segmentData into the view model. An IOException during loading is logged
 * and stops the call before any copying.
 */
package unnamed

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getTrainingDetails(viewModel: TrainingDetailsViewModel, tid: Int) {
    try {
        withContext(Dispatchers.IO) {
            getTrainingDetailsAPI(viewModel,tid)
        }
    } catch (e: IOException) {
        StringHelpers.logErrorConcatException("error browser ", e, "BROWSER")
        return
    }
    try {
        // These direct assignments need the caller to resume on the main thread, since LiveData
        // setValue rejects other threads.
        viewModel.polyline.value = viewModel.segmentData.value!!.polyline
        viewModel.trainingList.value = viewModel.segmentData.value!!.trainingData
        viewModel.populateSeries(viewModel.trainingList.value!!)
        viewModel.populateSlopeSeries(viewModel.segmentData.value!!.freeRideSections)
        // Heart-rate zones are posted through postValue, unlike the direct assignments
        // above.
        viewModel.routeInfo.postValue(viewModel.segmentData.value!!.heartRatesZones)
    } catch (e: IOException) {
        StringHelpers.logErrorConcatException("error browser ", e, "BROWSER")
        return
    }
}
