/*
 * Runs the training delete API call for one id on the IO dispatcher, and logs any IOException it
 * raises instead of rethrowing it.
 */
package unnamed

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteTrainingCoroutine(val trainingRepository: TrainingDetailsViewModel, val trainingId: Int) {
    suspend fun deleteTraining() {
        try {
            withContext(Dispatchers.IO) { deleteTrainingApi(trainingRepository, trainingId) }
        } catch (e: IOException) {
            StringHelpers.logErrorConcatException("error browser ", e, "BROWSER")
        }
    }
}
