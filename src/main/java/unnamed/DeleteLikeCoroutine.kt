package unnamed

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteLike(vm: TrainingDetailsViewModel) {
    try {
        // The blocking call runs on the IO dispatcher, and only IOException is caught.
        withContext(Dispatchers.IO) {
            deleteLikesApiCall(vm)
        }
    } catch (e: IOException) {
        StringHelpers.logErrorConcatException("error browser ", e, "BROWSER")
    }
}
