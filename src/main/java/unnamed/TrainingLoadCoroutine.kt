/*
 * Loads a training on the IO dispatcher, then copies its interval id, equipment model, completion
 * flag, ratio and equipment type into separate view-model fields, with the equipment type going to
 * queryLabel. An IOException while loading is logged and ends the call.
 */
package unnamed

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getTraining(viewModel: TrainingDetailsViewModel, tid: Int) {
    try {
        withContext(Dispatchers.IO) {
            getTrainingAPI(viewModel,tid)
        }
    } catch (e: IOException) {
        StringHelpers.logErrorConcatException("error browser ", e, "BROWSER")
        return
    }
    try {
        // Assumes trainingItems is set.
        viewModel.intervalId.value = viewModel.trainingItems.value!!.intervalId
        viewModel.equipmentModel.value = viewModel.trainingItems.value!!.equipmentModel
        viewModel.isComplete.value = viewModel.trainingItems.value!!.isComplete
        viewModel.ratio.value = viewModel.trainingItems.value!!.ratio
        viewModel.queryLabel.value = viewModel.trainingItems.value!!.equipmentType
    } catch (e: IOException) {
        StringHelpers.logErrorConcatException("error browser ", e, "BROWSER")
        return
    }
}

/** The training itself (TrainingDetails), handed to trainingItems. */
suspend fun getTrainingAPI(viewModel: TrainingDetailsViewModel, trainingId: Int) {
    // Uses postValue because getTraining calls this on the IO dispatcher.
    viewModel.trainingItems.postValue(ApiHolder.apiV3Client.getTraining(trainingId).data)
}
