package unnamed

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches the training on the IO dispatcher, then copies fields into the view model. An
 * IOException from the fetch is logged and nothing is copied.
 */
suspend fun getTraining(viewModel: TrainingDetailsViewModel, tid: Int) {
    try {
        withContext(Dispatchers.IO) {
            getTrainingAPI(viewModel,tid)
        }
    } catch (e: IOException) {
        logErrorConcat("error browser ", e, "BROWSER")
        return
    }
    try {
        // Assumes trainingItems is set and holds at least one session.
        viewModel.totalCount.value = viewModel.trainingItems.value!!.sessions[0].intervalId
        viewModel.isLoading.value = viewModel.trainingItems.value!!.sessions[0].equipmentModel
        viewModel.sexFilter.value = viewModel.trainingItems.value!!.sessions[0].isComplete
        viewModel.queryText.value = viewModel.trainingItems.value!!.sessions[0].ratio
        viewModel.queryLabel.value = viewModel.trainingItems.value!!.equipmentType
    } catch (e: IOException) {
        logErrorConcat("error browser ", e, "BROWSER")
        return
    }
}
