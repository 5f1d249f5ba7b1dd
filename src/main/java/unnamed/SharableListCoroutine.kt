/*
 * Runs the view model's getSharableListAPI on the IO dispatcher and logs an IOException instead of
 * rethrowing it; other exceptions still reach the caller.
 */
package unnamed

import java.io.IOException

import kotlinx.coroutines.withContext

class SharableListCoroutine(private val viewModel: TrainingDetailsViewModel) {

    suspend fun invokeSuspend() {
        try {
            withContext(kotlinx.coroutines.Dispatchers.IO) {
                viewModel.getSharableListAPI()
            }
        } catch (e: IOException) {
            StringHelpers.logErrorConcatException("error browser ", e, "BROWSER")
        }
    }
}
