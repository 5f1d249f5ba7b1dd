package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

suspend fun updateLike(
    trainingDetailsViewModel: TrainingDetailsViewModel) {
    // Only IOException is caught and logged here; other exceptions still reach the caller.
    try {
        withContext(Dispatchers.IO) {
            trainingDetailsViewModel.updateLikesRequest()
        }
    } catch (e: IOException) {
        StringHelpers.logErrorConcatException("error browser ", e, "BROWSER")
    }

}
