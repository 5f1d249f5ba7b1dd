/*
 * Runs trainingStatusUpdateCoroutine with the given mode and id on the IO dispatcher. An
 * IOException from it is logged and swallowed, while other exceptions reach the caller.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

suspend fun updateStatusTraining(trainingDetailsViewModel: TrainingDetailsViewModel, mode: Int, id: String) {
    try {
        withContext(Dispatchers.IO) {
            trainingStatusUpdateCoroutine(mode, id)
        }
    } catch (ioe: IOException) {
        StringHelpers.logErrorConcatException("error browser ", ioe, "BROWSER")

    }
}
