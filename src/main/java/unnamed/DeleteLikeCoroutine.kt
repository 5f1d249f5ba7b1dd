package unnamed

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteLike(vm: TrainingDetailsViewModel) {
    try {
        // The blocking call runs on the IO dispatcher, and only IOException is caught.
        withContext(Dispatchers.IO) {
            unnamed.DeleteLikesApiCall(model = vm)
        }
    } catch (e: IOException) {
        logErrorConcatException(exception = e, strToLog = "error browser ", tag = "BROWSER")
    }
}
