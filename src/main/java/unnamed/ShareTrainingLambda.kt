/*
 * Calls the view model's share API for a training id on the IO dispatcher, logging any IOException
 * instead of rethrowing it.
 */
package unnamed

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun shareTrainingLambda(viewModel: TrainingDetailsViewModel, id: String) {
    try {
        withContext(Dispatchers.IO) { viewModel.shareTrainingApi(id) }
    } catch (e: IOException) {
        StringHelpers.logErrorConcatException("error browser ", e, "BROWSER")
    }
}
