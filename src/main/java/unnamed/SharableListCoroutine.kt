package unnamed

import java.io.IOException

import kotlinx.coroutines.withContext

class SharableListCoroutine(private val viewModel: TrainingDetailsViewModel) {

    suspend fun invokeSuspend() {
        try {
            // Only an IOException is caught and logged. Any other exception reaches the caller.
            withContext(Dispatchers.b) {
                SharableListCoroutine2(viewModel).invokeSuspend()
            }
        } catch (e: IOException) {
            logErrorConcatException("error browser ", e, "BROWSER")
        }
    }
}
